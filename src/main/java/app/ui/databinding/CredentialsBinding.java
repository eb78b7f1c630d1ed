/*
 * Holds final references to three text inputs, each with its TextInputLayout wrapper, and a submit
 * button. A subclass constructor supplies all of them after it has located the views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the parental PIN form: current, new and confirmation inputs, each with its
 * layout, plus the submit button.
 */
public abstract class CredentialsBinding extends ViewDataBinding {

  public final TextInputEditText confirmPasswordInput;

  public final TextInputLayout confirmPasswordLayout;

  public final TextInputEditText newPasswordInput;

  public final TextInputLayout newPasswordLayout;

  public final TextInputEditText currentPasswordInput;

  public final TextInputLayout currentPasswordLayout;

  /**
   * This is the only Button the constructor receives, and this class attaches no listener to it.
   */
  public final Button submitButton;

  /**
   * Parameters pair each input with its layout in the order confirm, new, current. label is the
   * eighth view; it is accepted but not stored, so nothing in this class can reach it.
   */
  protected CredentialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordLayout,
      TextInputEditText newPasswordInput, TextInputLayout newPasswordLayout,
      TextInputEditText currentPasswordInput, TextInputLayout currentPasswordLayout, Button submitButton,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.currentPasswordInput = currentPasswordInput;
    this.currentPasswordLayout = currentPasswordLayout;
    this.submitButton = submitButton;
  }
}
