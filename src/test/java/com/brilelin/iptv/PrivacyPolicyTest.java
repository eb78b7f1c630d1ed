/*
 * Checks that the sign-in screen's privacy link opens the English policy page in a popup and that
 * the popup's close button dismisses it. The single test runs in a fixed order: it finds the
 * clickable span, clicks it, then inspects the popup's WebView. It then runs the page-finished
 * callback by hand and closes the popup.
 */
package com.brilelin.iptv;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelin.iptv.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.lavanatv.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void theLinkShowsThePolicyPageInAPopup() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView link = splash.findViewById(R.id.privacy_link);
        Spanned text = (Spanned) link.getText();
        // Takes the first ClickableSpan found over the whole text; the assertion below requires
        // that this span covers exactly the privacy_policy string.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(splash.getString(R.string.privacy_policy),
                text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());

        span.onClick(link);

        // The popup is read from the application shadow as the latest popup window, which is the
        // one the span click just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView page = popup.getContentView().findViewById(R.id.contents);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy_en.html", url);
        // Stripping the asset-URL prefix gives the path inside the assets, so the test reads the
        // same file the WebView was pointed at.
        try (InputStream in = splash.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // check covers the entire page.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
        // Robolectric does not load pages, so the client's finish callback is called directly; the
        // two checks after it show the page is revealed and the spinner hidden only at that point.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.progress_bar).getVisibility());

        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }
}
