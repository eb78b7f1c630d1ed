/*
 * Tests the sign-in screen against the panel rule's server. A good sign-in fills
 * MainActivity.streamCache and starts MainActivity, and a remembered user is signed in again on
 * the next start. Back, or leaving the screen, cancels a sign-in in progress, and each kind of
 * refusal shows its own toast. runAWhile is shared with other tests to give background work time
 * to finish. assertRefused runs one failing attempt and checks that the screen stays usable.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import net.lavanatv.R;
import panel.PanelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void signInLoadsTheCatalogueThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = Panel.signIn(splash, Panel.USER, Panel.PASSWORD);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_splash", false));
        assertEquals(splash.getString(R.string.login_success), ((TextView) splash.findViewById(R.id.log)).getText().toString());
        // The panel data fills six cache entries, among them six live streams and two series
        // categories.
        assertEquals(6, MainActivity.streamCache.size());
        assertEquals(6, MainActivity.streamCache.get("live_streams").size());
        assertEquals(2, MainActivity.streamCache.get("series_categories").size());
    }

    @Test
    public void aRememberedUserIsSignedInAtStart() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) first.findViewById(R.id.remember_me)).setChecked(true);
        Panel.signIn(first, Panel.USER, Panel.PASSWORD);

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Panel.USER, ((EditText) next.findViewById(R.id.username)).getText().toString());
        // The remembered sign-in runs in the background, so the test waits until an activity has
        // been started.
        Panel.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOrLeavingCancelsASignInUnderWay() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ((EditText) splash.findViewById(R.id.username)).setText(Panel.USER);
        ((EditText) splash.findViewById(R.id.password)).setText(Panel.PASSWORD);
        splash.findViewById(R.id.login).performClick();
        // The button stays disabled while a request is out, and it is this state that back must
        // undo.
        assertFalse(splash.findViewById(R.id.login).isEnabled());

        splash.onBackPressed();

        assertTrue(splash.findViewById(R.id.login).isEnabled());
        assertFalse(splash.isFinishing());
        // Gives the cancelled request time to complete; no activity may be started from it.
        runAWhile();
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Leaving the app while signing in cancels it too; back again, the screen takes a new try.
        splash.findViewById(R.id.login).performClick();
        // Going through pause and stop and back again cancels the attempt, which re-enables the
        // button.
        controller.pause().stop().restart().start().resume();
        assertTrue(splash.findViewById(R.id.login).isEnabled());
        runAWhile();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void refusalsAreToldAndKeepTheSignInScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The panel's accounts cover each refusal: a wrong password, an expired account and an
        // inactive one.
        assertRefused(splash, Panel.USER, "wrong", R.string.invalid_cred);
        assertRefused(splash, "olduser", "oldpass", R.string.account_expired);
        assertRefused(splash, "paused", "paused1", R.string.account_not_active);
        // With the server stopped no connection is possible, which must be reported as a network
        // error.
        panel.server.stop();
        assertRefused(splash, Panel.USER, Panel.PASSWORD, R.string.network_error);

        // The next sign-in has its three retries again: four requests to a failing panel.
        int[] requests = {0};
        // A bare server on the panel's port answers every request with 500 and counts them. One
        // try plus three retries gives 4, which shows the earlier failed sign-in did not use up
        // this one's retries.
        HttpServer failing = HttpServer.create(new InetSocketAddress(PanelServer.DEFAULT_PORT), 0);
        failing.createContext("/", exchange -> {
            // The counter is a one-element array so the handler lambda can change it.
            requests[0]++;
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            assertRefused(splash, Panel.USER, Panel.PASSWORD, R.string.network_error);
        } finally {
            failing.stop(0);
        }
        assertEquals(4, requests[0]);
    }

    /** Lets the app run for some three seconds of real time, time enough for a whole sign-in. */
    static void runAWhile() {
        int[] turns = {0};
        // Each poll of waitFor adds a turn, and the wait ends after the 300th; the polls, not a
        // clock, set the length.
        Panel.waitFor(() -> ++turns[0] > 300);
    }

    private static void assertRefused(SplashActivity splash, String user, String password, int message) {
        // Clears earlier toasts so the wait below sees only this attempt's answer.
        ShadowToast.reset();
        ((EditText) splash.findViewById(R.id.username)).setText(user);
        ((EditText) splash.findViewById(R.id.password)).setText(password);
        splash.findViewById(R.id.login).performClick();
        // The refusal arrives asynchronously; any toast ends the wait, and its text is checked
        // next.
        Panel.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(splash.getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.findViewById(R.id.login).isEnabled());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
