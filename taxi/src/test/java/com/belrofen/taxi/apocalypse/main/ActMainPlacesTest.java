package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.belrofen.taxi.R;

import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import start.StartRun;
import nexus.client.logic.model.room.NexusDao;
import nexus.client.logic.model.room.NexusDatabase;
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration;
import standin.Rides.Ride;
import standin.StandIn;
import standin.gms.ShadowGoogleMap;

/** The apocalypse home's map and address panels: the drivers near the pin, the route's points and stops, the favourite places. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class, shadows = ActMainPlacesTest.DeviceGeocoder.class)
public class ActMainPlacesTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { MainScreen.stop(standIn); }

    /** The device's geocoder: every point it is asked about is on the street the test names. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static String street = "";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(new Locale("es", "PE"));
            address.setAddressLine(0, street + ", Lima, Perú");
            address.setLocality("Lima");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return Collections.singletonList(address);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(lat, lng, max));
        }
    }

    /** The map, on whose centre the geocoder names the given street. */
    private static ShadowGoogleMap map(String street) throws Exception {
        DeviceGeocoder.street = street;
        assertTrue(MainScreen.await(() -> !ShadowGoogleMap.maps().isEmpty()));
        GoogleMap map = ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1);
        return Shadow.extract(map);
    }

    /** Where the pin stops, the free drivers around it come onto the map. */
    @Test
    public void theDriversNearThePinShowOnTheMap() throws Exception {
        ActMain screen = MainScreen.open(null);
        ShadowGoogleMap map = map("Jr. de la Unión");
        map.drag(new LatLng(-12.0464, -77.0428));
        assertTrue(MainScreen.await(() -> at(map, -12.0500, -77.0400) && at(map, -12.0900, -77.0500)));
    }

    /** The home with its pin stopped at the Plaza Mayor, whose street it shows. */
    private static ActMain home() throws Exception {
        ActMain screen = MainScreen.open(null);
        ShadowGoogleMap map = map("Jr. de la Unión");
        map.drag(new LatLng(-12.0464, -77.0428));
        TextView origin = screen.findViewById(R.id.vmr_txvDirectionOrigin);
        assertTrue(MainScreen.await(() -> "Jr. de la Unión".equals(origin.getText().toString())));
        return screen;
    }

    /** In the row being edited: types the place and waits for its answers. */
    private static RecyclerView search(ActMain screen, String place) throws Exception {
        EditText field = screen.findViewById(R.id.vma_edtSingle);
        field.setText(place);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView answers = screen.findViewById(R.id.vma_rvAddress);
        assertTrue(MainScreen.await(() -> answers.getAdapter().getItemCount() > 0));
        return answers;
    }

    /** In the row being edited: searches the place, picks the first answer and confirms it on the map. */
    private static void pick(ActMain screen, String place) throws Exception {
        EditText field = screen.findViewById(R.id.vma_edtSingle);
        RecyclerView answers = search(screen, place);
        // the list as the screen lays it out (its rows know their place in it)
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 1920);
        MainScreen.click(answers.findViewHolderForAdapterPosition(0).itemView);
        TextView chosen = screen.findViewById(R.id.vmav_edtAddress);
        assertTrue(MainScreen.await(() -> place.equals(chosen.getText().toString())));
        // both fields as the phone draws them
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 760, Bitmap.Config.ARGB_8888));
        field.draw(canvas);
        chosen.draw(canvas);
        MainScreen.click(screen.findViewById(R.id.vmav_btnConfirm));
    }

    /** The priced route, booked from the fare panel: its origin, then its destinations, as the ride's quote names them. */
    private List<String> booked(ActMain screen) throws Exception {
        return booked(screen, MainScreen.CLIENT);
    }

    private List<String> booked(ActMain screen, String client) throws Exception {
        RecyclerView offers = screen.findViewById(R.id.vmoib_rvTypeService);
        assertTrue(MainScreen.await(() -> offers.getAdapter().getItemCount() > 0
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() != View.VISIBLE));
        MainScreen.click(screen.findViewById(R.id.vmoi_btnConfirm));
        assertTrue(MainScreen.await(() -> !standIn.rides.of("taxi", client).isEmpty() && standIn.rides.of("taxi", client).get(0).extra.get("quote") != null));
        JsonObject quote = (JsonObject) standIn.rides.of("taxi", client).get(0).extra.get("quote");
        List<String> route = new ArrayList<>();
        route.add(quote.getAsJsonObject("origin").get("mainText").getAsString());
        quote.getAsJsonArray("destinations").forEach(d -> route.add(d.getAsJsonObject().get("mainText").getAsString()));
        return route;
    }

    /** "where to" from the pin's street, a searched destination confirmed on the map: the route is priced and booked. A search left by the back arrows first returns to the home's start panel, which lists the earlier ride's destination. */
    @Test
    public void thePinAndASearchedPlaceAreTheRoute() throws Exception {
        MainScreen.signUp(standIn);
        String client = NexusDao.INSTANCE.getClient().getId();
        standIn.rides.create("taxi", client, new JsonObject(), 1, -12.0464, -77.0428, -12.1211, -77.0297);
        ActMain screen = home();
        MainScreen.click(screen.findViewById(R.id.vmr_btnPickup));
        search(screen, "Miraflores");
        MainScreen.click(screen.findViewById(R.id.vma_imbBack));
        MainScreen.click(screen.findViewById(R.id.vma_imbBack));
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainAddress).getVisibility() == View.GONE
                && screen.findViewById(R.id.amc_viewMainRecent).getVisibility() == View.VISIBLE));
        // the start panel lists the destination of the client's earlier ride
        RecyclerView frequents = screen.findViewById(R.id.vmr_rvFrequents);
        assertTrue(MainScreen.await(() -> frequents.getAdapter().getItemCount() == 1));
        frequents.layout(0, 0, 1080, 1920);
        assertEquals("Parque Kennedy", ((TextView) frequents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.irf_txvAddressMain)).getText().toString());
        MainScreen.click(screen.findViewById(R.id.vmr_btnPickup));
        pick(screen, "Larcomar");
        MainScreen.click(screen.findViewById(R.id.vma_btnConfirm));
        assertEquals(Arrays.asList("Jr. de la Unión", "Larcomar"), booked(screen, client));
    }

    /** Favourites: the client's saved place (Casa, Larcomar) is offered on the address panel; picked for the destination, it is the route priced and booked. */
    @Test
    public void aFavouritePlaceIsTheDestination() throws Exception {
        MainScreen.signUp(standIn);
        String client = NexusDao.INSTANCE.getClient().getId();
        MainScreen.post(standIn, "v2/profile/" + client + "/companies/" + NexusDao.INSTANCE.getCompany().getCompanyId() + "/addresses/favorites",
                "{\"alias\":\"Casa\",\"latitude\":-12.1318,\"longitude\":-77.0307,\"mainText\":\"Larcomar\",\"secondaryText\":\"Miraflores\"}");
        ActMain screen = home();
        MainScreen.click(screen.findViewById(R.id.vmr_btnPickup));
        RecyclerView rows = screen.findViewById(R.id.vma_rvAddress);
        assertTrue(MainScreen.await(() -> rows.getAdapter().getItemCount() > 0));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        MainScreen.click(rows.findViewHolderForAdapterPosition(0).itemView);
        MainScreen.click(screen.findViewById(R.id.vma_btnConfirm));
        assertEquals(Arrays.asList("Jr. de la Unión", "Larcomar"), booked(screen, client));
    }

    /** A stop added after the destination goes into the priced and booked route, in its order. */
    @Test
    public void anAddedStopIsPartOfTheRoute() throws Exception {
        // the masters that sign-in stored allow three destinations
        NexusDatabase.Companion.getDatabase().DaoConfiguration().insert(Collections.singletonList(
                new RoomConfiguration("PAR_MAX_DESTINATION_IN_APPLICATION", "3")));
        ActMain screen = home();
        MainScreen.click(screen.findViewById(R.id.vmr_btnPickup));
        pick(screen, "Parque Kennedy");
        MainScreen.click(screen.findViewById(R.id.vma_viewAdd));
        pick(screen, "Larcomar");
        MainScreen.click(screen.findViewById(R.id.vma_btnConfirm));
        assertEquals(Arrays.asList("Jr. de la Unión", "Parque Kennedy", "Larcomar"), booked(screen));
    }

    /** The client's two favourite places are offered on the address panel; a favourite's star removes it on the server, and the panel lists what is left. */
    @Test
    public void theFavouritesAreOfferedAndOneIsRemoved() throws Exception {
        MainScreen.signUp(standIn);
        String favorites = "v2/profile/" + NexusDao.INSTANCE.getClient().getId() + "/companies/" + NexusDao.INSTANCE.getCompany().getCompanyId() + "/addresses/favorites";
        MainScreen.post(standIn, favorites, "{\"alias\":\"Casa\",\"latitude\":-12.1211,\"longitude\":-77.0297,\"mainText\":\"Parque Kennedy\"}");
        MainScreen.post(standIn, favorites, "{\"alias\":\"Trabajo\",\"latitude\":-12.0464,\"longitude\":-77.0428,\"mainText\":\"Plaza Mayor\"}");
        ActMain screen = home();
        MainScreen.click(screen.findViewById(R.id.vmr_btnPickup));
        RecyclerView rows = screen.findViewById(R.id.vma_rvAddress);
        assertTrue(MainScreen.await(() -> rows.getAdapter().getItemCount() == 2));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Casa", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ia_txvAddressMain)).getText().toString());
        MainScreen.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ia_btnFavorite));
        assertTrue(MainScreen.await(() -> rows.getAdapter().getItemCount() == 1));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Trabajo", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ia_txvAddressMain)).getText().toString());
    }

    /** During the ride, the panel's 'Agregar parada' adds a searched place to the ride once the dialog confirms it; the place's map and the loading bar then close. */
    @Test
    public void aPlaceSearchedDuringTheRideIsAddedToItsDestinations() throws Exception {
        String id = MainScreen.acceptedRide(standIn);
        Ride ride = standIn.rides.get(id);
        ActMain screen = MainScreen.open(new Intent(ApplicationProvider.getApplicationContext(), ActMain.class)
                .putExtra("NOTIFICATION", true).putExtra("SERVICE_NOTIFICATION", id));
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainService).getVisibility() == View.VISIBLE));
        map("Jr. de la Unión");
        MainScreen.click(screen.findViewById(R.id.vms_btnDestination));
        pick(screen, "Larcomar");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Larcomar", ((TextView) confirm.findViewById(R.id.dd_txvMain)).getText().toString());
        MainScreen.click(confirm.findViewById(R.id.dd_btnUpdate));
        assertTrue(MainScreen.await(() -> ((List<?>) ride.extra.get("stops")).size() == 3));
        // the answer closes the place's map over the ride panel: the panel is seen again
        assertTrue(MainScreen.await(() -> screen.findViewById(R.id.amc_viewMainAddressValidate).getVisibility() == View.GONE
                && screen.findViewById(R.id.amc_viewLoad).getVisibility() == View.GONE));
        String added = ((JsonObject) ((List<?>) ride.extra.get("stops")).get(2)).get("mainText").getAsString();
        assertTrue(added, added.startsWith("Larcomar"));
    }

    private static boolean at(ShadowGoogleMap map, double lat, double lng) {
        for (Marker marker : map.markers()) if (marker.getPosition().equals(new LatLng(lat, lng)) && marker.isVisible()) return true;
        return false;
    }
}
