package com.shawnlin.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for ShawnLin's NumberPicker (com.shawnlin.numberpicker), which no served package
 * provides. It hands on to android.widget.NumberPicker, whose setValue/getValue the app calls, and
 * takes the library's np_min, np_max and np_value layout attributes.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read by name, so the layout's app: attributes need no styleable of their own here.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "np_min":
                    setMinValue(attrs.getAttributeIntValue(i, 0));
                    break;
                case "np_max":
                    setMaxValue(attrs.getAttributeIntValue(i, 0));
                    break;
                case "np_value":
                    setValue(attrs.getAttributeIntValue(i, 0));
                    break;
            }
        }
    }
}
