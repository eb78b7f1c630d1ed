/*
 * Binds the main screen layout, whose root LinearLayout holds a container with five included
 * layouts plus one view found by id. mapBindings fills eight slots: root at 0, container at 1, the
 * includes at 2 to 6 and fb_link at 7. invalidateAll, executeBindings and hasPendingBindings each
 * act on this binding's lock-guarded flag and then on all five includes, so the tree rebinds and
 * reports as one.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class MainFragmentBindingImpl extends MainFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The array size 8 matches the slot count passed to mapBindings. setIncludes(1, ...) places
    // the five layouts inside the view at slot 1 and assigns live, vod, series, favourites and
    // full guide to slots 2 through 6 in that order.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, new String[] {"live_cats_layout", "vod_cats_layout", "series_cats_layout", "my_favorites_layout", "full_epg_layout"},
        new int[] {2, 3, 4, 5, 6}, new int[] {R.layout.live_cats_layout, R.layout.vod_cats_layout, R.layout.series_cats_layout, R.layout.my_favorites_layout, R.layout.full_epg_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fb_link, 7);
  }

  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 passed as local field count equals the number of includes, and invalidateAll's flag
    // 0x20 is 1 << 5, the first bit above those five. The label field gets slot 7, the view with
    // id fb_link.
    super(bindingComponent, root, 5
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (app.ui.databinding.AbstractLogoLabelsBinding) bindings[6]
        , (app.ui.databinding.CategoryCountersBaseBinding) bindings[2]
        , (app.ui.databinding.CategoryLayoutBinding) bindings[5]
        , (app.ui.databinding.AbstractCategoryBinding) bindings[4]
        , (app.ui.databinding.CategoryCountersAltBaseBinding) bindings[3]
        );
    // container is slot 1 and has no entry in the id table, so mapBindings located it from its
    // tag; that tag is cleared here, as the root's is below.
    this.container.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Includes run after this binding's flags are cleared, outside the lock, in the order live,
    // vod, series, favourites, full guide.
    ViewDataBinding.executeBindingsOn(liveCats);
    ViewDataBinding.executeBindingsOn(vodCats);
    ViewDataBinding.executeBindingsOn(seriesCats);
    ViewDataBinding.executeBindingsOn(myFavorites);
    ViewDataBinding.executeBindingsOn(fullEpg);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checks run in the same order as executeBindings and stop at the first include with pending
    // work.
    if (liveCats.hasPendingBindings()) {
      return true;
    }
    if (vodCats.hasPendingBindings()) {
      return true;
    }
    if (seriesCats.hasPendingBindings()) {
      return true;
    }
    if (myFavorites.hasPendingBindings()) {
      return true;
    }
    if (fullEpg.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x20L;
    }
    // Each include is invalidated before requestRebind, so the rebind this schedules finds all of
    // them dirty.
    liveCats.invalidateAll();
    vodCats.invalidateAll();
    seriesCats.invalidateAll();
    myFavorites.invalidateAll();
    fullEpg.invalidateAll();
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
