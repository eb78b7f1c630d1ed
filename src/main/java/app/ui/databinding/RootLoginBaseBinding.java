/*
 * Accepts the views of a root login layout and passes only the component, root and field count to
 * ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class RootLoginBaseBinding extends ViewDataBinding {
    
    /**
     * None of the eleven views is stored, so callers of this type reach the layout only through
     * what ViewDataBinding exposes, such as its root.
     */
    protected RootLoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView fbLink, TextView log, Button login, TextView loginPrompt, ImageView logo, EditText password, TextView privacyLink, MaterialProgressBar progressBar, CheckBox rememberMe, ConstraintLayout rootLayout, EditText username) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
