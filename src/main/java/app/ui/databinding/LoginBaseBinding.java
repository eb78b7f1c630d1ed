/*
 * Holds typed references to the login screen's input fields, buttons, remember-me check box,
 * progress bar and the privacy and log text views. A subclass resolves the views from the inflated
 * layout and passes them in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class LoginBaseBinding extends ViewDataBinding {
    public final TextView logView;

    public final Button loginButton;

    public final Button newAccountButton;

    public final EditText passwordField;

    public final TextView privacyLinkView;

    public final MaterialProgressBar progressBar;

    public final CheckBox rememberMeCheckBox;

    public final EditText usernameField;

    /**
     * Takes ten views but keeps only eight: loginLayout and loginPrompt are accepted but not
     * stored. Several arguments share a type, e.g. the two EditTexts, so a caller must match this
     * order or the username and password fields would be swapped.
     */
    protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView logView, Button loginButton, ConstraintLayout loginLayout, TextView loginPrompt, Button newAccountButton, EditText passwordField, TextView privacyLinkView, MaterialProgressBar progressBar, CheckBox rememberMeCheckBox, EditText usernameField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logView = logView;
        this.loginButton = loginButton;
        this.newAccountButton = newAccountButton;
        this.passwordField = passwordField;
        this.privacyLinkView = privacyLinkView;
        this.progressBar = progressBar;
        this.rememberMeCheckBox = rememberMeCheckBox;
        this.usernameField = usernameField;
    }
}
