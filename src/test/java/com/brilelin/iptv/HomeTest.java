/*
 * Checks the home screen's tiles: the category and stream counts for live, films and series, a
 * favourites count read from the database, and that each tile opens its screen. The second test
 * signs in first, cuts the cached live list down before the home screen starts, then uses the
 * toolbar refresh to reload the catalogue and bring the count back. tile() reaches into the home
 * layout by child index, which is why every navigation step returns home and asserts so before the
 * next tile is read.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SplashActivity;
import com.brilelin.iptv.models.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.CategoriesFragment;
import app.fragments.FavoritesFragment;
import app.fragments.FullEpgFragment;
import app.fragments.MainFragment;
import net.lavanatv.R;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void homeShowsTheCountsAndItsTilesOpenTheScreens() {
        MainActivity main = Panel.signedIn().get();
        assertTrue(frame(main) instanceof MainFragment);
        assertEquals("3 categories", label(main, 0, R.id.cats_count_label));
        assertEquals("6 streams", label(main, 0, R.id.streams_count_label));
        assertEquals("5 streams", label(main, 1, R.id.streams_count_label));
        assertEquals("2 categories", label(main, 2, R.id.cats_count_label));
        assertEquals("2 streams", label(main, 2, R.id.streams_count_label));
        // The favourites count is loaded asynchronously, so the test polls until it reads zero
        // before adding one.
        Panel.waitFor(() -> label(main, 3, R.id.my_favorites_count_label).equals("0 favourite streams"));
        // The label is asserted only after leaving home and coming back, further down.
        main.addToFavorites((Stream) MainActivity.streamCache.get("vod_streams").get(0));

        String[] types = {"live", "vod", "series"};
        // Tiles 0 to 2 each open a categories screen whose type argument matches the tile; back
        // returns home before the next tile, since tile() reads the home layout.
        for (int i = 0; i < 3; i++) {
            assertEquals(types[i], open(main, i, CategoriesFragment.class).getArguments().getString("type"));
            back(main);
        }
        // The right key on a tile opens its screen once, as a click does.
        Lists.press(tile(main, 0), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(frame(main) instanceof CategoriesFragment);
        back(main);
        assertEquals("all", open(main, 3, FavoritesFragment.class).getArguments().getString("type"));
        back(main);
        // Back home, the favourite just added is counted from the database.
        Panel.waitFor(() -> label(main, 3, R.id.my_favorites_count_label).equals("1 favourite streams"));
        // Only the screen type is checked: cast throws ClassCastException if any other fragment is
        // in the frame.
        open(main, 4, FullEpgFragment.class);
    }

    @Test
    public void refreshReloadsTheCatalogueAndUpdatesTheCounts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Signing in through the splash fills the shared cache and returns the intent that starts
        // the home screen.
        Intent intent = Panel.signIn(splash, Panel.USER, Panel.PASSWORD);
        // The home screen starts from a catalogue the panel has since grown: two channels.
        MainActivity.streamCache.put("live_streams", new ArrayList<>(MainActivity.streamCache.get("live_streams").subList(0, 2)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("2 streams", label(main, 0, R.id.streams_count_label));

        View refresh = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh).getActionView();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The refresh reloads from the panel; the wait ends once the tile shows all six, and the
        // cache is checked to hold them as well.
        refresh.performClick();

        Panel.waitFor(() -> label(main, 0, R.id.streams_count_label).equals("6 streams"));
        assertEquals(6, MainActivity.streamCache.get("live_streams").size());
    }

    static Fragment frame(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The home screen's tiles in the order shown: live, films, series, favourites, full guide. */
    private static View tile(MainActivity main, int index) {
        // The fragment's root holds a scroll container whose first child holds the tiles, so this
        // breaks if that nesting changes.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) frame(main).getView()).getChildAt(0);
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
    }

    private static String label(MainActivity main, int tile, int id) {
        return ((TextView) tile(main, tile).findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T open(MainActivity main, int tile, Class<T> screen) {
        // The tile click only posts the fragment change; draining the looper runs it before the
        // frame is read.
        tile(main, tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.cast(frame(main));
    }

    private static void back(MainActivity main) {
        // The assertion guarantees the frame is home again, so the next tile() call reads the
        // right layout.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame(main) instanceof MainFragment);
    }
}
