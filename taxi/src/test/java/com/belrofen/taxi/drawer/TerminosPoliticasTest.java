/*
 * Opens the terms and policies screen, clicks its privacy button and follows the started intent
 * into the web view screen. The web view must load the terms of use page, and the intent must
 * carry the policies title string as the page title.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActTerminosPoliticas;
import com.belrofen.taxi.dispatch.activity.ActWebViewPoliticas;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 322: the drawer's "Ayuda" opens terms and policies; "privacy" shows the terms page under its title. */
public class TerminosPoliticasTest extends DrawerBase {

    @Test
    public void privacyOpensTheTermsPage() {
        ActTerminosPoliticas screen = Robolectric.buildActivity(ActTerminosPoliticas.class,
                new Intent(context, ActTerminosPoliticas.class)).setup().get();
        screen.findViewById(R.id.pre_serv_dmenu_btn_politicas_privacidad).performClick();
        // Robolectric only records the started activity, so the web screen is built from this
        // intent by hand.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActWebViewPoliticas.class.getName(), page.getComponent().getClassName());

        ActWebViewPoliticas web = Robolectric.buildActivity(ActWebViewPoliticas.class, page).setup().get();
        // The privacy button leads to the terms of use address rather than a page of its own.
        assertEquals("https://terms.example/Terminos_de_uso/Terminos_de_uso.html",
                shadowOf((WebView) web.findViewById(R.id.web_view_wbv_content)).getLastLoadedUrl());
        assertEquals(web.getString(pe.com.renlerel.R.string.mp_Politicas_title), page.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_TITLE"));
    }
}
