/*
 * Drives series browsing against the panel server: opening Northbound, listing its two seasons,
 * expanding episodes and playing one. It also opens a season with the D-pad right key and reloads
 * the seasons header after a failed load. The helper screen returns the view of whatever fragment
 * is in the main frame. northboundSeasons walks the lists to the series, waits for its seasons and
 * opens them. SERIES is the base URL that episode streams are expected under.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.ExoPlayerEpisodeActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.models.SeriesEpisode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.lavanatv.R;
import panel.PanelServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    @Rule
    public Panel panel = new Panel();

    /**
     * An episode URL is this prefix plus the episode id and its container extension, e.g. SERIES +
     * "4012.mp4".
     */
    static final String SERIES = "http://panel.streaming.example:30003/series/" + Panel.USER + "/" + Panel.PASSWORD + "/";

    /**
     * Looks the fragment up at call time, so after a navigation it returns the new screen's view.
     */
    static View screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
    }

    /** Opens the first series of the first category (Northbound) and its seasons once loaded. */
    static View northboundSeasons(MainActivity main) {
        Lists.click(Lists.open(main, R.id.nav_series), 0);
        Lists.click(Lists.shown(main), 0);
        View series = screen(main);
        // The season count appears only once the seasons have loaded; clicking the header earlier
        // would hit the still-loading case checked in the last test.
        Panel.waitFor(() -> Lists.text(series, R.id.seasons).equals("Seasons (2)"));
        series.findViewById(R.id.seasons_button_layout).performClick();
        return series;
    }

    @Test
    public void seriesShowsItsSeasonsThenExpandableEpisodesAndPlaysOne() {
        MainActivity main = Panel.signedIn().get();
        View series = northboundSeasons(main);
        assertEquals("Northbound", Lists.text(series, R.id.title));
        assertEquals("Genre: Mystery", Lists.text(series, R.id.genre));
        RecyclerView seasons = series.findViewById(R.id.seasons_rv);
        assertEquals("Season 1 (2 episodes)", Lists.text(Lists.row(seasons, 0), R.id.season_name));
        assertEquals("Season 2 (1 episodes)", Lists.text(Lists.row(seasons, 1), R.id.season_name));

        Lists.click(seasons, 0);
        assertEquals("Season 1", main.getSupportActionBar().getTitle());
        RecyclerView episodes = screen(main).findViewById(R.id.episodes_rv);
        View first = Lists.row(episodes, 0), second = Lists.row(episodes, 1);
        assertEquals("Northbound - S01E02 - The Dining Car", Lists.text(second, R.id.label));
        // Both rows are expanded in turn; the checks below show that only the row expanded last
        // keeps its details open.
        first.findViewById(R.id.expand).performClick();
        second.findViewById(R.id.expand).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.details).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.details).getVisibility());
        assertEquals("Duration: 00:44:00", Lists.text(second, R.id.duration));

        second.findViewById(R.id.play).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Feeds the started intent to a fresh episode player so its ExoPlayer view holds the
        // episode's URI.
        ActivityController<ExoPlayerEpisodeActivity> player = Robolectric.buildActivity(ExoPlayerEpisodeActivity.class, started).setup();
        assertEquals(SERIES + "4012.mp4", PlayLiveTest.uri(player.get().findViewById(R.id.exo_player)));
        PlayFilmTest.assertGoesOnWhereItWas(player);
        // An episode in another container is asked for under its own extension.
        assertEquals(SERIES + "4012.mkv", new SeriesEpisode("4012", "", "mkv", null, "", "", 1, "").getStreamUriString(MainActivity.auth));
    }

    @Test
    public void theRightKeyOnASeasonOpensItOnce() {
        MainActivity main = Panel.signedIn().get();
        View series = northboundSeasons(main);
        // Back-stack depth before the key press; the right key must add exactly one entry, so the
        // season is not opened twice.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();

        Lists.press(Lists.row(series.findViewById(R.id.seasons_rv), 1), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Season 2", main.getSupportActionBar().getTitle());
        assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void seasonsHeaderReloadsAfterAFailedLoadAndWaitsForIt() throws Exception {
        MainActivity main = Panel.signedIn().get();
        Lists.click(Lists.open(main, R.id.nav_series), 0);
        // Dispatcher count before the series screen exists; the final wait expects a return to
        // this baseline.
        long dispatchers = Panel.dispatchers();
        // With the panel stopped the seasons request fails, which the header shows as "Seasons
        // (0)".
        panel.server.stop();
        Lists.click(Lists.shown(main), 0);
        View series = screen(main), header = series.findViewById(R.id.seasons_button_layout);
        Panel.waitFor(() -> Lists.text(series, R.id.seasons).equals("Seasons (0)"));

        // A fresh server on the same port starts with no accounts, so the test user is added
        // again, expiring one hour ahead in Unix seconds.
        panel.server = PanelServer.start(PanelServer.DEFAULT_PORT);
        panel.server.addAccount(Panel.USER, Panel.PASSWORD, "Active", System.currentTimeMillis() / 1000 + 3600);
        header.performClick();
        // The first click starts a reload; this second click, made while it runs, only shows the
        // still_loading toast.
        header.performClick();
        assertEquals(main.getString(R.string.still_loading), ShadowToast.getTextOfLatestToast());

        Panel.waitFor(() -> Lists.text(series, R.id.seasons).equals("Seasons (2)"));
        // Once loaded, each header click toggles the seasons list: the first opens it and the
        // second hides it.
        header.performClick();
        assertEquals(View.VISIBLE, series.findViewById(R.id.seasons_rv).getVisibility());
        header.performClick();
        assertEquals(View.GONE, series.findViewById(R.id.seasons_rv).getVisibility());

        // Leaving the series stops its request queue.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Waits for the dispatcher count to fall back to the baseline, showing the series screen's
        // queue has stopped.
        Panel.waitFor(() -> Panel.dispatchers() == dispatchers);
    }
}
