package com.belrofen.taxi.apocalypse.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.belrofen.taxi.apocalypse.activity.main.view.ViewMainOfferInfo;

import org.robolectric.Robolectric;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import nexus.client.logic.model.bean.common.BeanCoordinate;
import java.util.function.BooleanSupplier;

import nexus.client.logic.model.bean.access.common.BeanClient;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.util.ClientPreferences;
import pe.com.dorravio.bean.BeanMapper;
import standin.StandIn;
import start.StartRun;

/** The apocalypse home as ActCloudSync leaves the program: the flag, the urls of the stand-in and a signed-in client. */
final class MainScreen {
    static final String CLIENT = "c-355-7";

    static StandIn start() throws Exception {
        StartRun.TaxiApplication.providers(ApplicationProvider.getApplicationContext());
        StandIn standIn = StandIn.start(0, -1);
        ClientPreferences.INSTANCE.setApocalypse(true);
        ClientPreferences.INSTANCE.setAccessUrl(standIn.url() + "/");
        ClientPreferences.INSTANCE.setClientUrl(standIn.url() + "/");
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson("{\"id\":\"" + CLIENT + "\",\"firstName\":\"Lucia\","
                + "\"firstLastName\":\"Quispe\",\"cellPhone\":\"987111222\",\"countryCode\":\"51\"}", BeanClient.class));
        return standIn;
    }

    /** The client registered on the stand-in as the sign-up does, and signed in with the bean it answers (the profile's calls need a known client). */
    static void signUp(StandIn standIn) throws Exception {
        JsonObject bean = post(standIn, "v1/client/register", "{\"cellPhone\":\"987111222\",\"countryCode\":\"51\",\"firstName\":\"Lucia\"}");
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson(bean.toString(), BeanClient.class));
    }

    /** A member of the stand-in's company (its phone on the company's list), registered and signed in with the bean it answers (the company first, then the personal account). */
    static String member(StandIn standIn) throws Exception {
        JsonObject bean = post(standIn, "v1/client/register", "{\"cellPhone\":\"999111333\",\"countryCode\":\"51\",\"firstName\":\"Pedro\"}");
        NexusDao.INSTANCE.setClient(BeanMapper.INSTANCE.fromJson(bean.toString(), BeanClient.class));
        return bean.get("id").getAsString();
    }

        /** The flag is kept in the program's DataStore, and the ride in Room, which outlive a test in one JVM: later tests start on the 355 flow with no ride. */
    static void stop(StandIn standIn) {
        standIn.stop();
        NexusDao.INSTANCE.deleteService();
        ClientPreferences.INSTANCE.setApocalypse(false);
        ClientPreferences.INSTANCE.setClientUrl("");
    }

    static ActMain open(Intent intent) {
        Context context = ApplicationProvider.getApplicationContext();
        if (intent == null) intent = new Intent(context, ActMain.class);
        return Robolectric.buildActivity(ActMain.class, intent).setup().get();
    }

    /** The address panel's confirm asks the home for the offer of this route (Plaza Mayor to Miraflores). */
    static void requestOffer(ActMain screen) {
        screen.requestOffer(null, null, null, null, null, point(-12.0464, -77.0428, "Plaza Mayor"),
                point(-12.1211, -77.0297, "Parque Kennedy"));
    }

    static BeanCoordinate point(double lat, double lng, String name) {
        BeanCoordinate point = new BeanCoordinate();
        point.setLatitude(lat);
        point.setLongitude(lng);
        point.setMainText(name);
        point.setSecondaryText("Lima");
        return point;
    }

    /** A ride booked on the stand-in as the home books it (offer, then booking), and accepted by a driver. */
    static String acceptedRide(StandIn standIn) throws Exception {
        String id = booking(standIn, "\"immediate\":true");
        standIn.rides.step(id, "accept", null);
        return id;
    }

    /** A ride booked as the home books it: an offer, then the booking with {@code when} (immediate, or later and its dateTime). */
    static String booking(StandIn standIn, String when) throws Exception {
        String stops = "\"origin\":{\"latitude\":-12.0464,\"longitude\":-77.0428,\"mainText\":\"Plaza Mayor\"},"
                + "\"destinations\":[{\"latitude\":-12.1211,\"longitude\":-77.0297,\"mainText\":\"Parque Kennedy\"}]";
        JsonObject offer = post(standIn, "v1/offer", "{\"clientId\":\"" + CLIENT + "\"," + stops + "}");
        String reference = offer.getAsJsonArray("offers").get(0).getAsJsonObject().get("referenceId").getAsString();
        return post(standIn, "v1/booking", "{\"clientId\":\"" + CLIENT + "\",\"referenceId\":\"" + reference
                + "\"," + when + "}").get("serviceId").getAsString();
    }

    static JsonObject post(StandIn standIn, String path, String json) throws Exception {
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(standIn.url() + "/" + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(answer.body()).getAsJsonObject();
    }

    /** The fare panel's offer as it stands, to tell the one asked for again from it. */
    static Object offer(ActMain screen) {
        return ((ViewMainOfferInfo) screen.findViewById(com.belrofen.taxi.R.id.amc_viewMainOfferInfo)).getOffer();
    }

    /** The fare panel asked the offer again: waits until a new one is back (not {@code before}), the panel's progress ended and its offer chosen again (the home's loading ended). */
    static boolean offeredAgain(ActMain screen, Object before) throws InterruptedException {
        return await(() -> offer(screen) != null && offer(screen) != before
                && screen.findViewById(com.belrofen.taxi.R.id.vmoib_progressBar).getVisibility() != View.VISIBLE
                && screen.findViewById(com.belrofen.taxi.R.id.amc_viewLoad).getVisibility() != View.VISIBLE);
    }

    /** A tap: the screens drop taps within a second of the last one, so a second passes first. */
    static void click(View view) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (HTTP answers come from other threads). */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Robolectric's clock moves with the looper, so the bound counts rounds (about 8 s of real time)
        for (int round = 0; round < 300; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }
}
