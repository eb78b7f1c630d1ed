/*
 * Concrete binding for the season action layout. Two view ids map to slots 1 and 2, and
 * ViewDataBinding.mapBindings fills a three-element array. The private constructor passes the go
 * image and the season name to AbstractSeasonActionBinding and keeps slot 0 itself as the root
 * ConstraintLayout, since that base declares no root field. No variables or observables are bound,
 * so the dirty flag only tracks pending rebinds.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class SeasonActionBinding extends AbstractSeasonActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * season_name goes to slot 1 and go to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.season_name, 1);
        sViewsWithIds.put(R.id.go, 2);
    }

    /**
     * Guarded by this instance's lock outside the constructor.
     */
    private long dirtyFlags;
    /**
     * Filled from slot 0 because the base class does not keep the root.
     */
    private final ConstraintLayout rootLayout;

    public SeasonActionBinding(DataBindingComponent component, View root) {
        // 3 is the largest slot, 2, plus one.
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules a rebind; executeBindings then resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SeasonActionBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The base expects go then seasonName, so slot 2 comes before slot 1.
        super(component, root, 0, (ImageView) viewsWithIds[2], (TextView) viewsWithIds[1]);
        // All bits set; invalidateAll narrows it to 1.
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) viewsWithIds[0];
        // After mapping, the root's plain tag is cleared, then setRootTag stores this binding on
        // root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
