/*
 * Exposes an episode row's views as final fields that the subclass supplies once through the
 * constructor, so code using the binding reaches them without findViewById.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the episode_item_layout binding (MovieItemBindingImpl). Each field is named after its
 * layout id; the constructor takes the views in the order MovieItemBindingImpl passes them.
 */
public abstract class EpisodeItemBinding extends ViewDataBinding {

    public final TextView cast;
    public final ConstraintLayout details;
    public final TextView director;
    public final TextView duration;
    public final ImageButton expand;
    public final TextView label;
    public final Button play;
    public final TextView plot;
    public final TextView rating;
    public final TextView releaseDate;

    /**
     * Three TextViews come before the ImageButton and four after the Button, so swapped arguments
     * of the same type compile but bind the wrong views.
     */
    protected EpisodeItemBinding(Object component, View root, int index,
                                 TextView cast, ConstraintLayout details, TextView director,
                                 TextView duration, ImageButton expand, TextView label, Button play,
                                 TextView plot, TextView rating, TextView releaseDate) {
        // The fields are assigned only after super returns, so the base constructor never sees
        // them set.
        super(component, root, index);
        this.cast = cast;
        this.details = details;
        this.director = director;
        this.duration = duration;
        this.expand = expand;
        this.label = label;
        this.play = play;
        this.plot = plot;
        this.rating = rating;
        this.releaseDate = releaseDate;
    }

}
