/*
 * Creates DrawerMainBinding from an inflated layout whose root is the DrawerLayout. mapBindings
 * fills four slots, the root at 0 and toolbar, frame and nav_view at 1 to 3, which the private
 * constructor casts into the superclass. With no variables, the lock-guarded mDirtyFlags is the
 * only mutable state: invalidateAll sets 0x1 and requests a rebind, and executeBindings clears it.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class DrawerMainBindingImpl extends DrawerMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.frame, 2);
    sViewsWithIds.put(R.id.nav_view, 3);
  }

  /**
   * Starts at -1, so the binding counts as pending until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public DrawerMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DrawerMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (com.google.android.material.navigation.NavigationView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    // drawer is slot 0, the root itself, so its tag is cleared here before setRootTag attaches
    // this binding to the same view.
    this.drawer.setTag(null);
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
