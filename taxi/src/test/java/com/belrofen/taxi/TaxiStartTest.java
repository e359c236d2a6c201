package com.belrofen.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.dispatch.activity.ActSplashDispatch;
import com.belrofen.taxi.dispatch.activity.ActVerifyPhone;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import pe.com.renlerel.retrofit.request.HttpMapStyle;
import pe.com.renlerel.util.Parameters;
import pe.com.selnelia.util.SDPreference;
import standin.StandIn;
import start.Start;
import start.StartRun;

/**
 * The program's start: the Application comes up, the manifest's launcher (the dispatch splash)
 * downloads the masters from the server and, with no user signed in, goes on to the sign-up step
 * that the downloaded parameters ask for. The stand-in answers the start (in-process, on a port
 * of its own, set as the program's company server); the device is tools/start's (start.Start).
 */
@Config(application = StartRun.TaxiApplication.class)
public class TaxiStartTest extends Start {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start(0, -1);
        // The store's version check asks an http:// page: the device's proxy is the stand-in too.
        device(-12.0464, -77.0428, standIn.port());
        Context context = ApplicationProvider.getApplicationContext();
        SDPreference.putMultiProcessString(context, "key_ParameterConnection", "key_pcCompany");
        SDPreference.putMultiProcessString(context, "key_UrlName", standIn.url());
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void theLauncherDownloadsTheMastersAndAsksForThePhone() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof ApplicationClass);

        Activity splash = launch();
        assertEquals(ActSplashDispatch.class.getName(), started.get(0).getComponent().getClassName());

        // The splash waits 3 s, then downloads the masters; the version check follows.
        runUntil(() -> started.size() > 1, 60_000);

        // The map style and the masters that the stand-in gives (its seed switches the SMS check on) are kept.
        assertEquals(standIn.seed.object("taxi").get("mapStyle"),
                JsonParser.parseString(SDPreference.getString(context, HttpMapStyle.KEY_MAP_STYLE)));
        assertTrue(Parameters.isPhoneVerifiedBySms(context));
        assertEquals(ActVerifyPhone.class.getName(), started.get(1).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
