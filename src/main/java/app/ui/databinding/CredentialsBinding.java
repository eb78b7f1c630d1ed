package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the login form: username, password and server inputs, each with its layout,
 * plus the submit button.
 */
public abstract class CredentialsBinding extends ViewDataBinding {

  public final TextInputEditText usernameInput;

  public final TextInputLayout usernameLayout;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText serverInput;

  public final TextInputLayout serverLayout;

  public final Button submitButton;

  /**
   * The trailing label view is accepted to match the argument order but is not kept in a field.
   */
  protected CredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText usernameInput, TextInputLayout usernameLayout,
      TextInputEditText passwordInput, TextInputLayout passwordLayout,
      TextInputEditText serverInput, TextInputLayout serverLayout, Button submitButton,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.serverInput = serverInput;
    this.serverLayout = serverLayout;
    this.submitButton = submitButton;
  }
}
