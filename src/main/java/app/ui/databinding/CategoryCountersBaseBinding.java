/*
 * Holds typed references to a category counters layout's two count labels and its root layout,
 * which a subclass resolves and passes in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CategoryCountersBaseBinding extends ViewDataBinding {
    public final TextView catsCountLabel;

    public final ConstraintLayout rootLayout;

    public final TextView streamsCountLabel;

    /**
     * The parameter order differs from CategoryCountersAltBaseBinding: rootLayout comes before
     * logo, and a caller must follow this order.
     */
    protected CategoryCountersBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView catsCountLabel, LinearLayout labels, ConstraintLayout rootLayout, ImageView logo, TextView streamsCountLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catsCountLabel = catsCountLabel;
        this.rootLayout = rootLayout;
        this.streamsCountLabel = streamsCountLabel;
    }
}
