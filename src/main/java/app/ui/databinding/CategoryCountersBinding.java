/*
 * Resolves the category counters views from an inflated root into the base class fields and keeps
 * a dirty flag for the binding framework. mapBindings fills a five-slot array, the private
 * constructor casts the slots in the base order, and invalidateAll, hasPendingBindings and
 * executeBindings share dirtyFlags under this object's lock.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class CategoryCountersBinding extends CategoryCountersBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; slot 0 is left for the root view, so the listed ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.labels, 2);
        sViewsWithIds.put(R.id.cats_count_label, 3);
        sViewsWithIds.put(R.id.streams_count_label, 4);
    }
    
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public CategoryCountersBinding(DataBindingComponent bindingComponent, View root) {
        // 5 equals the highest slot index, 4, plus one, so the array holds the root and the four
        // ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryCountersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base signature, which takes rootLayout third, so bindings[0] goes
        // in that position here rather than last.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // Removes the tag mapBindings used to find the root, then setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right after construction so the first frame runs
        // executeBindings.
        invalidateAll();
    }

    /**
     * With no variables, a rebind has nothing to apply, so this only sets dirtyFlags back to 0.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the -1 set before the constructor
            // calls invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind runs outside the synchronized block, so scheduling does not hold this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
