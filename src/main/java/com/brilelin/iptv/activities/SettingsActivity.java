/*
 * Builds a settings screen from preference headers and four fragments that read and write the
 * app's default shared preferences. onCreate stores the preferences and the application context in
 * static fields, and every fragment and listener here reads them without a null check, so they
 * depend on that assignment having happened. The general fragment shows stored values as summaries
 * through two static change listeners. The other three fragments use data-bound layouts: a PIN
 * form that can hand stream extras back to the caller, an EPG offset editor, and a player chooser.
 * The player chooser writes the same "media_player" and "start_playback_fullscreen" keys that the
 * general fragment displays.
 */
package com.brilelin.iptv.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.ui.databinding.OffsetSettingsBinding;
import app.ui.databinding.CredentialsBinding;
import app.ui.databinding.AbstractSettingsPlayerBinding;

import com.brilelin.iptv.custom.StreamUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimeZone;

import net.lavanatv.R;

public class SettingsActivity extends DelegatingPreferenceActivity {

    /**
     * Holds the application context rather than the activity, so the static field does not keep a
     * finished activity alive. Callers use get() directly and assume the referent is still
     * present.
     */
    private static WeakReference<Context> appContext;
    /**
     * Default shared preferences, shared by every fragment and both listeners; assigned again on
     * each onCreate.
     */
    private static SharedPreferences preferences;

    /**
     * Meant only for ListPreference rows: it casts the preference to ListPreference and the new
     * value to String. It maps the stored value to its display label through findIndexOfValue. If
     * the value is at index 2, the summary becomes the third entry label. An unknown value gives
     * index -1, so the summary is null, or null is passed into the format string. Returning true
     * lets the new value be saved.
     */
    private static final Preference.OnPreferenceChangeListener sBindPreferenceSummaryListener = (preference, value) -> {
        String stringValue = (String) value;
        Resources res = appContext.get().getResources();
        ListPreference listPreference = (ListPreference) preference;
        int prefIndex = listPreference.findIndexOfValue(stringValue);
        int resId = getSummaryResId(preference);
        if (resId == -1) {
            preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
        } else {
            preference.setSummary(res.getString(resId, prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null));
        }
        return true;
    };

    /**
     * Casts the new value to Boolean, so it fits only two-state preferences. It writes the enabled
     * or disabled label, wrapped in the key's format string when getSummaryResId finds one, and
     * returns true so the change is kept.
     */
    private static final Preference.OnPreferenceChangeListener sBindPreferenceBoolListener = (preference, value) -> {
        Resources res = appContext.get().getResources();
        int resId = getSummaryResId(preference);
        if ((Boolean) value) {
            if (resId == -1) {
                preference.setSummary(R.string.enabled);
            } else {
                preference.setSummary(res.getString(resId, res.getString(R.string.enabled)));
            }
        } else {
            if (resId == -1) {
                preference.setSummary(R.string.disabled);
            } else {
                preference.setSummary(res.getString(resId, res.getString(R.string.disabled)));
            }
        }
        return true;
    };

    /**
     * Returns the format string for the three known keys. Any other key gets -1, which tells both
     * listeners to use the bare label without a format string.
     */
    private static int getSummaryResId(Preference preference) {
        switch (preference.getKey()) {
            case "media_player":
                return R.string.media_player_summary;
            case "controller_visible":
                return R.string.pref_controller_always_visible_summary;
            case "start_playback_fullscreen":
                return R.string.pref_playback_fullscreen_summary;
            default:
                return -1;
        }
    }

    /**
     * Lists the only fragment class names this activity will instantiate from headers or launch
     * intents; any other name is rejected. A new settings fragment must be added here or it cannot
     * open.
     */
    @Override
    protected boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName)
                || ParentalLockPreferenceFragment.class.getName().equals(fragmentName)
                || EPGPreferenceFragment.class.getName().equals(fragmentName)
                || PlaybackPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        // The header list, and so the set of screens the user can pick, comes entirely from this
        // XML resource.
        loadHeadersFromResource(R.xml.headers_pref, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These two statics are assigned after super.onCreate. Fragments and listeners read them
        // later without null checks.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appContext = new WeakReference<>(getApplicationContext());

        //init toolbar
        ViewGroup barLayout = findViewById(R.id.action_bar_root);
        // The toolbar is inserted only when the action_bar_root container exists. Index 0 places
        // it above the existing content, and it then becomes the support action bar.
        if (barLayout != null) {
            View view = getLayoutInflater().inflate(R.layout.app_bar_layout, barLayout, false);
            barLayout.addView(view, 0);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
        }
        // The null check covers the case where no toolbar was installed above and no other action
        // bar exists.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //Enable back button
        }

    }

    @Override
    public boolean onIsMultiPane() {
        // The mask isolates the screen-size bits. The size constants rise from small to xlarge, so
        // only xlarge screens show headers and content side by side.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The up arrow closes the whole settings activity instead of moving up through headers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    public static class GeneralPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.general_pref);
            setHasOptionsMenu(true);

            // Each general preference shows its stored value as its summary, now and on every
            // change. The defaults are the ones the players read.
            Preference mediaPlayer = findPreference("media_player");
            mediaPlayer.setOnPreferenceChangeListener(sBindPreferenceSummaryListener);
            // The listeners fire only on later changes, so each one is called once here to fill
            // the initial summary. It uses the same defaults that the playback fragment reads:
            // "default", false and true.
            sBindPreferenceSummaryListener.onPreferenceChange(mediaPlayer, preferences.getString("media_player", "default"));
            Preference controllerVisible = findPreference("controller_visible");
            controllerVisible.setOnPreferenceChangeListener(sBindPreferenceBoolListener);
            sBindPreferenceBoolListener.onPreferenceChange(controllerVisible, preferences.getBoolean("controller_visible", false));
            Preference fullscreen = findPreference("start_playback_fullscreen");
            fullscreen.setOnPreferenceChangeListener(sBindPreferenceBoolListener);
            sBindPreferenceBoolListener.onPreferenceChange(fullscreen, preferences.getBoolean("start_playback_fullscreen", true));
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // Inside this fragment the up arrow starts a new SettingsActivity and consumes the
                // event.
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }

    public static class ParentalLockPreferenceFragment extends PreferenceFragment {

        /**
         * Created in onCreateView and used by onViewCreated and all of its listeners, so those
         * depend on the view having been inflated first.
         */
        private CredentialsBinding parentalLockBinding;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            parentalLockBinding = DataBindingUtil.inflate(inflater, R.layout.prefs_parental_lock, container, false);

            // Draws the check icon to the left of the submit button's text.
            Drawable saveImg = AppCompatResources.getDrawable(appContext.get(), R.drawable.ic_check_green_24dp);
            parentalLockBinding.submitButton.setCompoundDrawablesWithIntrinsicBounds(saveImg, null, null, null);

            return parentalLockBinding.getRoot();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // An empty stored PIN means no PIN has been set yet. The current-PIN field is hidden,
            // and because it stays empty, the submit check compares "" with "" and passes.
            final String pin = preferences.getString("lock_pin", "");
            if (!pin.equals("")) {
                parentalLockBinding.currentPasswordInput.requestFocus();
            } else {
                parentalLockBinding.newPasswordInput.requestFocus();
                parentalLockBinding.currentPasswordLayout.setVisibility(View.GONE);
            }

            parentalLockBinding.newPasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the error only for 1 to 3 characters. An empty field clears it, so a
                    // blank field shows no error until submit.
                    if (s.length() < 4 && s.length() > 0) {
                        parentalLockBinding.newPasswordLayout.setError(getString(R.string.pin_length));
                    } else {
                        parentalLockBinding.newPasswordLayout.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            parentalLockBinding.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String newPassTxt = s.toString();
                    // Re-checked on every edit of this field only. Edits to newPasswordInput do not
                    // refresh this error.
                    if (!newPassTxt.equals(parentalLockBinding.newPasswordInput.getText().toString())) {
                        parentalLockBinding.confirmPasswordLayout.setError(getString(R.string.pin_mismatch));
                    } else {
                        parentalLockBinding.confirmPasswordLayout.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // All errors are cleared first. The checks then run in order (current PIN, length,
            // confirmation), and only the first failure is reported.
            parentalLockBinding.submitButton.setOnClickListener(view1 -> {
                parentalLockBinding.currentPasswordLayout.setError(null);
                parentalLockBinding.newPasswordLayout.setError(null);
                parentalLockBinding.confirmPasswordLayout.setError(null);

                if (!parentalLockBinding.currentPasswordInput.getText().toString().equals(preferences.getString("lock_pin", ""))) {
                    parentalLockBinding.currentPasswordLayout.setError(getString(R.string.wrong_pin));
                } else if (parentalLockBinding.newPasswordInput.getText().toString().length() < 4) {
                    parentalLockBinding.newPasswordLayout.setError(getString(R.string.pin_length));
                } else if (!parentalLockBinding.confirmPasswordInput.getText().toString().equals(
                        parentalLockBinding.newPasswordInput.getText().toString())) {
                    parentalLockBinding.confirmPasswordLayout.setError(getString(R.string.pin_mismatch));
                } else {
                    // apply() writes asynchronously. Each read of "lock_pin" in this fragment goes
                    // through the same preferences object.
                    preferences.edit()
                            .putString("lock_pin", parentalLockBinding.newPasswordInput.getText().toString())
                            .apply();

                    // A PIN now exists, so the current-PIN field is shown again for the next
                    // change and all three fields are cleared.
                    parentalLockBinding.currentPasswordLayout.setVisibility(View.VISIBLE);
                    parentalLockBinding.currentPasswordInput.setText("");
                    parentalLockBinding.newPasswordInput.setText("");
                    parentalLockBinding.confirmPasswordInput.setText("");

                    Toast.makeText(getActivity(), R.string.pin_change_success, Toast.LENGTH_SHORT).show();

                    // When the activity was started with a stream_id and a stream_type, those
                    // extras are passed back with RESULT_OK and the activity closes. Otherwise the
                    // screen stays open after saving. A missing adapter_pos is passed on as -1.
                    Intent data = getActivity().getIntent();

                    final int adapterPos = data.getIntExtra("adapter_pos", -1);
                    final int streamId = data.getIntExtra("stream_id", -1);
                    final String streamType = data.getStringExtra("stream_type");

                    if (streamId != -1 && streamType != null) {
                        Intent dataNew = new Intent();
                        dataNew.putExtra("adapter_pos", adapterPos);
                        dataNew.putExtra("stream_id", streamId);
                        dataNew.putExtra("stream_type", streamType);
                        getActivity().setResult(Activity.RESULT_OK, dataNew);

                        getActivity().finish();
                    }
                }
            });
        }
    }

    public static class EPGPreferenceFragment extends PreferenceFragment {

        /**
         * Created in onCreateView and used by onViewCreated and saveEpgOffset.
         */
        private OffsetSettingsBinding epgBinding;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            epgBinding = DataBindingUtil.inflate(inflater, R.layout.prefs_epg, container, false);

            Drawable saveImg = AppCompatResources.getDrawable(appContext.get(), R.drawable.ic_check_green_24dp);
            epgBinding.save.setCompoundDrawablesWithIntrinsicBounds(saveImg, null, null, null);

            return epgBinding.getRoot();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Automatic offset is the default. While it is on, the manual hours and minutes
            // pickers are hidden.
            boolean autoEnabled = preferences.getBoolean("auto_epg_offset", true);
            if (autoEnabled) {
                epgBinding.autoEpgOffset.setChecked(true);
                epgBinding.offsetTimeLayout.setVisibility(View.GONE);
            } else {
                epgBinding.autoEpgOffset.setChecked(false);
                epgBinding.offsetTimeLayout.setVisibility(View.VISIBLE);
            }
            // The stored offset in seconds is split into hours and minutes by
            // StreamUtils.toHoursMinutes to fill the pickers. With no stored value, it starts from
            // 0.
            Pair<Integer, Integer> hoursMinutes = StreamUtils.toHoursMinutes(preferences.getLong("epg_offset_sec", 0L));
            epgBinding.offsetHours.setValue(hoursMinutes.first);
            epgBinding.offsetMinutes.setValue(hoursMinutes.second);

            // Toggling the checkbox only changes visibility. Nothing is stored until save is
            // pressed.
            epgBinding.autoEpgOffset.setOnClickListener(view1 -> epgBinding.offsetTimeLayout.setVisibility(
                    epgBinding.autoEpgOffset.isChecked() ? View.GONE : View.VISIBLE));

            epgBinding.save.setOnClickListener(view1 -> saveEpgOffset());
        }

        private void saveEpgOffset() {
            long offsetSecs;
            if (epgBinding.autoEpgOffset.isChecked()) {
                // Uses the device time zone's raw offset, which leaves out daylight saving,
                // converted from milliseconds. A raw offset of 3,600,000 ms becomes 3600 seconds.
                offsetSecs = TimeZone.getDefault().getRawOffset() / 1000L;
            } else {
                // The manual offset is hours*3600 + minutes*60 in int arithmetic, then widened to
                // long. For example, 2 h 30 min becomes 7200 + 1800 = 9000 seconds.
                offsetSecs = (epgBinding.offsetHours.getValue() * 3600) +
                        (epgBinding.offsetMinutes.getValue() * 60);
            }

            // The flag and the seconds are written in one edit, so the stored offset always
            // matches the mode saved with it.
            preferences.edit()
                    .putBoolean("auto_epg_offset", epgBinding.autoEpgOffset.isChecked())
                    .putLong("epg_offset_sec", offsetSecs)
                    .apply();

            Toast.makeText(appContext.get(), R.string.saved_success, Toast.LENGTH_SHORT).show();
        }
    }

    public static class PlaybackPreferenceFragment extends PreferenceFragment {

        /**
         * Created in onCreateView. The radios and checkbox here write preferences as soon as they
         * are clicked, with no save button.
         */
        private AbstractSettingsPlayerBinding playbackBinding;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            playbackBinding = DataBindingUtil.inflate(inflater, R.layout.prefs_playback, container, false);

            // This radio can be chosen only while its player package is installed. If it is not
            // installed, the radio is disabled and its label changes.
            if (StreamUtils.isPackageInstalled("org.videolan.vlc", appContext.get())) {
                playbackBinding.vlcPlayerRadio.setEnabled(true);
                playbackBinding.vlcPlayerRadio.setText(getString(R.string.vlc_player));
            } else {
                playbackBinding.vlcPlayerRadio.setEnabled(false);
                playbackBinding.vlcPlayerRadio.setText(getString(R.string.no_vlc_player));
            }

            // This radio is enabled only when the first package is installed and the second is
            // not. Having both installed disables it.
            if (StreamUtils.isPackageInstalled("com.mxtech.videoplayer.ad", appContext.get()) &&
                    !StreamUtils.isPackageInstalled("com.mxtech.videoplayer.pro", appContext.get())) {
                playbackBinding.mxPlayerRadio.setEnabled(true);
                playbackBinding.mxPlayerRadio.setText(getString(R.string.mx_player));
            } else {
                playbackBinding.mxPlayerRadio.setEnabled(false);
                playbackBinding.mxPlayerRadio.setText(getString(R.string.no_mx_player));
            }

            // All four radios share one listener, which stores the choice immediately. The
            // listener field is set when the fragment is constructed, so it is not null here.
            playbackBinding.defaultPlayerRadio.setOnClickListener(playerClickListener);
            playbackBinding.defaultSupportPlayerRadio.setOnClickListener(playerClickListener);
            playbackBinding.vlcPlayerRadio.setOnClickListener(playerClickListener);
            playbackBinding.mxPlayerRadio.setOnClickListener(playerClickListener);

            return playbackBinding.getRoot();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Writes the same key the general fragment displays, with the same default of true, on
            // every click of the checkbox.
            playbackBinding.fullscreenDefaultCheckBox.setChecked(preferences.getBoolean("start_playback_fullscreen", true));
            playbackBinding.fullscreenDefaultCheckBox.setOnClickListener(view1 -> {
                preferences.edit()
                        .putBoolean("start_playback_fullscreen", ((CheckBox) view1).isChecked())
                        .apply();
            });

            // Any stored value not in the three named cases, including the default "default",
            // checks the default player radio.
            final String mediaPlayer = preferences.getString("media_player", "default");
            switch (mediaPlayer) {
                case "vlc":
                    playbackBinding.vlcPlayerRadio.setChecked(true);
                    break;
                case "mx":
                    playbackBinding.mxPlayerRadio.setChecked(true);
                    break;
                case "default_support":
                    playbackBinding.defaultSupportPlayerRadio.setChecked(true);
                    break;
                default:
                    playbackBinding.defaultPlayerRadio.setChecked(true);
            }
        }

        /**
         * Maps the clicked radio's id to the stored player name. Any id that is not matched,
         * including defaultPlayerRadio, stores "default". These strings must match the cases read
         * in onViewCreated.
         */
        private View.OnClickListener playerClickListener = button -> {
            SharedPreferences.Editor editor = preferences.edit();
            switch (button.getId()) {
                case R.id.vlc_player_radio:
                    editor.putString("media_player", "vlc");
                    break;
                case R.id.mx_player_radio:
                    editor.putString("media_player", "mx");
                    break;
                case R.id.default_support_player_radio:
                    editor.putString("media_player", "default_support");
                    break;
                default:
                    editor.putString("media_player", "default");
            }
            editor.apply();
        };
    }
}
