/*
 * JUnit rule that starts a PanelServer on the default port with one account before each test and
 * stops it afterwards. It also holds static helpers the UI tests share: a polling wait that drives
 * the main looper, a count of live Volley dispatcher threads, and sign-in through the splash
 * screen. signedIn chains these steps. It builds the splash screen, types the fixed credentials
 * and waits for the started intent. Then it builds MainActivity from that intent.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.os.Looper;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SplashActivity;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import panel.PanelServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the panel stand-in for one test with an account of the test's own, waits
 * for the app's network and database work, and signs in through the sign-in screen.
 */
public class Panel extends ExternalResource {
    public static final String USER = "tester";
    public static final String PASSWORD = "secret1";

    public PanelServer server;

    @Override
    protected void before() throws Throwable {
        server = PanelServer.start(PanelServer.DEFAULT_PORT);
        // The expiry is the current Unix time in seconds plus 30 * 24 * 3600 = 2,592,000 s, which
        // is thirty days, so the account stays active through any test.
        server.addAccount(USER, PASSWORD, "Active", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
    }

    @Override
    protected void after() {
        // Stopping the server frees the fixed port, so the next test's before() can start a server
        // on it again.
        server.stop();
    }

    /** Runs the main looper, with the clock going on, until the condition holds (20 s at least). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each turn, so a condition that already holds returns at
        // once without running any looper work.
        for (int turn = 0; !condition.getAsBoolean(); turn++) {
            // The wait fails after 2000 turns. Each turn advances the looper clock by 50 ms, so
            // that is 100 s of looper time, plus 10 ms of real sleep per turn.
            if (turn == 2000) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads, such as Volley's dispatchers and the
                // server, time to progress between looper turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The live threads of the app's Volley request queues, five to a running queue. */
    public static long dispatchers() {
        // Threads are counted by type across the whole JVM, so callers compare against a count
        // taken earlier rather than against a fixed number.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    /** Types the credentials into the sign-in screen, signs in and waits for the main screen's intent. */
    public static Intent signIn(SplashActivity splash, String user, String password) {
        ((android.widget.EditText) splash.findViewById(net.lavanatv.R.id.username)).setText(user);
        ((android.widget.EditText) splash.findViewById(net.lavanatv.R.id.password)).setText(password);
        splash.findViewById(net.lavanatv.R.id.login).performClick();
        // Peeking leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity can still return it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Signs the test's account in and starts the main screen as the sign-in screen does. */
    public static ActivityController<MainActivity> signedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = signIn(splash, USER, PASSWORD);
        assertNotNull(main);
        // setup() takes MainActivity through create, start, post-create, resume and visible, using
        // the intent the sign-in produced.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> true);
        return controller;
    }
}
