/*
 * Fills CategoryLayoutBinding from an inflated layout that binds no variables. mapBindings
 * collects four slots, the root at 0 and then logo, labels and my_favorites_count_label at 1 to 3,
 * and the private constructor casts them into the superclass. mDirtyFlags, guarded by the instance
 * lock, is set by invalidateAll, cleared by executeBindings and tested by hasPendingBindings.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class CategoryLayoutBindingImpl extends CategoryLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logo, 1);
    sViewsWithIds.put(R.id.labels, 2);
    sViewsWithIds.put(R.id.my_favorites_count_label, 3);
  }

  private long mDirtyFlags = -1L;

  public CategoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CategoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Labels (slot 2) and logo (slot 1) are passed because the superclass signature requires them,
    // but it keeps neither. Slot 0, the ConstraintLayout root, becomes the root field whose tag is
    // cleared below.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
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
