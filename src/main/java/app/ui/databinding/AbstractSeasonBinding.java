package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the season screen binding. Some field names differ from the layout ids: seasonsRv is
 * the view with id episodes_rv, and noSeasons is the one with id no_episodes.
 */
public abstract class AbstractSeasonBinding extends ViewDataBinding {

    public final RecyclerView seasonsRv;
    public final ImageView logo;
    public final TextView noSeasons;
    public final TextView overview;
    public final TextView seasonName;
    public final TextView seasonNumber;
    public final TextView streamName;

    protected AbstractSeasonBinding(Object component, View root, int index,
                                    RecyclerView seasonsRv, ImageView logo, TextView noSeasons,
                                    TextView overview, TextView seasonName, TextView seasonNumber,
                                    TextView streamName, ConstraintLayout top) {
        super(component, root, index);
        this.seasonsRv = seasonsRv;
        this.logo = logo;
        this.noSeasons = noSeasons;
        this.overview = overview;
        this.seasonName = seasonName;
        this.seasonNumber = seasonNumber;
        this.streamName = streamName;
    }

}
