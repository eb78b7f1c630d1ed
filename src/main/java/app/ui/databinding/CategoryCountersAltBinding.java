/*
 * Finds the category counters views in an inflated root and tracks whether a rebind is pending.
 * The public constructor collects the view tree into a five-slot array, and the private one casts
 * each slot into the base class fields. The dirty flag moves from invalidateAll through
 * requestRebind to executeBindings, which only clears it because the layout declares no variables
 * or observed fields.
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

public class CategoryCountersAltBinding extends CategoryCountersAltBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each listed view id to its slot in the array that mapBindings fills; the root is not
     * listed because it takes slot 0.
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

    public CategoryCountersAltBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 is the array size: slot 0 for the root plus the four ids above, so adding a view
        // needs both a new id entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryCountersAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot its id was given above, e.g. cats_count_label went to 3, so
        // bindings[3] becomes catsCountLabel; this base constructor takes logo before
        // streamsCountLabel and rootLayout last.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings read from the root; setRootTag then attaches this
        // binding to the root view so it can be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1, so hasPendingBindings reports true until the first executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Only resets the flag under the lock, because there are no expressions whose values would
     * need to be written to the views.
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
        // Called after the lock is released, so scheduling the rebind does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
