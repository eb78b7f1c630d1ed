/*
 * Holds references to the automatic-offset checkbox, the hour and minute pickers, the layout
 * around them and the save button. A subclass constructor assigns them once.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;

public abstract class OffsetSettingsBinding extends ViewDataBinding {

  public final CheckBox autoEpgOffset;

  public final NumberPicker offsetHours;

  public final NumberPicker offsetMinutes;

  public final LinearLayout offsetTimeLayout;

  public final Button save;

  /**
   * Of the eleven views passed in, five are kept. The three labels and the three per-row layouts
   * are accepted but not stored.
   */
  protected OffsetSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox autoEpgOffset, TextView autoEpgOffsetLabel, LinearLayout autoEpgOffsetLayout,
      NumberPicker offsetHours, TextView offsetHoursLabel, LinearLayout offsetHoursLayout,
      NumberPicker offsetMinutes, TextView offsetMinutesLabel, LinearLayout offsetMinutesLayout,
      LinearLayout offsetTimeLayout, Button save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoEpgOffset = autoEpgOffset;
    this.offsetHours = offsetHours;
    this.offsetMinutes = offsetMinutes;
    this.offsetTimeLayout = offsetTimeLayout;
    this.save = save;
  }
}
