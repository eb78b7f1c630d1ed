/*
 * Concrete binding for the player settings layout. A static table maps twelve view ids to slots 1
 * to 12, and the public constructor lets ViewDataBinding.mapBindings fill a thirteen-element array
 * from the inflated root. The private constructor passes slots 1 to 12 to
 * AbstractSettingsPlayerBinding in its parameter order and keeps slot 0 as a private root
 * ConstraintLayout. No variables or observables are bound, so executeBindings only clears the
 * dirty flag set by invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.lavanatv.R;

public class SettingsPlayerBinding extends AbstractSettingsPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids run in groups: the fullscreen row takes slots 1 to 3, the controls row 4 to 6, and
     * the player label and radio group 7 and 8. The four radio buttons take 9 to 12, with vlc at
     * 11 and mx at 12.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullscreen_default_layout, 1);
        sViewsWithIds.put(R.id.fullscreen_default_label, 2);
        sViewsWithIds.put(R.id.fullscreen_default_checkbox, 3);
        sViewsWithIds.put(R.id.controls_always_visible, 4);
        sViewsWithIds.put(R.id.controls_always_visible_label, 5);
        sViewsWithIds.put(R.id.controls_always_visible_checkbox, 6);
        sViewsWithIds.put(R.id.default_player_label, 7);
        sViewsWithIds.put(R.id.default_player_group, 8);
        sViewsWithIds.put(R.id.default_player_radio, 9);
        sViewsWithIds.put(R.id.default_support_player_radio, 10);
        sViewsWithIds.put(R.id.vlc_player_radio, 11);
        sViewsWithIds.put(R.id.mx_player_radio, 12);
    }

    /**
     * Read and written under this instance's lock after construction.
     */
    private long dirtyFlags;
    /**
     * Cast from slot 0 here because the base declares no root field.
     */
    private final ConstraintLayout rootLayout;

    public SettingsPlayerBinding(DataBindingComponent component, View root) {
        // 13 is the largest slot, 12, plus one; a new id needs this raised.
        this(component, root, ViewDataBinding.mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag; the layout has no expressions to evaluate.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Schedules a rebind that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SettingsPlayerBinding(DataBindingComponent component, View root, Object[] viewsWithIds) {
        // The slots follow the base's parameter order: 4, 6, 5, 8, 7, 9, 10, 3, 2, 1, 12, 11. For
        // example, slot 12 (mx_player_radio) is passed before slot 11 (vlc_player_radio) because
        // mxPlayerRadio precedes vlcPlayerRadio there.
        super(component, root, 0, (LinearLayout) viewsWithIds[4], (CheckBox) viewsWithIds[6]
                , (TextView) viewsWithIds[5]
                , (RadioGroup) viewsWithIds[8], (TextView) viewsWithIds[7]
                , (RadioButton) viewsWithIds[9], (RadioButton) viewsWithIds[10], (CheckBox) viewsWithIds[3]
                , (TextView) viewsWithIds[2], (LinearLayout) viewsWithIds[1]
                , (RadioButton) viewsWithIds[12], (RadioButton) viewsWithIds[11]);
        // All bits set; invalidateAll below narrows it to 1 and requests a rebind.
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) viewsWithIds[0];
        // After mapping, the root's plain tag is cleared and setRootTag records this binding on
        // root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
