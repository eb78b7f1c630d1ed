package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryLayoutBinding extends ViewDataBinding {

  public final TextView myFavoritesCountLabel;

  public final ConstraintLayout root;

  /**
   * myFavoritesCountLabel is the view with id my_favorites_count_label. labels and logo are passed in
   * but not kept in fields.
   */
  protected CategoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout labels, ImageView logo, TextView myFavoritesCountLabel, ConstraintLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myFavoritesCountLabel = myFavoritesCountLabel;
    this.root = root;
  }
}
