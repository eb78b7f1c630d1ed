/*
 * Builds PlayerFragmentBinding from a layout whose root directly includes one sub-layout.
 * mapBindings fills seven slots: the root at 0, the included binding at 1 and five views with ids
 * at 2 to 6, which the private constructor casts into the superclass. This binding's lock-guarded
 * flag and the include move together: invalidateAll and executeBindings act on both, and
 * hasPendingBindings is true if either is pending.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class PlayerFragmentBindingImpl extends PlayerFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // setIncludes(0, ...) places epg_container_layout directly in the root at slot 1. The array
    // size 7 equals the slot count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, new String[] {"epg_container_layout"},
        new int[] {1}, new int[] {R.layout.epg_container_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.stream_name, 2);
    sViewsWithIds.put(R.id.favorite, 3);
    sViewsWithIds.put(R.id.locked, 4);
    sViewsWithIds.put(R.id.exo_player, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
  }

  private long mDirtyFlags = -1L;

  public PlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 passed as local field count matches the single include, and invalidateAll's flag 0x2
    // is 1 << 1, the first bit above it.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (app.ui.databinding.EpgItemBinding) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(epgContainer);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (epgContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The include is invalidated before requestRebind, so the scheduled pass finds it dirty as
    // well.
    epgContainer.invalidateAll();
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
