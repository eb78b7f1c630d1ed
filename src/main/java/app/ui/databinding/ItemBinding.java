/*
 * Concrete binding for item_layout. sViewsWithIds assigns seven view ids to slots 1 to 7, and the
 * public constructor lets ViewDataBinding.mapBindings fill an eight-element array from the
 * inflated root. The private constructor casts each slot into AbstractItemBinding's fields.
 * Nothing is bound from variables or observables, so the dirty flag only marks whether
 * executeBindings has run since invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class ItemBinding extends AbstractItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root ConstraintLayout; logo 1, progress_bar 2, label 3, subtitle 4,
     * is_favorite 5, is_locked 6 and playing 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.label, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.is_favorite, 5);
        sViewsWithIds.put(R.id.is_locked, 6);
        sViewsWithIds.put(R.id.playing, 7);
    }

    /**
     * Changed only under this instance's lock once construction is done.
     */
    private long dirtyFlags;

    public ItemBinding(DataBindingComponent component, View root) {
        // 8 covers slots 0 to 7; adding a view with slot 8 means raising this number.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag; the layout has no binding expressions to run.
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
        // requestRebind schedules a pass that reaches executeBindings, which here only resets the
        // flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // Positional mapping into AbstractItemBinding: root 0, isFavorite 5, isLocked 6, label 3,
        // logo 1, playing 7, progressBar 2 and subtitle 4.
        super(component, root, 0, (ConstraintLayout) viewsWithIds[0], (ImageView) viewsWithIds[5]
                , (ImageView) viewsWithIds[6], (TextView) viewsWithIds[3]
                , (ImageView) viewsWithIds[1], (ImageView) viewsWithIds[7]
                , (ProgressBar) viewsWithIds[2], (TextView) viewsWithIds[4]);
        // All bits set; invalidateAll below leaves 1 and requests a rebind.
        dirtyFlags = -1;
        // The views are already mapped, so the plain tag is dropped and setRootTag registers this
        // binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
