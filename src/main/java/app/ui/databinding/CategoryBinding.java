/*
 * Concrete binding for the category layout. A static table maps four view ids to array slots, and
 * the public constructor runs ViewDataBinding.mapBindings over the inflated root to fill a
 * five-element array. The private constructor casts those slots into the base class fields. No
 * variables or observable fields are bound, so the dirty flag only records whether executeBindings
 * has run since the last invalidateAll.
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

public class CategoryBinding extends AbstractCategoryBinding {

    /**
     * null tells mapBindings there are no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array from mapBindings. The constructor reads slot 0 as
     * the root ConstraintLayout, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.labels, 2);
        sViewsWithIds.put(R.id.cats_count_label, 3);
        sViewsWithIds.put(R.id.streams_count_label, 4);
    }

    /**
     * Nonzero while a rebind is pending; the methods below read and write it under this instance's
     * lock.
     */
    private long dirtyFlags;

    public CategoryBinding(DataBindingComponent component, View root) {
        // 5 is the array length: slots 0 to 4, one more than the largest slot in sViewsWithIds.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private CategoryBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        super(component, root, 0, (TextView) viewsWithIds[3], (LinearLayout) viewsWithIds[2]
                , (ImageView) viewsWithIds[1], (ConstraintLayout) viewsWithIds[0]
                , (TextView) viewsWithIds[4]);
        // All bits set first; invalidateAll below replaces this with 1 and requests the first
        // rebind, so hasPendingBindings stays true until executeBindings runs.
        dirtyFlags = -1;
        // mapBindings has already read the views, so the root layout's plain tag is cleared, and
        // setRootTag then records this binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
