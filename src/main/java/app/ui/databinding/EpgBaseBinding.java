/*
 * Holds typed references to the views of a programme guide screen: the guide view, a details panel
 * with title, description, start and end time views, stream name, favourite and locked icons, and
 * the play, refresh, progress and empty-guide label views. It stores every view it is given as a
 * public final field, so callers use these fields instead of finding views by id. A subclass
 * resolves the views and must call the constructor with them in its parameter order.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sgerges.epgview.core.EPGView;

public abstract class EpgBaseBinding extends ViewDataBinding {
    public final TextView descriptionView;

    public final TextView endTimeView;

    public final EPGView epgView;

    public final ConstraintLayout epgDetailsLayout;

    public final ImageView favoriteIcon;

    public final ImageView lockedIcon;

    public final TextView noEpgLabel;

    public final ProgressBar progressBar;

    public final ImageButton refreshButton;

    public final TextView startTimeView;

    public final TextView streamNameView;

    public final TextView titleView;

    public final Button playButton;

    public final ConstraintLayout rootLayout;

    /**
     * Nine parameters are TextViews, ConstraintLayouts or ImageViews, so swapping two arguments of
     * the same type still compiles but wires the wrong view to a field; callers must match this
     * order exactly.
     */
    protected EpgBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView descriptionView, TextView endTimeView, EPGView epgView, ConstraintLayout epgDetailsLayout, ImageView favoriteIcon, ImageView lockedIcon, TextView noEpgLabel, Button playButton, ProgressBar progressBar, ImageButton refreshButton, TextView startTimeView, TextView streamNameView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.descriptionView = descriptionView;
        this.endTimeView = endTimeView;
        this.epgView = epgView;
        this.epgDetailsLayout = epgDetailsLayout;
        this.favoriteIcon = favoriteIcon;
        this.lockedIcon = lockedIcon;
        this.noEpgLabel = noEpgLabel;
        this.playButton = playButton;
        this.progressBar = progressBar;
        this.refreshButton = refreshButton;
        this.startTimeView = startTimeView;
        this.streamNameView = streamNameView;
        this.titleView = titleView;
    }
}
