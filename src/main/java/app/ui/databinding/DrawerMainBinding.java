/*
 * Keeps typed handles to a DrawerLayout, its NavigationView and a toolbar, set once by a subclass
 * constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerMainBinding extends ViewDataBinding {

  public final DrawerLayout drawer;

  public final NavigationView navigationView;

  public final Toolbar toolbar;

  /**
   * frame is received but not stored in any field, so it is reachable only through the root view.
   */
  protected DrawerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, FrameLayout frame, NavigationView navigationView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }
}
