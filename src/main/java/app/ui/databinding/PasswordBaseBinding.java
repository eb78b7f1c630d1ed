/*
 * Holds typed references to a password dialog's close and save buttons and its password field; a
 * subclass resolves the views and passes them in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class PasswordBaseBinding extends ViewDataBinding {
    public final Button closeButton;

    public final TextInputEditText passwordField;

    public final Button saveButton;

    /**
     * Five views come in, but only closeButton, passwordField and saveButton are kept; the two
     * Buttons share a type, so their order matters.
     */
    protected PasswordBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeButton, TextInputEditText passwordField, TextInputLayout passwordLayout, Button saveButton, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.passwordField = passwordField;
        this.saveButton = saveButton;
    }
}
