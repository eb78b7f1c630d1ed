/*
 * Fills an EpisodeItemBinding from a layout with ten views that have ids and no binding variables.
 * mapBindings returns eleven slots, the root at 0 and the ids below at 1 to 10. The private
 * constructor casts them in the superclass parameter order and keeps the ConstraintLayout root
 * privately. The lock-guarded mDirtyFlags is the only mutable state: invalidateAll sets 0x1 and
 * requests a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class MovieItemBindingImpl extends EpisodeItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The ten ids take slots 1 to 10, so with the root the array is eleven long, the 11 passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.label, 1);
    sViewsWithIds.put(R.id.expand, 2);
    sViewsWithIds.put(R.id.details, 3);
    sViewsWithIds.put(R.id.plot, 4);
    sViewsWithIds.put(R.id.cast, 5);
    sViewsWithIds.put(R.id.rating, 6);
    sViewsWithIds.put(R.id.director, 7);
    sViewsWithIds.put(R.id.release_date, 8);
    sViewsWithIds.put(R.id.duration, 9);
    sViewsWithIds.put(R.id.play, 10);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public MovieItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MovieItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order differs from the id table. The first argument is slot 5, id cast; the
    // second is slot 3, id details, the only ConstraintLayout besides the root; and slot 10, id
    // play, is the only Button.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
