/*
 * Checks that the sign-in screen's new-account button sends an ACTION_VIEW intent for the link
 * string resource to whatever app handles it. Once no app resolves that intent, the same click
 * starts nothing and shows the no-app toast instead.
 */
package com.brilelin.iptv;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brilelin.iptv.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAccountTest {

    @Test
    public void theButtonOpensTheLinkInAnotherAppOrTellsWhenNoneCan() {
        // With activity checking on, starting an intent that no registered activity resolves fails
        // in Robolectric. That is what lets the second half of the test reach the no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(splash.getString(R.string.facebook_link)));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browse";
        // Registering one resolver for exactly this intent makes the first click succeed. The same
        // intent is removed below by the package name given here, which leaves nothing to resolve
        // it.
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(view, browser);

        splash.findViewById(R.id.new_account).performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
        assertNull(ShadowToast.getLatestToast());

        // The intent is unchanged and only its resolver is gone, so the second click differs from
        // the first only in whether an app can take it.
        shadowOf(splash.getPackageManager()).removeResolveInfosForIntent(view, "org.example.browser");
        splash.findViewById(R.id.new_account).performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(splash.getString(R.string.no_app_exception), ShadowToast.getTextOfLatestToast());
    }
}
