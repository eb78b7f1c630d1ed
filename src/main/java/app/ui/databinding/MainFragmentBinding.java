/*
 * Exposes the main screen's container, a text label and five included sub-layout bindings, and
 * offers static inflate methods that build the binding from main_fragment. The constructor
 * registers each included binding as contained by this one, so the implementation can drive their
 * rebinds and pending checks from the parent.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public abstract class MainFragmentBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final AbstractLogoLabelsBinding fullEpg;

  public final TextView label;

  public final CategoryCountersBaseBinding liveCats;

  public final CategoryLayoutBinding myFavorites;

  public final AbstractCategoryBinding seriesCats;

  public final CategoryCountersAltBaseBinding vodCats;

  protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView label, AbstractLogoLabelsBinding fullEpg,
      CategoryCountersBaseBinding liveCats, CategoryLayoutBinding myFavorites,
      AbstractCategoryBinding seriesCats, CategoryCountersAltBaseBinding vodCats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.label = label;
    this.fullEpg = fullEpg;
    // Registering the include ties it to this binding, so its rebind requests are handled through
    // the parent instead of being scheduled on their own.
    setContainedBinding(this.fullEpg);
    this.liveCats = liveCats;
    setContainedBinding(this.liveCats);
    this.myFavorites = myFavorites;
    setContainedBinding(this.myFavorites);
    this.seriesCats = seriesCats;
    setContainedBinding(this.seriesCats);
    this.vodCats = vodCats;
    setContainedBinding(this.vodCats);
  }

  public static MainFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument overload, passing DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates main_fragment with the given binding component, passed as an Object.
   */
  @Deprecated
  public static MainFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // inflateInternal inflates main_fragment and returns the binding that data binding creates for
    // it, typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment, parent, attachToParent, component);
  }
}
