/*
 * Drives the live-stream list through the navigation drawer and the rows' context menus. Static
 * helpers idle the main looper between steps and find the latest dialog. The first test starts
 * with no stored PIN. It passes the settings screen's result back to the main screen by hand, then
 * checks the PIN dialog before playing, before opening the guide and before unlocking. The second
 * test writes a PIN into the default preferences directly and drives the settings form on its own,
 * checking which field shows which error.
 */
package com.brilelin.iptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SettingsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.fragments.LiveStreamEpgFragment;
import app.fragments.StreamsFragment;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parental lock: the first PIN set on locking, the PIN asked before play, guide and unlock; the PIN form's refusals. */
@RunWith(RobolectricTestRunner.class)
public class ParentalLockTest {
    @Rule
    public Panel panel = new Panel();

    /** Runs what the main looper has due, frames included. */
    static void idle() {
        // idleFor moves the clock ahead by 500 ms, so tasks delayed by up to that long also run. A
        // plain idle() would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the list of all live streams from the drawer. */
    static void openLiveStreams(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_live, 0);
        // The all-streams entry exists only after the drawer's screen is shown, so the wait comes
        // before the click.
        Panel.waitFor(() -> main.findViewById(R.id.all_streams) != null);
        main.findViewById(R.id.all_streams).performClick();
        // The wait covers both the fragment type and a bound first row, because the list can be
        // attached before any row is laid out.
        Panel.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StreamsFragment
                && firstRow(main) != null);
    }

    /** The first row of the stream list on screen (Harbor News 24). */
    static View firstRow(MainActivity main) {
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0);
        // findViewHolderForAdapterPosition gives null until row 0 is laid out. Returning null here
        // lets callers poll for the row with waitFor.
        return holder == null ? null : holder.itemView;
    }

    /** Long-presses the row and chooses the context menu item titled so. */
    static void contextMenu(View row, int title) {
        row.showContextMenu();
        idle();
        // The context menu shows up as an AlertDialog list, so its items are matched by their text
        // against the title resource.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(row.getContext().getString(title))) {
                // Every item whose text matches is clicked. If none matches, nothing happens and
                // the caller's next assertion fails.
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Types the PIN into the PIN dialog now shown and confirms it. */
    static void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting that the dialog is showing catches a missing PIN prompt. Without it,
        // getLatestDialog could hand back an older, dismissed dialog.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password)).setText(pin);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    @Test
    public void lockingAStreamSetsTheFirstPinThenThePinGuardsPlayGuideAndUnlock() {
        MainActivity main = Panel.signedIn().get();
        // Removing "lock_pin" through MainActivity's static preferences makes locking take the
        // no-PIN path below.
        MainActivity.preferences.edit().remove("lock_pin").commit();
        openLiveStreams(main);

        // No PIN yet: locking opens the parental-lock settings for a result.
        contextMenu(firstRow(main), R.string.lock_stream);
        Intent setPin = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), setPin.getComponent().getClassName());
        assertEquals(SettingsActivity.ParentalLockPreferenceFragment.class.getName(),
                setPin.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, setPin).setup().get();
        ((EditText) settings.findViewById(R.id.new_password)).setText("1234");
        ((EditText) settings.findViewById(R.id.confirm_password)).setText("1234");
        settings.findViewById(R.id.save).performClick();
        assertTrue(settings.isFinishing());
        // Robolectric does not deliver results on its own. The settings screen's result intent is
        // handed to the main screen by hand, paired with the same request intent.
        shadowOf(main).receiveResult(setPin, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        idle();
        // The row's lock marker being visible shows that the returned result led to the stream
        // being locked.
        assertEquals(View.VISIBLE, firstRow(main).findViewById(R.id.is_locked).getVisibility());

        // The locked stream plays only after the right PIN.
        firstRow(main).performClick();
        // A wrong PIN gives the wrong-PIN toast and starts no player.
        enterPin("9999");
        assertEquals(main.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        firstRow(main).performClick();
        enterPin("1234");
        assertEquals(ExoPlayerLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Its guide opens after the PIN too.
        contextMenu(firstRow(main), R.string.view_epg);
        enterPin("1234");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LiveStreamEpgFragment);
        // Back returns from the guide to the stream list. The list is waited for again until its
        // first row is bound.
        main.onBackPressed();
        Panel.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StreamsFragment
                && firstRow(main) != null);

        // Unlocking asks the PIN too.
        contextMenu(firstRow(main), R.string.unlock_stream);
        enterPin("1234");
        // The marker becomes INVISIBLE rather than GONE, so the row keeps its space.
        assertEquals(View.INVISIBLE, firstRow(main).findViewById(R.id.is_locked).getVisibility());
    }

    @Test
    public void pinFormRefusesAWrongCurrentPinAShortPinAndAMismatch() {
        // The PIN is stored before the settings screen opens, so the form sees an existing PIN and
        // checks the current-PIN field.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("lock_pin", "1234").commit();
        SettingsActivity settings = SettingsTest.section(SettingsActivity.ParentalLockPreferenceFragment.class);
        // Each try breaks one rule: a wrong current PIN, a three-digit new PIN, then a
        // confirmation differing by one digit. Row i lines up with layouts[i] and errors[i].
        String[][] tries = {{"9999", "5678", "5678"}, {"1234", "567", "567"}, {"1234", "5678", "5679"}};
        int[] layouts = {R.id.password_layout, R.id.new_password_layout, R.id.confirm_password_layout};
        int[] errors = {R.string.wrong_pin, R.string.pin_length, R.string.pin_mismatch};
        for (int i = 0; i < tries.length; i++) {
            submit(settings, tries[i]);
            assertEquals(settings.getString(errors[i]), ((TextInputLayout) settings.findViewById(layouts[i])).getError());
            // The stored PIN is still 1234 after every refused try, so a refusal writes nothing.
            assertEquals("1234", stored());
        }
        submit(settings, new String[]{"1234", "5678", "5678"});
        assertEquals("5678", stored());
        assertEquals(settings.getString(R.string.pin_change_success), ShadowToast.getTextOfLatestToast());
        // A successful change keeps the screen open, whereas setting the first PIN finished it.
        assertFalse(settings.isFinishing());
        // The PIN just set is the current one for a next change on the same screen.
        submit(settings, new String[]{"5678", "4321", "4321"});
        assertEquals("4321", stored());
    }

    private static String stored() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("lock_pin", "");
    }

    /**
     * Fills the current, new and confirm fields in that order, then presses save. It does not idle
     * the looper, so the checks that follow rely on save acting synchronously.
     */
    private static void submit(Activity settings, String[] currentNewConfirm) {
        ((EditText) settings.findViewById(R.id.password)).setText(currentNewConfirm[0]);
        ((EditText) settings.findViewById(R.id.new_password)).setText(currentNewConfirm[1]);
        ((EditText) settings.findViewById(R.id.confirm_password)).setText(currentNewConfirm[2]);
        settings.findViewById(R.id.save).performClick();
    }
}
