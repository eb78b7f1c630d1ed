/*
 * Base class for the season action binding; it keeps one final TextView reference, which
 * SeasonActionBinding fills from slot 1 of its mapped views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSeasonActionBinding extends ViewDataBinding {

    public final TextView seasonName;

    protected AbstractSeasonActionBinding(Object component, View root, int index, ImageView go,
                                          TextView seasonName) {
        super(component, root, index);
        this.seasonName = seasonName;
    }

}
