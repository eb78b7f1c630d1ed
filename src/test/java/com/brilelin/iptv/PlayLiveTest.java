/*
 * Covers live playback against the test server. It checks the full-screen player with its channel
 * list and category switching, and the embedded player with its paged short guide. It checks
 * recovery through the retry button once the server is back, a channel with no guide, and the
 * guide pager on its own. Stream URLs are LIVE plus the stream id and ".ts". Expected guide titles
 * come from the HARBOR and SUMMIT tables and the current UTC time. Panel.dispatchers counts taken
 * before and after show that guide request queues are stopped.
 */
package com.brilelin.iptv;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.LiveStreamFragment;

import com.brilelin.iptv.activities.ExoPlayerLiveActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.EpgController;
import com.brilelin.iptv.models.EPGEvent;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.lavanatv.R;
import panel.PanelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayLiveTest {
    @Rule
    public Panel panel = new Panel();

    /**
     * A live URL is this prefix plus the stream id and ".ts", for example 101.ts for the first
     * News channel.
     */
    static final String LIVE = "http://panel.streaming.example:30003/live/" + Panel.USER + "/" + Panel.PASSWORD + "/";

    /** Harbor News 24's day in the panel's guide (stubs/panel/data/guide.xml): start minute (UTC), title. */
    static final Object[][] HARBOR = {{0, "Overnight Headlines"}, {360, "Harbor Morning"}, {540, "Newsroom Live"},
            {720, "Midday Bulletin"}, {780, "Afternoon Desk"}, {1080, "Evening Bulletin"}, {1140, "Late Review"}};

    /** Summit Sports Two's day, in the same form. */
    static final Object[][] SUMMIT = {{0, "Classic Climbs"}, {540, "Trail Running"}, {840, "Cycling Stage"}, {1080, "Summit Talk"}};

    /** The title of Harbor News 24's programme on now (0) or the one after it (1). */
    static String harbor(int ahead) {
        return programme(HARBOR, ahead);
    }

    /** The title of the day's programme on now (0) or the one after it (1). */
    static String programme(Object[][] day, int ahead) {
        // The current UTC time is turned into a minute of the day. For example, 10:30 gives 630;
        // scanning HARBOR back from 1140 stops at 540, so "Newsroom Live" is on now. The loop ends
        // only because day[0] starts at minute 0.
        int minute = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60, i = day.length - 1;
        while ((int) day[i][0] > minute) i--;
        // The modulo wraps to the day's first entry. At minute 1200, i is 6, "Late Review", and
        // ahead 1 gives (6 + 1) % 7 = 0, "Overnight Headlines".
        return (String) day[(i + ahead) % day.length][1];
    }

    static String uri(View playerView) {
        // Reads the URI of the player's current media item, so the player must already have a
        // media item set.
        return ((PlayerView) playerView).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The names in the full-screen player's list, once it is laid out. */
    static List<String> names(RecyclerView list) {
        // The wait ends when layout is done and every adapter item has a child view, so this needs
        // all items to fit on screen.
        Panel.waitFor(() -> !list.isLayoutRequested() && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(Lists.text(list.getChildAt(i), R.id.name));
        return names;
    }

    /** Signs in and picks the first channel of News as a user does, full screen being the default. */
    static ExoPlayerLiveActivity fullScreen(MainActivity main) {
        Lists.click(Lists.open(main, R.id.nav_live), 0);
        Lists.click(Lists.shown(main), 0);
        // Peeking leaves the intent queued. The first test later takes it with
        // getNextStartedActivity as the request intent when it passes back the full-screen result.
        return Robolectric.buildActivity(ExoPlayerLiveActivity.class, shadowOf(main).peekNextStartedActivity()).setup().get();
    }

    @Test
    public void fullScreenPlayerPlaysTheChannelWithItsGuideTitleAndSwitchesCategory() {
        MainActivity main = Panel.signedIn().get();
        // The count is taken after sign-in, so the later comparison ignores queues the main screen
        // already holds.
        long dispatchers = Panel.dispatchers();
        ExoPlayerLiveActivity live = fullScreen(main);

        assertEquals(LIVE + "101.ts", uri(live.findViewById(R.id.exo_player)));
        Panel.waitFor(() -> !Lists.text(live.getWindow().getDecorView(), R.id.controller_stream_name).isEmpty());
        assertEquals(harbor(0), Lists.text(live.getWindow().getDecorView(), R.id.controller_stream_name));

        live.findViewById(R.id.playlist).performClick();
        RecyclerView list = live.findViewById(R.id.list_rv);
        // The playlist opens on the playing channel's category, News, with row 0 marked as the one
        // playing.
        assertEquals(Arrays.asList("Harbor News 24", "City Desk"), names(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.is_playing).getVisibility());
        assertEquals("Category: News", Lists.text(live.getWindow().getDecorView(), R.id.category_label));

        live.findViewById(R.id.back).performClick();
        // Back moves up to the category list. Sports at position 1, then Summit Sports Two at
        // position 1, gives stream 104.
        assertEquals(Arrays.asList("News", "Sports", "Kids"), names(list));
        Lists.click(list, 1);
        assertEquals(Arrays.asList("Meadow Sports", "Summit Sports Two"), names(list));
        Lists.click(list, 1);
        assertEquals(LIVE + "104.ts", uri(live.findViewById(R.id.exo_player)));
        // The title follows the new channel's guide, and no request queue is left running for it.
        Panel.waitFor(() -> Lists.text(live.getWindow().getDecorView(), R.id.controller_stream_name).equals(programme(SUMMIT, 0)));
        // The thread count returning to its earlier value shows the new channel's guide request
        // queue was stopped after use.
        Panel.waitFor(() -> Panel.dispatchers() == dispatchers);

        // Leaving full screen goes on with the chosen channel in the embedded player.
        live.findViewById(R.id.fullscreen).performClick();
        // The full-screen activity's result code and intent are passed to the main screen by hand,
        // together with the request intent still queued from fullScreen's peek.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View embedded = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals(LIVE + "104.ts", uri(embedded.findViewById(R.id.exo_player)));
    }

    @Test
    public void embeddedPlayerPlaysTheChannelAndPagesItsShortGuide() {
        MainActivity main = Panel.signedIn().get();
        // With full-screen start off, picking a channel shows LiveStreamFragment in the main frame
        // instead of starting an activity.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("start_playback_fullscreen", false).commit();
        Lists.click(Lists.open(main, R.id.nav_live), 0);
        // The count is taken after the list opens but before the channel click, so only the queues
        // started for the channel's player and guide affect the comparison.
        long dispatchers = Panel.dispatchers();
        Lists.click(Lists.shown(main), 0);

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(shown instanceof LiveStreamFragment);
        View screen = shown.getView();
        assertEquals("Harbor News 24 (News)", Lists.text(screen, R.id.stream_name));
        assertEquals(LIVE + "101.ts", uri(screen.findViewById(R.id.exo_player)));
        // The start time becoming visible marks that the guide has loaded into the screen.
        Panel.waitFor(() -> screen.findViewById(R.id.start_time).getVisibility() == View.VISIBLE);
        assertEquals(harbor(0), Lists.text(screen, R.id.controller_stream_name));
        assertEquals(harbor(0), Lists.text(screen, R.id.title));
        screen.findViewById(R.id.epg_next).performClick();
        assertEquals(harbor(1), Lists.text(screen, R.id.title));
        // The guide's request queue is stopped once it has its answer.
        Panel.waitFor(() -> Panel.dispatchers() == dispatchers);

        // Leaving the player before its guide request fails drops the failure.
        panel.server.stop();
        main.getSupportFragmentManager().popBackStackImmediate();
        // executePendingTransactions applies the row click's fragment change at once, so the type
        // check and the pop both see it.
        Lists.row(Lists.shown(main), 0).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof LiveStreamFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        SignInTest.runAWhile();
    }

    @Test
    public void retryPlaysTheChannelAgainAfterAnError() throws Exception {
        ExoPlayerLiveActivity live = fullScreen(Panel.signedIn().get());
        View retry = live.findViewById(R.id.retry);
        // The server is stopped after the player opened, so switching to row 1 fails both its
        // stream and its guide request.
        panel.server.stop();
        live.findViewById(R.id.playlist).performClick();
        Lists.click(live.findViewById(R.id.list_rv), 1);

        Panel.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(live.getString(R.string.can_not_play), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, live.findViewById(R.id.list_layout).getVisibility());
        // The guide cannot be had either, and the title says so.
        Panel.waitFor(() -> Lists.text(live.getWindow().getDecorView(), R.id.controller_stream_name)
                .equals(live.getString(R.string.no_available_info)));

        // The account is added again on the new server the way before() does, here valid for 3600
        // s.
        panel.server = PanelServer.start(PanelServer.DEFAULT_PORT);
        panel.server.addAccount(Panel.USER, Panel.PASSWORD, "Active", System.currentTimeMillis() / 1000 + 3600);
        retry.performClick();
        // Retry hides itself at once, before the new load has finished.
        assertEquals(View.GONE, retry.getVisibility());
        Panel.waitFor(() -> live.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Retry replays the channel chosen last, stream 102, not the one the player opened with.
        assertEquals(LIVE + "102.ts", uri(live.findViewById(R.id.exo_player)));
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void channelWithoutGuideShowsNoInfoAndFullScreenShowsItsName() {
        MainActivity main = Panel.signedIn().get();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("start_playback_fullscreen", false).commit();
        // Opens the third category; its second channel is the one asserted by name below as "Paper
        // Boat Kids".
        Lists.click(Lists.open(main, R.id.nav_live), 2);
        Lists.click(Lists.shown(main), 1);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        String noInfo = main.getString(R.string.no_available_info);

        Panel.waitFor(() -> Lists.text(screen, R.id.controller_stream_name).equals(noInfo));
        assertEquals(noInfo, Lists.text(screen, R.id.title));
        // With no guide events, both pager buttons are disabled.
        assertFalse(screen.findViewById(R.id.epg_next).isEnabled());
        assertFalse(screen.findViewById(R.id.epg_previous).isEnabled());

        screen.findViewById(R.id.fullscreen).performClick();
        ExoPlayerLiveActivity live = Robolectric.buildActivity(ExoPlayerLiveActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling runs the posted work that fills the title. With no guide, the full-screen title
        // shows the channel's name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paper Boat Kids", Lists.text(live.getWindow().getDecorView(), R.id.controller_stream_name));
    }

    @Test
    public void shortGuidePagingStopsAtBothEnds() {
        View guide = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.epg_container_layout, null);
        // The controller binds itself to the inflated views. The test keeps no reference to it and
        // drives it only through the buttons, starting from index 0 of three events.
        new EpgController(guide, new EPGEvent[]{event("First"), event("Second"), event("Third")}, 0, false);
        Button next = guide.findViewById(R.id.epg_next), previous = guide.findViewById(R.id.epg_previous);

        assertFalse(previous.isEnabled());
        // At either end the index does not move, even when the button is clicked: the title stays
        // "First" here and "Third" after the extra next below.
        previous.performClick();
        assertEquals("First", Lists.text(guide, R.id.title));
        next.performClick();
        assertTrue(previous.isEnabled());
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("Third", Lists.text(guide, R.id.title));
        assertFalse(next.isEnabled());
        next.performClick();
        assertEquals("Third", Lists.text(guide, R.id.title));
        previous.performClick();
        assertTrue(next.isEnabled());
        previous.performClick();
        assertEquals("First", Lists.text(guide, R.id.title));
        assertFalse(previous.isEnabled());
    }

    /**
     * Events differ only in their title, which is passed both as is and Base64-encoded. The
     * remaining arguments are the same fixed values for every event.
     */
    static EPGEvent event(String title) {
        // getBytes() uses the default charset. The titles used here are ASCII, so the encoded text
        // is the same under any common default.
        String b64 = Base64.getEncoder().encodeToString(title.getBytes());
        return new EPGEvent(title, "1", b64, "en", b64, "harbor.news", "0", "3600");
    }
}
