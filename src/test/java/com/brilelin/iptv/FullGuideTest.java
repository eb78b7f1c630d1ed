/*
 * Drives the full guide screen and the XMLTV parser behind it. The first test locks the first live
 * channel, opens the guide from the drawer, waits for the grid, then checks the channel cells,
 * playing with a wrong and then the right PIN, playing an unlocked channel, go to now, refresh,
 * and a rotation that rebuilds the screen. The second swaps the shared stream cache for two
 * hand-made live streams, parses a small XMLTV document against them, and restores the cache
 * afterwards. The helpers re-read the frame on each call because refresh and rotation replace what
 * it holds.
 */
package com.brilelin.iptv;

import android.content.pm.ActivityInfo;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.custom.EpgXmlParser;
import com.brilelin.iptv.models.LiveStream;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.fragments.FullEpgFragment;

import net.lavanatv.R;

import static com.brilelin.iptv.ParentalLockTest.contextMenu;
import static com.brilelin.iptv.ParentalLockTest.enterPin;
import static com.brilelin.iptv.ParentalLockTest.firstRow;
import static com.brilelin.iptv.ParentalLockTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full guide: XMLTV download into the channel grid, play (PIN when locked), go to now, refresh, rotate; XMLTV parsing. */
@RunWith(RobolectricTestRunner.class)
public class FullGuideTest {
    @Rule
    public Panel panel = new Panel();

    /**
     * Whatever fragment the main frame holds now; null when it holds none.
     */
    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits for the full guide on screen to have loaded and returns its grid. */
    private static ViewGroup loadedGuide(MainActivity main) {
        // The checks run in order: type, then a view to search, then the grid's visibility.
        // Because the grid shows only once the guide has loaded, the same wait also serves after a
        // refresh or a rotation.
        Panel.waitFor(() -> screen(main) instanceof FullEpgFragment && screen(main).getView() != null
                && screen(main).getView().findViewById(R.id.epg).getVisibility() == View.VISIBLE);
        return screen(main).getView().findViewById(R.id.epg);
    }

    /** The grid's channel cells: the cells below the time row that take no focus. */
    private static List<TextView> channelCells(ViewGroup guide) {
        List<TextView> cells = new ArrayList<>();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View child = guide.getChildAt(i);
            // A channel cell is a TextView that takes no focus and whose top lies strictly below
            // the current vertical scroll. A cell at the scroll top, such as the time row in an
            // unscrolled grid, is therefore left out.
            if (child instanceof TextView && !child.isFocusable() && child.getTop() > guide.getScrollY()) {
                cells.add((TextView) child);
            }
        }
        return cells;
    }

    private static int playedStreamId(MainActivity main) {
        // Consumes the next started intent and reads its stream extra; it throws if nothing was
        // started.
        return ((LiveStream) shadowOf(main).getNextStartedActivity().getParcelableExtra("stream")).getId();
    }

    @Test
    public void fullGuideShowsEveryChannelAndPlaysOneWithThePinWhenLocked() {
        MainActivity main = Panel.signedIn().get();
        MainActivity.preferences.edit().putString("lock_pin", "1234").commit();
        ParentalLockTest.openLiveStreams(main);
        // Locking the first live row before opening the guide makes that channel, the guide's
        // first, ask for the PIN.
        contextMenu(firstRow(main), R.string.lock_stream);
        enterPin("1234");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_full_epg, 0);
        ViewGroup guide = loadedGuide(main);

        // The five channels of the XMLTV guide in its order, with their programmes.
        List<TextView> channels = channelCells(guide);
        assertEquals(5, channels.size());
        assertEquals("Harbor News 24", channels.get(0).getText().toString());
        assertEquals("Little Lanterns", channels.get(4).getText().toString());
        // More than five programme cells across five channels means at least one channel shows
        // more than one programme.
        assertTrue(ChannelGuideTest.programmeCells(guide).size() > 5);

        // The locked channel plays after the right PIN only; another one at once.
        channels.get(0).performClick();
        // A wrong PIN only shows the toast; the null below proves nothing was started.
        enterPin("0000");
        assertEquals(main.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        channels.get(0).performClick();
        enterPin("1234");
        assertEquals(101, playedStreamId(main));
        // Channel 1 is not locked, so it plays with no PIN dialog.
        channels.get(1).performClick();
        assertEquals(102, playedStreamId(main));

        // Go to now, refresh and rotate.
        guide.scrollTo(0, 0);
        shadowOf(main).clickMenuItem(R.id.go_to_now);
        idle();
        assertTrue(guide.getScrollX() > 0);
        shadowOf(main).clickMenuItem(R.id.refresh_epg);
        // The progress bar shows as soon as refresh is chosen; loadedGuide then waits for the grid
        // to return.
        assertEquals(View.VISIBLE, screen(main).getView().findViewById(R.id.progress_bar).getVisibility());
        loadedGuide(main);
        // Rotation recreates the screen, so waiting for a different instance makes sure the last
        // count is read from the rebuilt guide and not the old one.
        Fragment before = screen(main);
        shadowOf(main).clickMenuItem(R.id.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        Panel.waitFor(() -> screen(main) != before);
        assertEquals(5, channelCells(loadedGuide(main)).size());
    }

    @Test
    public void xmltvParserGroupsTheKnownChannelsProgrammesAndSkipsTheRest() throws Exception {
        // The parser resolves channel ids against the shared static cache, so it is saved here and
        // put back in finally for the other tests.
        Map<String, ArrayList<? extends Parcelable>> cache = MainActivity.streamCache;
        // Gson reads this lenient JSON with unquoted names and single quotes into two live streams
        // carrying only an id and a guide channel id.
        ArrayList<LiveStream> live = new Gson().fromJson("[{stream_id: 1, epg_channel_id: 'a'}, {stream_id: 2, epg_channel_id: 'b'}]",
                new TypeToken<ArrayList<LiveStream>>() {}.getType());
        MainActivity.streamCache = new HashMap<>();
        MainActivity.streamCache.put("live_streams", live);
        // Channel a is declared but its programme comes later; b's programmes come first, one
        // channel matches no stream, a's programme has an empty title, and a category holds a
        // nested tag the parser must get past.
        String xml = "<tv><channel id='a'><display-name>A</display-name></channel>"
                + "<programme start='20240101100000 +0100' stop='20240101110000 +0100' channel='b'>"
                + "<title>B one</title><category><sub/></category></programme>"
                + "<programme start='20240101100000 +0100' stop='20240101110000 +0100' channel='unknown'><title>X</title></programme>"
                + "<programme start='20240101110000 +0100' stop='20240101120000 +0100' channel='a'><title/><desc>d</desc></programme>"
                + "<programme start='20240101110000 +0100' stop='20240101120000 +0100' channel='b'><title>B two</title></programme></tv>";
        try {
            LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> guide = parse(xml);
            // Channels in the order they first appear, programmes in document order, times with their zone.
            assertEquals(Arrays.asList(live.get(1), live.get(0)), new ArrayList<>(guide.keySet()));
            assertEquals("B one", guide.get(live.get(1)).get(0).getTitle());
            assertEquals("B two", guide.get(live.get(1)).get(1).getTitle());
            // An empty title element gives an empty string, not null.
            assertEquals("", guide.get(live.get(0)).get(0).getTitle());
            // Worked example: 10:00 at +0100 is 09:00 UTC, and a's stop of 12:00 at +0100 is 11:00
            // UTC.
            assertEquals(Instant.parse("2024-01-01T09:00:00Z").toEpochMilli(), guide.get(live.get(1)).get(0).getStartMillis());
            assertEquals(Instant.parse("2024-01-01T11:00:00Z").toEpochMilli(), guide.get(live.get(0)).get(0).getStopMillis());
            // A document without the expected root is rejected with the pull parser's exception.
            assertThrows(XmlPullParserException.class, () -> parse("<html><body/></html>"));
        } finally {
            MainActivity.streamCache = cache;
        }
    }

    private static LinkedHashMap<LiveStream, List<EpgXmlParser.Programme>> parse(String xml) throws Exception {
        // The XML is handed over as UTF-8 bytes, just as a download would be.
        return new EpgXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
