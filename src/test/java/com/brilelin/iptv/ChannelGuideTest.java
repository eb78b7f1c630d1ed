/*
 * Drives one channel's guide, opened from the context menu of the first live stream: the programme
 * details, picking another programme, scrolling back to now, favouriting, locking behind the PIN
 * and playing. A second test moves the JVM's default zone to GMT+02:00, saves the EPG settings,
 * and uses the stored offset to show how EPGEvent timestamps and StreamUtils.getCurrentEvent move
 * events by it. programmeCells is shared with FullGuideTest, where it separates programme cells
 * from channel cells.
 */
package com.brilelin.iptv;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SettingsActivity;
import com.brilelin.iptv.custom.StreamUtils;
import com.brilelin.iptv.models.EPGEvent;
import com.brilelin.iptv.models.LiveStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.fragments.LiveStreamEpgFragment;

import net.lavanatv.R;

import static com.brilelin.iptv.ParentalLockTest.contextMenu;
import static com.brilelin.iptv.ParentalLockTest.enterPin;
import static com.brilelin.iptv.ParentalLockTest.firstRow;
import static com.brilelin.iptv.ParentalLockTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's guide: its programmes, event details and actions; how the EPG time offset shifts event times. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGuideTest {
    @Rule
    public Panel panel = new Panel();

    /** The guide's programme cells, in the order the guide placed them. */
    static List<TextView> programmeCells(ViewGroup guide) {
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View child = guide.getChildAt(i);
            if (child instanceof TextView && child.isFocusable()) cells.add((TextView) child);
        }
        return cells;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void channelGuideShowsTheProgrammesAndActsOnTheChannel() {
        MainActivity main = Panel.signedIn().get();
        // The PIN is stored before the guide opens, so the lock and play actions later ask for it
        // and accept it.
        MainActivity.preferences.edit().putString("lock_pin", "1234").commit();
        ParentalLockTest.openLiveStreams(main);
        // A baseline taken before the guide sends its request; the later wait passes only once the
        // count drops back to it.
        long dispatchers = Panel.dispatchers();
        contextMenu(firstRow(main), R.string.view_epg);
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(fragment instanceof LiveStreamEpgFragment);
        View screen = fragment.getView();
        // The details panel turns visible only once the guide's data has arrived, so waiting on it
        // keeps the assertions below from reading empty views.
        Panel.waitFor(() -> screen.findViewById(R.id.epg_details).getVisibility() == View.VISIBLE);
        // The guide's request queue is stopped once it has its answer.
        Panel.waitFor(() -> Panel.dispatchers() == dispatchers);

        // The event on now is described; choosing the next one describes that one.
        assertEquals("Harbor News 24", text(screen, R.id.stream_name));
        List<TextView> cells = programmeCells(screen.findViewById(R.id.epg));
        // A second cell is needed because the test clicks it next.
        assertTrue(cells.size() > 1);
        assertEquals(cells.get(0).getText().toString(), text(screen, R.id.title));
        assertTrue(text(screen, R.id.start_time).startsWith("Start: "));
        cells.get(1).performClick();
        assertEquals(cells.get(1).getText().toString(), text(screen, R.id.title));

        // Go to now scrolls the guide back to the current time.
        screen.findViewById(R.id.epg).scrollTo(0, 0);
        shadowOf(main).clickMenuItem(R.id.go_to_now);
        // Lets the posted scroll run before scrollX is read.
        idle();
        assertTrue(screen.findViewById(R.id.epg).getScrollX() > 0);

        // Favourite, then lock with the PIN; playing the locked channel asks the PIN.
        shadowOf(main).clickMenuItem(R.id.add_favorite);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.favorite).getVisibility());
        // Id 101 is the same id the played stream must have at the end, so the favourite, the lock
        // and the playback all refer to one channel.
        assertTrue(MainActivity.favoriteStreams.stream().anyMatch(s -> s.getId() == 101));
        shadowOf(main).clickMenuItem(R.id.lock);
        // Locking asks for the PIN before the locked marker appears.
        enterPin("1234");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.locked).getVisibility());
        shadowOf(main).clickMenuItem(R.id.play);
        enterPin("1234");
        // The player activity receives the stream as a parcelable extra named "stream";
        // getNextStartedActivity consumes that intent, so a second call would return the next one.
        LiveStream played = shadowOf(main).getNextStartedActivity().getParcelableExtra("stream");
        assertEquals(101, played.getId());
    }

    /**
     * Builds an event whose start and stop are epoch seconds passed as strings; the other fields
     * are fixed and none of the assertions read them.
     */
    private static EPGEvent event(long startSec, long stopSec) {
        return new EPGEvent("1", "1", "", "en", "", "harbor.news", String.valueOf(startSec), String.valueOf(stopSec));
    }

    @Test
    public void automaticOffsetIsTheZonesRawOffsetAndShiftsWhichEventIsOnNow() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, which is why the finally block puts back the saved one for
        // later tests in the same run.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            SettingsActivity epg = SettingsTest.section(SettingsActivity.EPGPreferenceFragment.class);
            epg.findViewById(R.id.save).performClick();
            // A default of -1 makes a missing key fail the assertion rather than look like a real
            // offset. GMT+02:00 has a raw offset of two hours, which is 7200 seconds.
            long offset = PreferenceManager.getDefaultSharedPreferences(epg).getLong("epg_offset_sec", -1);
            assertEquals(7200L, offset);

            // Guide times are taken back by the offset: an event two hours ahead is the one on now.
            long now = System.currentTimeMillis() / 1000;
            EPGEvent ended = event(now - 3600, now - 60);
            // Worked example: the start now+7140 minus the 7200 offset gives now-60, and the stop
            // now+7260 gives now+60, so this event spans now. The ended event stops at now-60 even
            // without the offset, so it is never current.
            EPGEvent ahead = event(now + 7200 - 60, now + 7200 + 60);
            assertEquals((now - 60) * 1000, ahead.getStartTimestamp(offset));
            assertEquals((now + 60) * 1000, ahead.getStopTimestamp(offset));
            assertSame(ahead, StreamUtils.getCurrentEvent(Arrays.asList(ended, ahead), offset));
            // Without the offset, ahead only starts 7140 seconds from now and ended is over, so no
            // event is on and the result is null.
            assertNull(StreamUtils.getCurrentEvent(Arrays.asList(ended, ahead), 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
