/*
 * Base class for the list item layout binding: four final view references set once in the
 * constructor, plus static inflate factories that build R.layout.list_item_layout. The
 * three-argument inflate passes DataBindingUtil's default component to the four-argument one. That
 * one inflates through ViewDataBinding.inflateInternal and casts; ListItemBinding supplies the
 * views.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public abstract class AbstractListItemBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final ImageView isPlaying;
    public final ImageView logo;
    public final TextView name;

    /**
     * Positional order must match ListItemBinding's super call, which passes slots 0, 3, 1 and 2
     * as rootLayout, isPlaying, logo and name.
     */
    protected AbstractListItemBinding(Object component, View root, int index,
                                      LinearLayout rootLayout, ImageView isPlaying, ImageView logo,
                                      TextView name) {
        super(component, root, index);
        this.rootLayout = rootLayout;
        this.isPlaying = isPlaying;
        this.logo = logo;
        this.name = name;
    }

    public static AbstractListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Equivalent to the four-argument form called with the default binding component.
        return inflate(inflater, parent, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach
            , Object component) {
        // Throws ClassCastException if the binding made for list_item_layout does not extend this
        // class.
        return (AbstractListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_layout, parent
                , attach, component);
    }

}
