/*
 * A dialog with no title that asks for a PIN and reports back through PinCallback. It compares the
 * typed text with the lock_pin value in the default shared preferences. The save button reports a
 * match or mismatch, and the close button reports a cancel. show widens the window and centres it
 * once it is on screen.
 */
package com.brilelin.iptv.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import app.ui.databinding.PasswordBaseBinding;

import net.lavanatv.R;

public class PinDialog extends Dialog {

    private Context context;

    private PinCallback callback;


    public PinDialog(Context context, PinCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    private PasswordBaseBinding binding;

    /**
     * The binding only exists after this runs. Dialog runs onCreate during the first show, so show
     * can use it after calling super.show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lock_dialog_box_layout, null, false);

        Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.ic_check_green_24dp);
        binding.saveButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        drawable = AppCompatResources.getDrawable(context, R.drawable.ic_close_red_24dp);
        binding.closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        setContentView(binding.getRoot());

        // Here the dialog is dismissed before onCancel runs, while save below calls onPinChecked
        // first and then dismisses.
        binding.closeButton.setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        binding.saveButton.setOnClickListener(v -> {
            String pin = binding.passwordField.getText().toString();
            // A missing lock_pin key falls back to "". The check is an exact, case-sensitive
            // string comparison.
            String lockPin = settings.getString("lock_pin", "");
            callback.onPinChecked(pin.equals(lockPin));

            dismiss();
        });

    }

    @Override
    public void show() {
        super.show();

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.x = 100;
            getWindow().setAttributes(layoutParams);
        }

        binding.passwordField.requestFocus();

    }

    /**
     * Exactly one of these methods is called per button press.
     */
    public interface PinCallback {
        void onPinChecked(boolean success);

        void onCancel();

    }
}
