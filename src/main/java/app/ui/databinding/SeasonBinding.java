/*
 * Concrete binding for the season screen. A static table places eight view ids in slots 1 to 8,
 * and the public constructor fills a nine-element array with ViewDataBinding.mapBindings. The
 * private constructor passes slots 1 to 8 to AbstractSeasonBinding and keeps slot 0, a
 * LinearLayout, as its own root. The layout has no variables or observed fields, so the dirty flag
 * only records whether executeBindings has run since invalidateAll.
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
import androidx.recyclerview.widget.RecyclerView;

import net.lavanatv.R;

public class SeasonBinding extends AbstractSeasonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * stream_name goes to slot 1, top 2, logo 3, season_name 4, season_number 5, overview 6,
     * no_episodes 7 and episodes_rv 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stream_name, 1);
        sViewsWithIds.put(R.id.top, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.season_name, 4);
        sViewsWithIds.put(R.id.season_number, 5);
        sViewsWithIds.put(R.id.overview, 6);
        sViewsWithIds.put(R.id.no_episodes, 7);
        sViewsWithIds.put(R.id.episodes_rv, 8);
    }

    /**
     * Accessed under this instance's lock once construction is done.
     */
    private long dirtyFlags;
    /**
     * The root here is a LinearLayout in slot 0; top in slot 2 is the ConstraintLayout handed to
     * the base.
     */
    private final LinearLayout rootLayout;

    public SeasonBinding(DataBindingComponent component, View root) {
        // 9 covers slots 0 to 8.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; nothing else is bound.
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
        // Asks ViewDataBinding for a rebind, which reaches executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked because the base was given 0 local fields.
        return false;
    }

    private SeasonBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // Slot 8 fills episodesRv and slot 7 fills noEpisodes. Renaming either an id or a field
        // means rechecking these positions.
        super(component, root, 0, (RecyclerView) viewsWithIds[8], (ImageView) viewsWithIds[3]
                , (TextView) viewsWithIds[7], (TextView) viewsWithIds[6]
                , (TextView) viewsWithIds[4], (TextView) viewsWithIds[5]
                , (TextView) viewsWithIds[1], (ConstraintLayout) viewsWithIds[2]);
        // All bits set; invalidateAll narrows it to 1 and requests a rebind.
        dirtyFlags = -1;
        rootLayout = (LinearLayout) viewsWithIds[0];
        // The views are already mapped, so the plain tag is cleared before setRootTag records this
        // binding on root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
