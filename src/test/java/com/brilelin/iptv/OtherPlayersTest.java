/*
 * Exercises the "media_player" preference. With "default_support", a channel or an episode opens
 * ExoMediaActivity, and the test checks its player's stream URL. With other values, the app sends
 * an ACTION_VIEW intent to a named external package, carrying the stream URL, a MIME type and a
 * title extra. When activity checking finds no app to take that intent, the app toasts a
 * not-installed message. The episode test registers the free edition's activity and a video
 * filter, so the "mx" choice resolves to that package.
 */
package com.brilelin.iptv;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.ExoMediaActivity;
import com.brilelin.iptv.activities.MainActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherPlayersTest {
    @Rule
    public Panel panel = new Panel();

    /** The player inside the ExoMedia video view the activity shows. */
    static PlayerView exoMediaPlayer(Intent started) {
        // The activity is built from the intent the main screen started, so its player reflects
        // that intent's data and extras. The PlayerView is taken as the video view's first child,
        // which relies on that view holding it at index 0.
        ExoMediaActivity media = Robolectric.buildActivity(ExoMediaActivity.class, started).setup().get();
        return (PlayerView) ((ViewGroup) media.findViewById(R.id.video_view)).getChildAt(0);
    }

    @Test
    public void otherPlayersGetTheStreamOrTheUserHearsTheyAreMissing() {
        MainActivity main = Panel.signedIn().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Opens the first live category and then works on the channel list shown for it. Rows 0
        // and 1 are the channels asserted below as stream ids 101 and 102.
        Lists.click(Lists.open(main, R.id.nav_live), 0);
        RecyclerView channels = Lists.shown(main);

        // commit() writes the preference synchronously, so the very next click already reads the
        // new player choice.
        prefs.edit().putString("media_player", "default_support").commit();
        Lists.click(channels, 0);
        PlayerView exoMedia = exoMediaPlayer(shadowOf(main).getNextStartedActivity());
        assertEquals(PlayLiveTest.LIVE + "101.ts", PlayLiveTest.uri(exoMedia));
        // Waiting for play-when-ready shows the ExoMedia player actually starts playback, not only
        // that it was handed the URL.
        Panel.waitFor(() -> exoMedia.getPlayer().getPlayWhenReady());

        prefs.edit().putString("media_player", "vlc").commit();
        Lists.click(channels, 1);
        Intent vlc = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals(Intent.ACTION_VIEW, vlc.getAction());
        assertEquals(PlayLiveTest.LIVE + "102.ts", vlc.getDataString());
        assertEquals("video/ts", vlc.getType());
        assertEquals("City Desk", vlc.getStringExtra("title"));

        // From here, starting an activity that nothing resolves fails. No resolver was ever
        // registered for the external package, so the same "vlc" choice now ends in the
        // not-installed toast. The "mx" choice below does the same.
        shadowOf(main.getApplication()).checkActivities(true);
        Lists.click(channels, 1);
        assertEquals(main.getString(R.string.vlc_not_installed), ShadowToast.getTextOfLatestToast());
        prefs.edit().putString("media_player", "mx").commit();
        Lists.click(channels, 1);
        assertEquals(main.getString(R.string.mx_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void episodesGoToTheChosenPlayerAndMxFallsBackToItsFreeEdition() throws Exception {
        MainActivity main = Panel.signedIn().get();
        Lists.click(Lists.open(main, R.id.nav_series), 0);
        Lists.click(Lists.shown(main), 0);
        View series = SeriesTest.screen(main);
        Panel.waitFor(() -> Lists.text(series, R.id.seasons).equals("Seasons (2)"));
        series.findViewById(R.id.seasons_button_layout).performClick();
        Lists.click(series.findViewById(R.id.seasons_rv), 0);
        // Row 1 of the first season's episode list is the episode asserted below as stream 4012,
        // titled S01E02.
        View play = Lists.row(SeriesTest.screen(main).findViewById(R.id.episodes_rv), 1).findViewById(R.id.play);

        ComponentName freeMx = new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        // Registering the activity with an ACTION_VIEW filter for http video types lets the intent
        // resolve even with activity checking on. The live test registered nothing, so there the
        // same check ended in a toast.
        packages.addActivityIfNotPresent(freeMx);
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("http");
        videos.addDataType("video/*");
        packages.addIntentFilterForActivity(freeMx, videos);
        shadowOf(main.getApplication()).checkActivities(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        prefs.edit().putString("media_player", "mx").commit();
        play.performClick();
        Intent mx = shadowOf(main).getNextStartedActivity();
        // Only the free edition is registered, and the intent names its package, so the "mx"
        // choice reached that edition.
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals(SeriesTest.SERIES + "4012.mp4", mx.getDataString());
        assertEquals("Northbound - S01E02 - The Dining Car", mx.getStringExtra("title"));

        // Activity checking is switched off again before going back to the built-in player choice.
        shadowOf(main.getApplication()).checkActivities(false);
        prefs.edit().putString("media_player", "default_support").commit();
        play.performClick();
        assertEquals(SeriesTest.SERIES + "4012.mp4", PlayLiveTest.uri(exoMediaPlayer(shadowOf(main).getNextStartedActivity())));
    }
}
