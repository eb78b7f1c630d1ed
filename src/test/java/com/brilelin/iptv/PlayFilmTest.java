/*
 * Checks that picking the second film of the first film category starts ExoPlayerVODActivity with
 * the film's URL under the test account's path. It also checks that the player resumes at its
 * position after the activity is stopped and restarted. With the server stopped, the player must
 * finish itself and toast that it can't play.
 */
package com.brilelin.iptv;

import android.content.Intent;

import com.brilelin.iptv.activities.ExoPlayerVODActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.models.VodStream;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayFilmTest {
    @Rule
    public Panel panel = new Panel();

    /**
     * A film's URL is this prefix plus its stream id and container extension, for example 202.mp4.
     */
    static final String MOVIE = "http://panel.streaming.example:30003/movie/" + Panel.USER + "/" + Panel.PASSWORD + "/";

    /** Signs in, opens the films of the first category and picks the second, as a user does. */
    static Intent pickNightFerry() {
        MainActivity main = Panel.signedIn().get();
        Lists.click(Lists.open(main, R.id.nav_vod), 0);
        // Position 1 of the list shown is the film asserted below as stream 202.
        Lists.click(Lists.shown(main), 1);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Leaves the player for another app and comes back: it goes on where it was. */
    static void assertGoesOnWhereItWas(ActivityController<?> player) {
        PlayerView view = player.get().findViewById(R.id.exo_player);
        view.getPlayer().seekTo(1500);
        // Goes through the lifecycle of leaving for another app and returning. The 1500 ms
        // position set by seekTo must survive stop and restart.
        player.pause().stop().restart().start().resume();
        assertEquals(1500, view.getPlayer().getCurrentPosition());
    }

    @Test
    public void filmPlaysInTheFilmPlayer() {
        Intent started = pickNightFerry();
        assertEquals(ExoPlayerVODActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ExoPlayerVODActivity> controller = Robolectric.buildActivity(ExoPlayerVODActivity.class, started).setup();
        assertEquals(MOVIE + "202.mp4", PlayLiveTest.uri(controller.get().findViewById(R.id.exo_player)));
        assertGoesOnWhereItWas(controller);

        // A film in another container is asked for under its own extension.
        VodStream mkv = new Gson().fromJson("{\"stream_id\": 202, \"container_extension\": \"mkv\"}", VodStream.class);
        // The URL is built from MainActivity.auth and the parsed id and extension: 202 and "mkv"
        // give MOVIE + "202.mkv".
        assertEquals(MOVIE + "202.mkv", mkv.getStreamUriString(MainActivity.auth));
    }

    @Test
    public void filmThatCannotPlayClosesItsPlayerWithAToast() {
        Intent started = pickNightFerry();
        // The server is stopped after the intent is obtained but before the player is built, so
        // the player's first load fails.
        panel.server.stop();

        ExoPlayerVODActivity vod = Robolectric.buildActivity(ExoPlayerVODActivity.class, started).setup().get();
        Panel.waitFor(vod::isFinishing);
        assertEquals(vod.getString(R.string.can_not_play), ShadowToast.getTextOfLatestToast());
    }
}
