/*
 * Base class for the item layout binding, holding final view references and offering static
 * inflate factories. The three-argument inflate forwards to the four-argument form with the
 * default binding component. That form inflates R.layout.item_layout through
 * ViewDataBinding.inflateInternal and casts the result to this type. ItemBinding supplies the
 * views to the constructor.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public abstract class AbstractItemBinding extends ViewDataBinding {

    public final ImageView isFavorite;
    public final ImageView isLocked;
    public final TextView label;
    public final ImageView logo;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView subtitle;

    /**
     * Arguments are matched by position with the casts in ItemBinding's private constructor: slot
     * 5 arrives as isFavorite, slot 6 as isLocked and slot 7 as playing. Several parameters share
     * the ImageView type, so a swap compiles silently.
     */
    protected AbstractItemBinding(Object component, View root, int index,
                                  ConstraintLayout rootLayout, ImageView isFavorite, ImageView isLocked,
                                  TextView label, ImageView logo, ImageView playing,
                                  ProgressBar progressBar, TextView subtitle) {
        super(component, root, index);
        this.rootLayout = rootLayout;
        this.isFavorite = isFavorite;
        this.isLocked = isLocked;
        this.label = label;
        this.logo = logo;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
    }

    /**
     * Uses whatever DataBindingUtil.getDefaultComponent() returns, so a component set globally
     * applies here. attach decides whether the new view is added to parent.
     */
    public static AbstractItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach
            , Object component) {
        // The cast holds only if the binding created for item_layout extends this class; otherwise
        // it throws ClassCastException.
        return (AbstractItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_layout, parent, attach
                , component);
    }

}
