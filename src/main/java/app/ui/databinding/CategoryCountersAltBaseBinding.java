/*
 * Holds typed references to the views of a category counters layout, so callers reach the two
 * count labels and the root without looking them up. A subclass finds the views and hands them to
 * the constructor.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryCountersAltBaseBinding extends ViewDataBinding {
    public final TextView catsCountLabel;

    public final ConstraintLayout rootLayout;

    public final TextView streamsCountLabel;

    /**
     * Callers must pass the views in this parameter order; labels and logo are accepted but not
     * kept as fields.
     */
    protected CategoryCountersAltBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView catsCountLabel, LinearLayout labels, ImageView logo, TextView streamsCountLabel, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catsCountLabel = catsCountLabel;
        this.rootLayout = rootLayout;
        this.streamsCountLabel = streamsCountLabel;
    }
}
