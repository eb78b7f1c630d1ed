/*
 * Drives SettingsActivity and checks every change against the default SharedPreferences. The
 * General section's player list and full-screen preference are checked through their summaries,
 * the EPG section through its manual offset pickers, and the Playback section through its check
 * box and radio buttons. section() opens a single fragment through PreferenceActivity extras, with
 * no header list. The one test goes through the sections in order and they share stored values, so
 * an earlier step sets the state a later step reads.
 */
package com.brilelin.iptv;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.brilelin.iptv.activities.SettingsActivity;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: general summaries, the manual EPG offset kept in the pickers, playback choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The app's default preferences, read back to see what each click stored.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Opens one settings section alone, as MainActivity opens the parental-lock one. */
    static SettingsActivity section(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void settingsShowTheirValuesAndKeepTheChangedOnes() {
        // The headers open their sections; General shows each stored value in its summary.
        SettingsActivity general = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The header list holds four entries, and position 0 opens General.
        assertEquals(4, general.getListView().getAdapter().getCount());
        general.getListView().performItemClick(null, 0, 0);
        // Idles the main looper so the fragment transaction that shows the section completes.
        shadowOf(Looper.getMainLooper()).idle();
        // The section's list sits in the prefs frame; the (hidden) header list has the same id.
        ListView list = general.findViewById(general.getResources().getIdentifier("prefs", "id", "android"))
                .findViewById(android.R.id.list);
        Preference mediaPlayer = (Preference) list.getAdapter().getItem(0);
        Preference fullscreenPref = (Preference) list.getAdapter().getItem(2);
        assertEquals("Player: Built-in player", mediaPlayer.getSummary());
        // Opens the player choice dialog; item 1 in its list is "VLC player".
        list.performItemClick(null, 0, 0);
        // Choosing "VLC player" closes the dialog through a post to its window; close it here.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 1, 1);
        choices.dismiss();
        // Clicks the full-screen preference at position 2, then idles so both changes reach their
        // summaries.
        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Player: VLC player", mediaPlayer.getSummary());
        assertEquals("vlc", prefs.getString("media_player", null));
        assertEquals("Start in full screen: Disabled", fullscreenPref.getSummary());

        // Programme guide: a manual offset of 5 h 30 min is stored in seconds and shown again.
        SettingsActivity epg = section(SettingsActivity.EPGPreferenceFragment.class);
        // Clicking the automatic-offset control turns it off and reveals the hour and minute
        // pickers.
        epg.findViewById(R.id.auto_epg_offset).performClick();
        assertEquals(View.VISIBLE, epg.findViewById(R.id.offset_time_layout).getVisibility());
        ((NumberPicker) epg.findViewById(R.id.offset_hours)).setValue(5);
        ((NumberPicker) epg.findViewById(R.id.offset_minutes)).setValue(30);
        epg.findViewById(R.id.save).performClick();
        assertFalse(prefs.getBoolean("auto_epg_offset", true));
        // 5 h 30 min is 5 × 3600 + 30 × 60 = 18000 + 1800 = 19800 seconds.
        assertEquals(19800L, prefs.getLong("epg_offset_sec", 0));
        // A new activity rebuilds the pickers from the stored seconds, and 19800 splits back into
        // 5 hours and 30 minutes.
        SettingsActivity epgAgain = section(SettingsActivity.EPGPreferenceFragment.class);
        assertEquals(5, ((NumberPicker) epgAgain.findViewById(R.id.offset_hours)).getValue());
        assertEquals(30, ((NumberPicker) epgAgain.findViewById(R.id.offset_minutes)).getValue());

        // Playback: the player choice and full screen are stored on click.
        SettingsActivity playback = section(SettingsActivity.PlaybackPreferenceFragment.class);
        CheckBox fullscreen = playback.findViewById(R.id.fullscreen_default_checkbox);
        // Starts unchecked because the General step above left full screen disabled in the same
        // preferences.
        assertFalse(fullscreen.isChecked());
        fullscreen.performClick();
        playback.findViewById(R.id.default_support_player_radio).performClick();
        assertTrue(prefs.getBoolean("start_playback_fullscreen", false));
        assertEquals("default_support", prefs.getString("media_player", null));
        assertFalse(playback.findViewById(R.id.vlc_player_radio).isEnabled());
    }
}
