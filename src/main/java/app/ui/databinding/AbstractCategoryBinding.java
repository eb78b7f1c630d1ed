/*
 * Base class for the category row binding: it holds final references to views of the row, set once
 * in the constructor from views a subclass has already found in the inflated tree, and exposes
 * them to code that updates the row.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractCategoryBinding extends ViewDataBinding {

    public final TextView catsCountLabel;
    public final ConstraintLayout rootLayout;
    public final TextView streamsCountLabel;

    /**
     * Parameters are matched by position. CategoryBinding passes slots 3, 2, 1, 0 and 4 in this
     * order, so reordering here means reordering that call. index goes to ViewDataBinding as its
     * count of observed local fields; the subclass passes 0.
     */
    protected AbstractCategoryBinding(Object component, View root, int index, TextView catsCountLabel
            , LinearLayout labels, ImageView logo, ConstraintLayout rootLayout
            , TextView streamsCountLabel) {
        super(component, root, index);
        this.catsCountLabel = catsCountLabel;
        this.rootLayout = rootLayout;
        this.streamsCountLabel = streamsCountLabel;
    }

}
