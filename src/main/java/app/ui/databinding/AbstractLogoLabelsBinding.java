/*
 * Base class for a binding that keeps only its ConstraintLayout root as a field; LogoLabelsBinding
 * finds the views and passes them in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLogoLabelsBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    /**
     * LogoLabelsBinding passes slot 0 as rootLayout, slot 2 as labels and slot 1 as logo.
     */
    protected AbstractLogoLabelsBinding(Object component, View root, int index,
                                        ConstraintLayout rootLayout, LinearLayout labels, ImageView logo) {
        super(component, root, index);
        this.rootLayout = rootLayout;
    }

}
