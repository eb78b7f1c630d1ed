/*
 * Concrete binding for a layout with a logo and a labels container. Two view ids map to slots 1
 * and 2, and ViewDataBinding.mapBindings fills a three-element array from the inflated root. The
 * private constructor casts the slots into AbstractLogoLabelsBinding. No variables or observables
 * are bound, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class LogoLabelsBinding extends AbstractLogoLabelsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is read as the root ConstraintLayout, so the ids take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.labels, 2);
    }

    /**
     * Read and written under this instance's lock after construction.
     */
    private long dirtyFlags;

    public LogoLabelsBinding(DataBindingComponent component, View root) {
        // 3 covers slots 0 to 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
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
            // True until executeBindings has run after the last invalidateAll.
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
        // The layout has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private LogoLabelsBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The base order is root, labels, logo, so the slots passed are 0, 2 and 1.
        super(component, root, 0, (ConstraintLayout) viewsWithIds[0], (LinearLayout) viewsWithIds[2]
                , (ImageView) viewsWithIds[1]);
        // All bits set, then narrowed to 1 by invalidateAll, which also requests a rebind.
        dirtyFlags = -1;
        // The plain tag is cleared after mapping, and setRootTag records this binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
