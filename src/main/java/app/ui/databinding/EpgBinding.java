/*
 * Concrete binding for the layout holding the EPGView. A static table assigns four view ids to
 * slots 1 to 4, and the public constructor fills a five-element array with
 * ViewDataBinding.mapBindings. The private constructor casts each slot into AbstractEpgBinding's
 * fields. With no variables or observed fields, the dirty flag only tracks whether executeBindings
 * has run since invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sgerges.epgview.core.EPGView;

import net.lavanatv.R;

public class EpgBinding extends AbstractEpgBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * progress_bar goes to slot 1, refresh to 2, epg to 3 and no_epg to 4; the constructor reads
     * slot 0 as the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.epg, 3);
        sViewsWithIds.put(R.id.no_epg, 4);
    }

    /**
     * Read and written under this instance's lock after construction.
     */
    private long dirtyFlags;

    public EpgBinding(DataBindingComponent component, View root) {
        // Array length 5 is the largest slot, 4, plus one.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings clears the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Asks ViewDataBinding to schedule a rebind, which ends in executeBindings resetting the
        // flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given 0 local fields, so no observable is registered and there is nothing
        // to react to.
        return false;
    }

    private EpgBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The base order is root, EPGView, label, progress bar and button, so the slots go 0, 3,
        // 4, 1 and 2.
        super(component, root, 0, (ConstraintLayout) viewsWithIds[0], (EPGView) viewsWithIds[3],
                (TextView) viewsWithIds[4], (ProgressBar) viewsWithIds[1]
                , (ImageButton) viewsWithIds[2]);
        // Starts with every bit set; invalidateAll then sets 1 and requests a rebind.
        dirtyFlags = -1;
        // After mapping, the root's plain tag is cleared and setRootTag stores this binding on
        // root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
