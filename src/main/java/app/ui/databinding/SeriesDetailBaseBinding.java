/*
 * Keeps the series detail screen's views as public final fields that the subclass supplies once
 * through the constructor. Text views show the show's details, image views hold the logo and the
 * favourite and lock badges, and the seasons part has a RecyclerView, its progress bar and a
 * LinearLayout.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the series_fragment binding (SeriesDetailBinding). Each field is named after its layout
 * id; the constructor takes the views in the order SeriesDetailBinding passes them.
 */
public abstract class SeriesDetailBaseBinding extends ViewDataBinding {

    public final TextView cast;
    public final TextView director;
    public final ImageView favorite;
    public final TextView genre;
    public final ImageView locked;
    public final ImageView logo;
    public final TextView plot;
    public final TextView rating;
    public final TextView releaseDate;
    public final TextView seasons;
    public final LinearLayout seasonsButtonLayout;
    public final ProgressBar seasonsProgressBar;
    public final RecyclerView seasonsRv;
    public final TextView title;
    public final TextView topLabel;

    /**
     * Eleven of the parameters are TextViews or ImageViews, mixed together, so a subclass that
     * passes two of them in the wrong order still compiles but shows data in the wrong view.
     */
    protected SeriesDetailBaseBinding(Object component, View root, int index,
                                      TextView cast, TextView director, ImageView favorite,
                                      TextView genre, ImageView locked, ImageView logo,
                                      TextView plot, TextView rating, TextView releaseDate,
                                      TextView seasons, LinearLayout seasonsButtonLayout,
                                      ProgressBar seasonsProgressBar, RecyclerView seasonsRv,
                                      TextView title, TextView topLabel) {
        // Java requires super first, so every field is assigned only after the ViewDataBinding
        // constructor has run.
        super(component, root, index);
        this.cast = cast;
        this.director = director;
        this.favorite = favorite;
        this.genre = genre;
        this.locked = locked;
        this.logo = logo;
        this.plot = plot;
        this.rating = rating;
        this.releaseDate = releaseDate;
        this.seasons = seasons;
        this.seasonsButtonLayout = seasonsButtonLayout;
        this.seasonsProgressBar = seasonsProgressBar;
        this.seasonsRv = seasonsRv;
        this.title = title;
        this.topLabel = topLabel;
    }

}
