/*
 * Builds OffsetSettingsBinding from an inflated layout that declares no binding variables.
 * mapBindings returns a twelve-slot array, with the root at 0 and the eleven ids below at 1 to 11,
 * which the private constructor casts in superclass order. The ConstraintLayout root is kept
 * privately because the base class has no field for it. mDirtyFlags, guarded by the instance lock,
 * is the only mutable state; invalidateAll sets it and executeBindings clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class OffsetSettingsBindingImpl extends OffsetSettingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each row's layout, label and control take consecutive slots, for example offset_hours_layout
   * 5, offset_hours_label 6 and offset_hours 7. save is 11, the highest.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.auto_epg_offset_layout, 1);
    sViewsWithIds.put(R.id.auto_epg_offset_label, 2);
    sViewsWithIds.put(R.id.auto_epg_offset, 3);
    sViewsWithIds.put(R.id.offset_time_layout, 4);
    sViewsWithIds.put(R.id.offset_hours_layout, 5);
    sViewsWithIds.put(R.id.offset_hours_label, 6);
    sViewsWithIds.put(R.id.offset_hours, 7);
    sViewsWithIds.put(R.id.offset_minutes_layout, 8);
    sViewsWithIds.put(R.id.offset_minutes_label, 9);
    sViewsWithIds.put(R.id.offset_minutes, 10);
    sViewsWithIds.put(R.id.save, 11);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public OffsetSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private OffsetSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first argument is the checkbox at slot 3, not slot 1, and offsetTimeLayout is slot 4
    // passed tenth, so any change to the id table means re-checking each cast against the
    // parameter order.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (com.shawnlin.numberpicker.NumberPicker) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (com.shawnlin.numberpicker.NumberPicker) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.Button) bindings[11]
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
