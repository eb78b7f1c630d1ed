/*
 * Checks a live category's stream list: the title with its count, the logo and lock badges, and
 * the long-press menu. A click on a row must start the live player with that stream. Other tests
 * share the static helpers. save writes a stream's local flags through the app's DatabaseTask
 * before the main screen reads them, and settle waits for queued background tasks. frame, rows,
 * menuOf and pick read and drive the main frame, the lists and the context menus.
 */
package com.brilelin.iptv;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.room.AppDatabase;
import com.brilelin.iptv.room.DatabaseTask;
import com.brilelin.iptv.room.LocalSave;

import net.lavanatv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.StreamsFragment;

import static com.brilelin.iptv.Lists.click;
import static com.brilelin.iptv.Lists.row;
import static com.brilelin.iptv.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StreamsTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void aCategoryListsItsStreamsWithBadgesAndMenuAndPlaysOne() {
        // Summit Sports Two is stored as locked for the panel user before sign-in, so its row
        // shows the lock badge while Meadow Sports stays unlocked.
        LiveStream summit = new LiveStream(0, "Summit Sports Two", "live", 104, null, "2");
        summit.setLocked(true);
        save(Panel.USER, summit);
        MainActivity main = Panel.signedIn().get();
        // Row 1 of the live categories is Sports in the panel data.
        click(Lists.open(main, R.id.nav_live), 1);

        RecyclerView sports = Lists.shown(main);
        assertEquals("Sports: 2 streams", text(frame(main, StreamsFragment.class).getView(), R.id.title));
        assertEquals("Meadow Sports", text(row(sports, 0), R.id.label));
        assertEquals(View.VISIBLE, row(sports, 0).findViewById(R.id.logo).getVisibility());
        assertEquals(View.INVISIBLE, row(sports, 0).findViewById(R.id.is_locked).getVisibility());
        assertEquals(View.VISIBLE, row(sports, 1).findViewById(R.id.is_locked).getVisibility());
        // The locked row's menu offers Unlock in place of a lock entry.
        assertEquals("[Add to favourites, Unlock, Programme guide]", menuOf(row(sports, 1)));

        // menuOf leaves its dialog open, so it is dismissed before the row is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        click(sports, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(103, ((Stream) play.getParcelableExtra("stream")).getId());
    }

    /** Stores a stream's flags for a user as the app does, before the main screen reads them. */
    static void save(String user, Stream stream) {
        // Opens a separate Room connection to the same database file and closes it once the insert
        // has finished.
        AppDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "local_saves.db").build();
        boolean[] done = {false};
        new DatabaseTask(db, "insert_stream_to_local", new Object[]{new LocalSave(user, stream)}, r -> done[0] = true).execute();
        Panel.waitFor(() -> done[0]);
        db.close();
    }

    /** Waits until the app's background tasks queued so far (they run one after another) are done. */
    static void settle() {
        boolean[] done = {false};
        // The task has no database and no action and serves only as a marker: its callback firing
        // means everything queued before it has run.
        new DatabaseTask(null, "", null, r -> done[0] = true).execute();
        Panel.waitFor(() -> done[0]);
    }

    /** The fragment in the main frame, which must be of this class. */
    static <T extends Fragment> T frame(MainActivity main, Class<T> type) {
        // The cast throws ClassCastException if another fragment is in the frame; an empty frame
        // gives null.
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Long-presses a row and returns the titles of its context menu, shown as a list dialog. */
    static String menuOf(View row) {
        row.performLongClick();
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        StringBuilder titles = new StringBuilder("[");
        // Joins the item titles with ", " inside brackets, e.g. "[Add to favourites, Unlock,
        // Programme guide]".
        for (int i = 0; i < items.getCount(); i++) titles.append(i > 0 ? ", " : "").append(items.getItem(i));
        return titles.append("]").toString();
    }

    /** Picks an item of the context menu last shown and lets the app act on it. */
    static void pick(int index) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        // Waits for the background work the chosen item queued, then idles the main looper so the
        // UI follow-up runs before the test reads the screen.
        settle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
