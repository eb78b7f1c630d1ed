/*
 * Holds typed references to the back button, category label, player view, list container,
 * RecyclerView and progress bar of a channel-list layout. A subclass constructor fills them once,
 * and all of them are final.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ChannelListBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final TextView categoryLabel;

  public final PlayerView player;

  public final ConstraintLayout listLayout;

  public final RecyclerView listRecycler;

  public final ProgressBar progressBar;

  /**
   * Takes seven views but keeps six: separator is accepted but stored in no field, so it is
   * reachable only through the root view.
   */
  protected ChannelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, TextView categoryLabel, PlayerView player,
      ConstraintLayout listLayout, RecyclerView listRecycler, ProgressBar progressBar,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.categoryLabel = categoryLabel;
    this.player = player;
    this.listLayout = listLayout;
    this.listRecycler = listRecycler;
    this.progressBar = progressBar;
  }
}
