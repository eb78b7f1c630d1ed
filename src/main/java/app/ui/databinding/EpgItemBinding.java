/*
 * Holds references to the two paging buttons and the root ConstraintLayout of a layout that also
 * has title, time and description views. A subclass constructor assigns them once.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class EpgItemBinding extends ViewDataBinding {

  /**
   * In EpgItemBindingImpl this is slot 2, the view with id epg_next.
   */
  public final Button nextButton;

  /**
   * In EpgItemBindingImpl this is slot 3, the view with id epg_previous.
   */
  public final Button previousButton;

  public final ConstraintLayout rootLayout;

  /**
   * Of the nine views passed in, only the two buttons and rootLayout are kept in fields.
   */
  protected EpgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView endTime, TextView epgLabel, Button nextButton,
      Button previousButton, ConstraintLayout epgView, ConstraintLayout rootLayout,
      TextView startTime, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rootLayout = rootLayout;
  }
}
