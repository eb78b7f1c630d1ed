/*
 * Opens the live section from the drawer and checks the categories screen: the header count, one
 * category row's stream count, and a button that totals every stream across categories. Clicking
 * that button replaces the frame with a streams screen whose title and row count must both equal
 * the total on the button.
 */
package com.brilelin.iptv;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.brilelin.iptv.activities.MainActivity;

import net.lavanatv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragments.CategoriesFragment;
import app.fragments.StreamsFragment;

import static com.brilelin.iptv.Lists.row;
import static com.brilelin.iptv.Lists.text;
import static com.brilelin.iptv.StreamsTest.frame;
import static com.brilelin.iptv.StreamsTest.rows;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void categoriesShowTheirStreamCountsAndAllStreamsOpensEveryChannel() {
        MainActivity main = Panel.signedIn().get();
        RecyclerView live = Lists.open(main, R.id.nav_live);

        View screen = frame(main, CategoriesFragment.class).getView();
        assertEquals("3 categories", text(screen, R.id.title));
        // Position 1 is the second row; row polls until the adapter has laid it out, so the text
        // is never read from a missing holder.
        assertEquals("Sports", text(row(live, 1), R.id.label));
        assertEquals("2 streams", text(row(live, 1), R.id.subtitle));
        Button all = screen.findViewById(R.id.all_streams);
        assertEquals("All streams (6)", all.getText().toString());

        all.performClick();
        // The click changes fragments asynchronously, so the test polls for the new screen before
        // reading its title.
        Panel.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof StreamsFragment);
        assertEquals("Live TV: 6 channels", text(frame(main, StreamsFragment.class).getView(), R.id.title));
        // shown waits for the list in the new frame to have children, so the six rows are counted
        // on the streams list and not the old categories one.
        assertEquals(6, rows(Lists.shown(main)));
    }
}
