/*
 * Robolectric tests of the place search screen when it is opened to pick a destination. open()
 * sets the device position and launches ActSearchPlace with an empty address, the destination
 * search type and an empty point as JSON. Each test then taps a row, waits for that row's name on
 * the marker's address field, confirms, and reads the chosen point back from the result intent as
 * JSON. Recent and starred places are expected to still be there when a later open() builds a new
 * screen.
 */
package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActSearchPlace;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDUtilGPS;

/** 355: the place search that the main screen opens for the destination. */
public class SearchPlaceTest extends RideRequestBase {

    private ActSearchPlace open() {
        // the device's position, as the main screen stores it from its first fix
        Location here = new Location("gps");
        here.setLatitude(-12.1211);
        here.setLongitude(-77.0297);
        SDUtilGPS.setCurrentLocation(here);
        Intent intent = new Intent(context, ActSearchPlace.class)
                .putExtra("valueAddress", "")
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("EXTRA_KEY_SEARCH_PUNTO", BeanMapper.toJson(new BeanPunto()));
        // setup() runs the activity through create, start and resume, so its views can be looked
        // up as soon as it returns.
        return Robolectric.buildActivity(ActSearchPlace.class, intent).setup().get();
    }

    /** A finger on the list's laid-out row. */
    private static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // A view holder exists only once the RecyclerView has laid out that row, so the lookup
        // returns null until then; the assertion fails if idleUntil gives up first.
        assertTrue(idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A searched place, picked and confirmed, goes back as the destination, and is offered again among the recent places. */
    @Test
    public void aSearchedPlaceIsTheDestinationAndThenARecentPlace() throws Exception {
        ActSearchPlace screen = open();
        TextView field = screen.findViewById(R.id.asp_edtDireccion);
        field.setText("Larcomar");
        // Acts as the keyboard's search key being pressed after the query is typed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = screen.findViewById(R.id.place_listPlaces);
        // Waits until at least one result is listed, so tapping row 0 has a row to find.
        assertTrue(idleUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0));
        tapRow(places, 0);
        TextView pin = screen.findViewById(R.id.asp_edtDireccionMarker);
        assertTrue(idleUntil(() -> "Larcomar".equals(pin.getText().toString())));

        assertTrue(idleUntil(() -> screen.findViewById(R.id.asp_btnListo).isShown()));
        tap(screen.findViewById(R.id.asp_btnListo));
        assertTrue(screen.isFinishing());
        // RESULT_OK along with isFinishing shows the confirmation closed the screen with a result,
        // not a cancel.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BeanPunto destino = BeanMapper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("ExtraKeyResponseFavorite"), BeanPunto.class);
        assertEquals("Larcomar", destino.getDireccion());
        // The 1e-6 tolerance allows for rounding in the JSON round trip but not a different point.
        assertEquals(-12.1318, destino.getLatitud(), 1e-6);
        assertEquals(-77.0307, destino.getLongitud(), 1e-6);

        // A new screen. Its recents list must hold the place confirmed above as row 0, so the
        // earlier confirmation must have been kept.
        ActSearchPlace again = open();
        RecyclerView recents = again.findViewById(R.id.aspl_rcvFavoritosRecientes);
        tapRow(recents, 0);
        TextView recent = again.findViewById(R.id.asp_edtDireccionMarker);
        assertTrue(idleUntil(() -> "Larcomar".equals(recent.getText().toString())));
    }

    /** Favourites: the destination starred on the 355 detail (api/favorito/saveFavorito) is offered on the place search; tapped, it is the place that goes back. */
    @Test
    public void aStarredPlaceIsOfferedAndGoesBack() throws Exception {
        Intent trip = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(
                        trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1318, -77.0307, "Larcomar", 1)))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", "{\"monto\":16.0,\"montoSinDescuento\":16.0}");
        ActServiceDetail detail = Robolectric.buildActivity(ActServiceDetail.class, trip).setup().get();
        detail.findViewById(R.id.det_serv_icon_fav_destiny).performClick();
        // The dialog has to be showing before its positive button is looked up and clicked.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The star icon turning disabled marks the save as done; only after that is the place
        // search opened and expected to list it.
        assertTrue(idleUntil(() -> !detail.findViewById(R.id.det_serv_icon_fav_destiny).isEnabled()));

        ActSearchPlace screen = open();
        tapRow(screen.findViewById(R.id.aspl_rcvFavoritosCustom), 0);
        TextView pin = screen.findViewById(R.id.asp_edtDireccionMarker);
        // Unlike the first test, the name is compared ignoring case.
        assertTrue(idleUntil(() -> "Larcomar".equalsIgnoreCase(pin.getText().toString())));
        assertTrue(idleUntil(() -> screen.findViewById(R.id.asp_btnListo).isShown()));
        tap(screen.findViewById(R.id.asp_btnListo));
        // As in the first test, the chosen point comes back as JSON under the same extra key; only
        // its coordinates are checked here.
        BeanPunto destino = BeanMapper.fromJson(shadowOf(screen).getResultIntent().getStringExtra("ExtraKeyResponseFavorite"), BeanPunto.class);
        assertEquals(-12.1318, destino.getLatitud(), 1e-6);
        assertEquals(-77.0307, destino.getLongitud(), 1e-6);
    }
}
