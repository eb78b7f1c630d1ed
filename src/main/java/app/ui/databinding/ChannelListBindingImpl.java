/*
 * Builds ChannelListBinding from an inflated layout that declares no binding variables.
 * mapBindings fills an eight-slot array, with the RelativeLayout root at slot 0 and the seven ids
 * below at slots 1 to 7. The private constructor casts them into the superclass and keeps the root
 * privately. Dirty tracking is a single lock-guarded flag: invalidateAll sets 0x1 and requests a
 * rebind, and executeBindings only clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class ChannelListBindingImpl extends ChannelListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The slot numbers index the array that mapBindings returns; for example, list_rv maps to 7,
   * which the constructor casts to RecyclerView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.exo_player, 1);
    sViewsWithIds.put(R.id.progress_bar, 2);
    sViewsWithIds.put(R.id.list_layout, 3);
    sViewsWithIds.put(R.id.back, 4);
    sViewsWithIds.put(R.id.category_label, 5);
    sViewsWithIds.put(R.id.separator, 6);
    sViewsWithIds.put(R.id.list_rv, 7);
  }

  private final android.widget.RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ChannelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ChannelListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.ProgressBar) bindings[2]
        , (android.view.View) bindings[6]
        );
    // The root is kept here because ChannelListBinding has no field for it. Its tag is cleared
    // before setRootTag records this binding on the same view.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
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
