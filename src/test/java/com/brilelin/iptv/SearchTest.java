/*
 * Covers search in two ways. The first test searches the live section from the toolbar, which
 * leads to a StreamsFragment with the matches. Picking a match collapses the search and starts the
 * VOD player, and leaving a search that is still running must not fail. The second test calls
 * StreamUtils.searchStreams on a hand-built cache to pin down the matching rules. The first test
 * needs the panel rule's server and a signed-in main screen; the second needs neither.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.ExoPlayerVODActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.Category;
import com.brilelin.iptv.models.LiveStream;
import com.brilelin.iptv.models.Stream;
import com.brilelin.iptv.models.VodStream;

import net.lavanatv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.fragments.StreamsFragment;

import static com.brilelin.iptv.Lists.click;
import static com.brilelin.iptv.Lists.row;
import static com.brilelin.iptv.Lists.text;
import static com.brilelin.iptv.StreamsTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void searchListsTheMatchesAndChoosingOneClosesTheSearch() {
        MainActivity main = Panel.signedIn().get();
        Lists.open(main, R.id.nav_live);
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("ferry", true);

        // Submitting the query swaps the frame's fragment asynchronously, so the test waits for
        // the StreamsFragment before reading its view.
        Panel.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StreamsFragment);
        View screen = frame(main, StreamsFragment.class).getView();
        // The title reads "Searching..." while the search runs; a changed title is the sign that
        // results have arrived.
        Panel.waitFor(() -> !text(screen, R.id.title).equals("Searching..."));
        assertEquals("Search results: 1", text(screen, R.id.title));
        RecyclerView results = Lists.shown(main);
        assertEquals("Night Ferry", text(row(results, 0), R.id.label));

        assertTrue(search.isActionViewExpanded());
        click(results, 0);
        assertFalse(search.isActionViewExpanded());
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        // The started player carries the chosen row's stream, here the one with id 202 served for
        // "Night Ferry".
        assertEquals(202, ((Stream) play.getParcelableExtra("stream")).getId());

        // Leaving a search before it ends drops its results.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("sports", true);
        // Executing pending transactions puts the new search fragment on the back stack now, so
        // the pop below removes it while its search is still under way.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().popBackStackImmediate();
        // Keeps the app running long enough for the dropped search to finish; the test fails if
        // delivering its results to the departed screen throws.
        SignInTest.runAWhile();
    }

    @Test
    public void searchIgnoresCaseTakesTheQueryLiterallyAndSkipsCategories() {
        Map<String, ArrayList<? extends Parcelable>> cache = new HashMap<>();
        // The cache uses the same keys as the app's stream cache; only Sports is a category, and
        // it must not appear among the results.
        cache.put("live_categories", new ArrayList<>(Arrays.asList(new Category("2", "Sports"))));
        cache.put("live_streams", new ArrayList<>(Arrays.asList(new LiveStream(1, "Meadow Sports", "live", 103, null, "2"),
                new LiveStream(2, "City Desk", "live", 102, null, "1"))));
        cache.put("vod_streams", new ArrayList<>(Arrays.asList(new VodStream(1, "Cut (1999)", "movie", 201, "", "11"))));

        // "SPORTS" matches "Meadow Sports" in spite of case, but not the Sports category itself,
        // nor "City Desk", which only has a category id. The expected strings show each result as
        // {name,id}.
        assertEquals("[{Meadow Sports,103}]", StreamUtils.searchStreams(cache, "SPORTS").toString());
        // "(1999" would be an unclosed group as a regular expression; finding "Cut (1999)" shows
        // the query is matched as plain text.
        assertEquals("[{Cut (1999),201}]", StreamUtils.searchStreams(cache, "(1999").toString());
        // As a regular expression "C.t" would match "Cut"; the empty result shows the dot is taken
        // literally.
        assertEquals("[]", StreamUtils.searchStreams(cache, "C.t").toString());
    }
}
