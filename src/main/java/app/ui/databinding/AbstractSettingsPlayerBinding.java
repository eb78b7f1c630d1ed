/*
 * Base class for the player settings binding. The constructor receives twelve views found by
 * SettingsPlayerBinding and stores the four radio buttons and the fullscreen checkbox as final
 * fields for callers. The subclass fills these from the array produced by mapBindings.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsPlayerBinding extends ViewDataBinding {

    public final RadioButton defaultPlayerRadio;
    public final RadioButton defaultSupportPlayerRadio;
    public final CheckBox fullscreenDefaultCheckBox;
    public final RadioButton mxPlayerRadio;
    public final RadioButton vlcPlayerRadio;

    /**
     * Many parameters share a type: four RadioButtons, two CheckBoxes, three TextViews and two
     * LinearLayouts, so the compiler cannot catch a swapped argument. SettingsPlayerBinding must
     * list slots 4, 6, 5, 8, 7, 9, 10, 3, 2, 1, 12 and 11 in this order. mxPlayerRadio comes
     * before vlcPlayerRadio here, while their slots run 12 then 11.
     */
    protected AbstractSettingsPlayerBinding(Object component, View root, int index,
                                            LinearLayout controlsAlwaysVisible, CheckBox controlsAlwaysVisibleCheckBox,
                                            TextView controlsAlwaysVisibleLabel, RadioGroup defaultPlayerGroup,
                                            TextView defaultPlayerLabel, RadioButton defaultPlayerRadio,
                                            RadioButton defaultSupportPlayerRadio,
                                            CheckBox fullscreenDefaultCheckBox,
                                            TextView fullscreenDefaultLabel,
                                            LinearLayout fullscreenDefaultLayout, RadioButton mxPlayerRadio,
                                            RadioButton vlcPlayerRadio) {
        super(component, root, index);
        this.defaultPlayerRadio = defaultPlayerRadio;
        this.defaultSupportPlayerRadio = defaultSupportPlayerRadio;
        this.fullscreenDefaultCheckBox = fullscreenDefaultCheckBox;
        this.mxPlayerRadio = mxPlayerRadio;
        this.vlcPlayerRadio = vlcPlayerRadio;
    }

}
