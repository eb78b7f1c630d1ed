/*
 * Concrete binding for list_item_layout. A static table puts three view ids in slots 1 to 3, and
 * the public constructor fills a four-element array with ViewDataBinding.mapBindings. The private
 * constructor casts those slots into AbstractListItemBinding's fields. Having no variables or
 * observed fields, the binding only tracks whether executeBindings has run since invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class ListItemBinding extends AbstractListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * logo goes to slot 1, name to 2 and is_playing to 3; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.is_playing, 3);
    }

    /**
     * Read and written under this instance's lock after construction.
     */
    private long dirtyFlags;

    public ListItemBinding(DataBindingComponent component, View root) {
        // 4 is the largest slot, 3, plus one.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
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
        // Schedules a rebind that ends in executeBindings resetting the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ListItemBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The base wants root, isPlaying, logo and name, so the slots passed are 0, 3, 1 and 2.
        super(component, root, 0, (LinearLayout) viewsWithIds[0], (ImageView) viewsWithIds[3]
                , (ImageView) viewsWithIds[1], (TextView) viewsWithIds[2]);
        // All bits set; invalidateAll narrows it to 1.
        dirtyFlags = -1;
        // After mapping, the plain tag on the root is cleared and setRootTag records this binding
        // on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
