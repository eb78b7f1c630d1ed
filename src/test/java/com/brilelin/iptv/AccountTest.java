/*
 * Checks that the drawer's account item opens an account screen filled from the account the test
 * panel holds for the signed-in user. The test registers that user with a status and an expiry in
 * epoch seconds, opens the screen from the drawer, and drains the main looper so the fragment
 * change runs. It then compares the action bar title and each field's text, the expiry as a local
 * date-time.
 */
package com.brilelin.iptv;

import android.os.Looper;
import android.widget.TextView;

import com.brilelin.iptv.activities.MainActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragments.AccountFragment;
import net.lavanatv.R;

import java.text.DateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void theAccountScreenShowsTheSignedInAccount() {
        // Epoch seconds, as the panel takes them; the final assertion multiplies by 1000 because
        // Date wants milliseconds.
        long expiry = 4102444800L;
        panel.server.addAccount(Panel.USER, Panel.PASSWORD, "Active", expiry);
        MainActivity main = Panel.signedIn().get();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account, 0);
        // The drawer action only posts the fragment change, so without draining the looper the
        // frame would still hold the home screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(HomeTest.frame(main) instanceof AccountFragment);
        assertEquals("Account", main.getSupportActionBar().getTitle().toString());
        assertEquals(Panel.USER, text(main, R.id.username));
        assertEquals("Active", text(main, R.id.status));
        assertEquals("No", text(main, R.id.is_trial));
        assertEquals("1", text(main, R.id.max_connections));
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(expiry * 1000)), text(main, R.id.expiry_date));
    }

    /**
     * Reads the shown text of a TextView in the activity. It fails with a ClassCastException if
     * the id names another kind of view.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
