/*
 * Opens AgreementActivity with a title extra under Robolectric and checks, in order, the shown
 * title, the policy page the WebView loads first, that a followed link stays in the same WebView,
 * and that the back view finishes the activity.
 */
package com.dorlerex.jhbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlerex.jhbz.ui.AgreementActivity;
import com.dorlerex.jhbz.ui.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {
    @Test
    public void showsPolicyKeepsLinksInsideAndBackCloses() {
        Intent intent = new Intent(MyApp.getInstance(), AgreementActivity.class).putExtra("title", "隐私协议");
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("隐私协议", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("https://privacy.example/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());

        // Calling the client directly acts as a tapped link; true means the client handled the
        // URL, and the next assertion shows it did so by loading it into this WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://privacy.example/terms.html"));
        assertEquals("https://privacy.example/terms.html", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
