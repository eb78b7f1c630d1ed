/*
 * Fills EpgItemBinding from an inflated layout that binds no variables. mapBindings returns nine
 * slots, the root at 0 and the eight ids below at 1 to 8, and the private constructor casts them
 * into the superclass, which keeps only the buttons and the root. After construction, the only
 * state is the lock-guarded mDirtyFlags: invalidateAll sets it to 0x1, executeBindings clears it,
 * and hasPendingBindings stays true until that clear.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class EpgItemBindingImpl extends EpgItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers index the mapBindings result; epg_next at 2 and epg_previous at 3 become
   * nextButton and previousButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.epg_label, 1);
    sViewsWithIds.put(R.id.epg_next, 2);
    sViewsWithIds.put(R.id.epg_previous, 3);
    sViewsWithIds.put(R.id.epg_view, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.end_time, 6);
    sViewsWithIds.put(R.id.start_time, 7);
    sViewsWithIds.put(R.id.description, 8);
  }

  /**
   * All bits are set at first, so the binding reports pending work until its first
   * executeBindings, even before invalidateAll narrows the value.
   */
  private long mDirtyFlags = -1L;

  public EpgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private EpgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // rootLayout receives slot 0, the root. The view with id epg_view arrives as epgView from
    // slot 4.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        );
    // rootLayout is the root here, so this clears the root's layout tag before setRootTag stores this
    // binding on it.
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

  /**
   * This layout declares no variables, so every id is rejected with false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
