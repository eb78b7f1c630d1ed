/*
 * Holds final references to the views of the season screen, among them a RecyclerView, a logo and
 * several text views, all set once in the constructor. SeasonBinding finds these views in the
 * inflated tree and passes them in by position.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the season screen binding.
 */
public abstract class AbstractSeasonBinding extends ViewDataBinding {

    public final RecyclerView episodesRv;
    public final ImageView logo;
    public final TextView noEpisodes;
    public final TextView overview;
    public final TextView seasonName;
    public final TextView seasonNumber;
    public final TextView streamName;

    /**
     * The order does not follow slot numbers: SeasonBinding passes slots 8, 3, 7, 6, 4, 5, 1 and
     * 2. Swapping two of the five TextView parameters compiles but binds the wrong views. top
     * receives the ConstraintLayout from slot 2.
     */
    protected AbstractSeasonBinding(Object component, View root, int index,
                                    RecyclerView episodesRv, ImageView logo, TextView noEpisodes,
                                    TextView overview, TextView seasonName, TextView seasonNumber,
                                    TextView streamName, ConstraintLayout top) {
        super(component, root, index);
        this.episodesRv = episodesRv;
        this.logo = logo;
        this.noEpisodes = noEpisodes;
        this.overview = overview;
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.streamName = streamName;
    }

}
