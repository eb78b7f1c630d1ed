/*
 * Walks every drawer item and checks which screen each puts in the frame and with which type
 * argument. It also checks that drawer switches leave no back stack, that a toolbar search opens a
 * streams screen of type "search", and that settings starts its own activity. Sign-out must finish
 * the home screen and start the sign-in screen, which, although remember me was ticked, stays idle
 * with an empty username and an enabled login button. drawer() drains the looper after each item
 * so the frame already shows the new screen when it is read.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.brilelin.iptv.activities.MainActivity;
import com.brilelin.iptv.activities.SettingsActivity;
import com.brilelin.iptv.activities.SplashActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragments.AccountFragment;
import app.fragments.CategoriesFragment;
import app.fragments.FavoritesFragment;
import app.fragments.FullEpgFragment;
import app.fragments.MainFragment;
import app.fragments.StreamsFragment;
import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public Panel panel = new Panel();

    @Test
    public void theDrawerAndMenuReachEveryScreenAndSignOutReturnsToSignIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((CheckBox) splash.findViewById(R.id.remember_me)).setChecked(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Panel.signIn(splash, Panel.USER, Panel.PASSWORD)).setup().get();

        assertEquals("live", drawer(main, R.id.nav_live, CategoriesFragment.class).getArguments().getString("type"));
        assertEquals("vod", drawer(main, R.id.nav_vod, CategoriesFragment.class).getArguments().getString("type"));
        assertEquals("series", drawer(main, R.id.nav_series, CategoriesFragment.class).getArguments().getString("type"));
        assertEquals("all", drawer(main, R.id.nav_favorites, FavoritesFragment.class).getArguments().getString("type"));
        drawer(main, R.id.nav_full_epg, FullEpgFragment.class);
        drawer(main, R.id.nav_account, AccountFragment.class);
        drawer(main, R.id.nav_home, MainFragment.class);
        // Seven drawer switches in a row leave no back-stack entries.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("news", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("search", ((StreamsFragment) HomeTest.frame(main)).getArguments().getString("type"));

        // Settings starts a separate activity and leaves the frame alone, so the frame still holds
        // the search results screen.
        drawer(main, R.id.nav_settings, StreamsFragment.class);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Sign-out also leaves the frame as it was; its effect is that the activity finishes and
        // the sign-in screen starts.
        drawer(main, R.id.nav_sign_out, StreamsFragment.class);
        assertTrue(main.isFinishing());
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), signIn.getComponent().getClassName());
        SplashActivity back = Robolectric.buildActivity(SplashActivity.class, signIn).setup().get();
        SignInTest.runAWhile();
        // After letting it run a while, the rebuilt sign-in screen has started nothing, so it does
        // not sign in again by itself.
        assertNull(shadowOf(back).peekNextStartedActivity());
        assertTrue(back.findViewById(R.id.login).isEnabled());
        assertEquals("", ((EditText) back.findViewById(R.id.username)).getText().toString());
    }

    /** Picks a drawer item and returns the screen then in the frame. */
    private static <T extends Fragment> T drawer(MainActivity main, int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer action only posts the change; draining the looper runs it before the cast,
        // which throws if the frame holds some other screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.cast(HomeTest.frame(main));
    }
}
