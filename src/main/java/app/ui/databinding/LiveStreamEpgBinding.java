/*
 * Builds the EPG screen's binding. mapBindings walks the inflated root and fills a 14-slot array
 * using the id table, and the constructor casts each slot to its view type and passes it to
 * EpgBaseBinding. There are no variables or observed fields, so the only state is the dirty flag:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sgerges.epgview.core.EPGView;

import net.lavanatv.R;

/**
 * Binds the EPG layout. The root ConstraintLayout in slot 0 is exposed as the base rootLayout.
 */
public class LiveStreamEpgBinding extends EpgBaseBinding {
    
    /**
     * There are no included layouts, so mapBindings gets null for this argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index. Slot 0 is reserved for the root and never appears here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // Each number is a slot index in the array mapBindings returns. Each must be unique and
        // below 14, and the constructor's casts must use the same indices.
        sViewsWithIds.put(R.id.stream_name, 1);
        sViewsWithIds.put(R.id.favorite, 2);
        sViewsWithIds.put(R.id.locked, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.no_epg, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.epg_details, 7);
        sViewsWithIds.put(R.id.epg, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.end_time, 10);
        sViewsWithIds.put(R.id.start_time, 11);
        sViewsWithIds.put(R.id.description, 12);
        sViewsWithIds.put(R.id.play, 13);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    /**
     * mapBindings fills the array from the view tree: slot 0 is the root, and slots 1 to 13 are
     * filled from sViewsWithIds.
     */
    public LiveStreamEpgBinding(DataBindingComponent bindingComponent, View root) {
        // 14 = the root plus 13 id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LiveStreamEpgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root goes first to match the base signature, and the other indices follow parameter
        // order. For example, playButton comes ninth, from slot 13.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (EPGView) bindings[8]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (Button) bindings[13]
            , (ProgressBar) bindings[4]
            , (ImageButton) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            );
        // The base field is set by super, so the tag can only be cleared after super returns.
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be found again from
        // that view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which only clears the flag
        // because there are no values to set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The lock pairs this write with the read in hasPendingBindings and the write in
        // invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Setting 0x1L and requesting a rebind keeps hasPendingBindings true until executeBindings
     * runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that the variable id is unknown, which here holds for
        // every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is ignored and no rebind
        // follows.
        return false;
    }
}
