/*
 * Binds the account-details layout to the AccountFragmentBinding fields, with no bound variables
 * or expressions. The public constructor has mapBindings walk the inflated tree into a 16-slot
 * array: slot 0 is the root and slots 1 through 15 are the ids listed below. The private
 * constructor casts each slot and passes it to the superclass. The dirty-flag methods share
 * mDirtyFlags under the instance lock: invalidateAll sets a bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class AccountInfoBindingImpl extends AccountFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. The 15 ids take slots 1 through 15, so
   * with the root at slot 0 the array needs the 16 slots requested below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.label, 1);
    sViewsWithIds.put(R.id.username_layout, 2);
    sViewsWithIds.put(R.id.username, 3);
    sViewsWithIds.put(R.id.status_layout, 4);
    sViewsWithIds.put(R.id.status, 5);
    sViewsWithIds.put(R.id.is_trial_layout, 6);
    sViewsWithIds.put(R.id.is_trial, 7);
    sViewsWithIds.put(R.id.active_connections_layout, 8);
    sViewsWithIds.put(R.id.active_connections, 9);
    sViewsWithIds.put(R.id.max_connections_layout, 10);
    sViewsWithIds.put(R.id.max_connections, 11);
    sViewsWithIds.put(R.id.created_at_layout, 12);
    sViewsWithIds.put(R.id.created_at, 13);
    sViewsWithIds.put(R.id.expiry_date_layout, 14);
    sViewsWithIds.put(R.id.expiry_date, 15);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction until the
   * first executeBindings; the constructor's invalidateAll then narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public AccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private AccountInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. The first view passed is
    // slot 9, the view with id active_connections, and the label TextView at slot 1 is passed
    // ninth.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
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
