/*
 * Starts the web screen with an intent built the way a caller builds one, then reads the WebView
 * shadow's last loaded URL, the title text and the toolbar's visibility. The first case sets the
 * URL, the title and the "no_toolbar" flag. The second sets only a title, so nothing is loaded and
 * the toolbar stays visible.
 */
package com.belrofen.taxi.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrofen.taxi.activity.ActWebView;
import com.belrofen.taxi3555555.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The classic web screen, started as another screen starts it, with the URL in its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActWebViewTest {

    /**
     * setup() runs create, start and resume, so the screen has read its extras before any
     * assertion.
     */
    private static ActWebView start(Intent intent) {
        return Robolectric.buildActivity(ActWebView.class, intent).setup().get();
    }

    /**
     * An explicit intent to ActWebView with no extras; each test adds its own.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), ActWebView.class);
    }

    @Test
    public void loadsTheGivenUrlWithItsTitleAndHidesTheToolbarWhenAsked() {
        // The keys must match the screen's extra keys character for character, or the values are
        // simply absent for it.
        Intent intent = intent()
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL", "https://help.example/terminos")
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE", "Términos")
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_WITH_TOOLBAR", "no_toolbar");
        ActWebView screen = start(intent);

        WebView web = screen.findViewById(R.id.web_view_wbv_content);
        // The shadow records loadUrl calls; a null here means the WebView was never asked to load
        // anything.
        assertEquals("https://help.example/terminos", shadowOf(web).getLastLoadedUrl());
        assertEquals("Términos", ((TextView) screen.findViewById(R.id.web_view_toolbar_txv_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.web_view_lyt_toolbar).getVisibility());
    }

    @Test
    public void withoutAUrlNothingIsLoadedAndTheToolbarStays() {
        // With only a title set, both the URL and the toolbar flag are absent.
        ActWebView screen = start(intent().putExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE", "Ayuda"));

        WebView web = screen.findViewById(R.id.web_view_wbv_content);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_view_lyt_toolbar).getVisibility());
    }
}
