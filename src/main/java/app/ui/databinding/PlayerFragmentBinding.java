/*
 * Holds references to a player screen's root, PlayerView, favourite and lock icons, progress bar,
 * stream name and an included EpgItemBinding. A subclass constructor sets all of them once.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerFragmentBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  public final PlayerView playerView;

  public final ImageView favoriteIcon;

  /**
   * This is the binding of an included layout, not a view; the constructor registers it as
   * contained.
   */
  public final EpgItemBinding epgContainer;

  public final ImageView lockedIcon;

  public final ProgressBar progressBar;

  public final TextView streamName;

  protected PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, PlayerView playerView, ImageView favoriteIcon, EpgItemBinding epgContainer,
      ImageView lockedIcon, ProgressBar progressBar, TextView streamName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.playerView = playerView;
    this.favoriteIcon = favoriteIcon;
    this.epgContainer = epgContainer;
    // Registering epgContainer as contained means its rebind requests are routed through this
    // binding.
    setContainedBinding(this.epgContainer);
    this.lockedIcon = lockedIcon;
    this.progressBar = progressBar;
    this.streamName = streamName;
  }
}
