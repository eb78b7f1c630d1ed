/*
 * Covers favourites end to end. The first test adds a film from its row menu, then checks the row
 * marker, the stored count, the favourites screen, playback by key, and removal. The second adds
 * one live stream and one film through the activity, then removes the live one on a favourites
 * screen limited to live streams. The third runs the same database operations on a fresh in-memory
 * Room database to check that counts are per user and that re-saving a stream replaces its row.
 * query turns DatabaseTask's asynchronous callback into a blocking call by polling a flag.
 */
package com.brilelin.iptv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.StreamUtils;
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

import app.fragments.FavoritesFragment;

import static com.brilelin.iptv.Lists.click;
import static com.brilelin.iptv.Lists.row;
import static com.brilelin.iptv.Lists.text;
import static com.brilelin.iptv.StreamsTest.frame;
import static com.brilelin.iptv.StreamsTest.menuOf;
import static com.brilelin.iptv.StreamsTest.pick;
import static com.brilelin.iptv.StreamsTest.rows;
import static com.brilelin.iptv.StreamsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void aFavouriteIsStoredListedAndRemoved() {
        MainActivity main = Panel.signedIn().get();
        settle();
        // Opens films from the drawer and clicks the first category; shown then returns that
        // category's stream list.
        click(Lists.open(main, R.id.nav_vod), 0);
        RecyclerView drama = Lists.shown(main);
        // Opens row 1's context menu; entry 0 here adds to favourites, as the marker check below
        // confirms.
        menuOf(row(drama, 1));
        pick(0);
        assertEquals(View.VISIBLE, row(drama, 1).findViewById(R.id.is_favorite).getVisibility());
        // Counting through the database operation shows the favourite was stored for the signed-in
        // user, not only flagged on the row.
        assertEquals(1, count(main.getDatabase(), Panel.USER));

        RecyclerView favourites = Lists.open(main, R.id.nav_favorites);
        assertEquals("All favourites", text(frame(main, FavoritesFragment.class).getView(), R.id.title));
        assertEquals("Night Ferry", text(row(favourites, 0), R.id.label));
        // The right key plays it once, as a click does.
        Lists.press(row(favourites, 0), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // The second call returning null shows that the key press, down and up together, started
        // exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // For a row that is already a favourite, entry 0 becomes removal, so pick(0) below removes
        // it.
        assertEquals("[Remove from favourites, Lock]", menuOf(row(favourites, 0)));
        pick(0);
        assertEquals(0, rows(favourites));
        assertEquals(0, count(main.getDatabase(), Panel.USER));
    }

    @Test
    public void aOneTypeListShowsAndLosesOnlyThatType() {
        MainActivity main = Panel.signedIn().get();
        settle();
        // Goes straight through the activity; findStreamById looks the stream up by type and id in
        // the shared cache.
        main.addToFavorites(StreamUtils.findStreamById(MainActivity.streamCache, "live", 101));
        main.addToFavorites(StreamUtils.findStreamById(MainActivity.streamCache, "vod", 203));
        FavoritesFragment live = new FavoritesFragment();
        // Arguments are attached before showFragment, so the screen sees type "live" when it
        // builds and lists only live favourites.
        live.setArguments(new Bundle());
        live.getArguments().putString("type", "live");
        main.showFragment(live);

        RecyclerView list = Lists.shown(main);
        assertEquals("Live TV favourites", text(live.getView(), R.id.title));
        assertEquals("Harbor News 24", text(row(list, 0), R.id.label));
        menuOf(row(list, 0));
        pick(0);
        assertEquals(0, rows(list));
        // Only the film is left in the in-memory list, shown by its toString as name and id.
        assertEquals("[{Copper Skies,203}]", MainActivity.favoriteStreams.toString());
    }

    @Test
    public void theFavouriteCountIsPerUserWithOneRowPerStream() {
        // A fresh in-memory database, so counts start at zero and nothing is left over between
        // tests.
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).build();
        Stream news = favourite(new LiveStream(0, "Harbor News 24", "live", 101, null, "1"));
        Stream desk = favourite(new LiveStream(0, "City Desk", "live", 102, null, "1"));
        insert(db, "tester", news);
        insert(db, "tester", desk);
        insert(db, "other", favourite(new LiveStream(0, "Meadow Sports", "live", 103, null, "2")));
        // A re-save replaces the stream's row; a locked stream that is no favourite is not counted.
        desk.setInFavs(false);
        desk.setLocked(true);
        insert(db, "tester", desk);

        // Worked example: tester saved two favourites, then the re-save turned desk into a locked
        // non-favourite in place of its row, which leaves 1. other has its one row, and nobody has
        // none, so 0.
        assertEquals(1, count(db, "tester"));
        assertEquals(1, count(db, "other"));
        assertEquals(0, count(db, "nobody"));
    }

    private static Stream favourite(Stream stream) {
        stream.setInFavs(true);
        return stream;
    }

    private static void insert(AppDatabase db, String user, Stream stream) {
        query(db, "insert_stream_to_local", new LocalSave(user, stream));
    }

    private static int count(AppDatabase db, String user) {
        // The operation's Object result is cast to Integer and unboxed, so a null answer would
        // throw here.
        return (int) query(db, "get_favs_count", user);
    }

    /**
     * Runs one DatabaseTask operation and waits until its callback fires. A one-element array
     * could not tell a null result from no answer yet, so result[1] holds a separate done flag.
     * The array itself lets the lambda write to a captured local.
     */
    private static Object query(AppDatabase db, String operation, Object argument) {
        Object[] result = {null, false};
        new DatabaseTask(db, operation, new Object[]{argument}, r -> {
            result[0] = r;
            result[1] = true;
        }).execute();
        Panel.waitFor(() -> (boolean) result[1]);
        return result[0];
    }
}
