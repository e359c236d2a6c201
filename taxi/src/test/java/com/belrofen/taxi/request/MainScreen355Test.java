package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import pe.com.renlerel.bean.BeanPunto;
import pe.com.renlerel.util.Enums;
import pe.com.selnelia.bean.BeanMapper;
import standin.gms.ShadowGoogleMap;

/** The 355 main screen on a device with Google Play services: its map opens, and no dialog asks for Play services. */
public class MainScreen355Test extends RideRequestBase {

    @Test
    public void theMainScreenOpensWithTheMap() throws Exception {
        ActServiceCreate355 screen = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        // A map entering ShadowGoogleMap.maps() shows that the screen's map finished setting up.
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty()));
        // Every dialog shown so far is checked, so one that opened and was dismissed passes, while
        // one still showing fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    /** With the pickup pin at the Plaza de Armas, the free drivers near it show on the map and the pin shows the nearest one's minutes. */
    @Test
    public void nearbyDriversAndTheirTimeShowAtThePin() throws Exception {
        ActServiceCreate355 screen = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty()));
        // The newest recorded map is taken as this screen's map.
        GoogleMap map = ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1);
        ShadowGoogleMap shadow = Shadow.extract(map);
        // Dragging the camera puts the pin on these coordinates, the point the driver positions
        // and time are then compared against.
        shadow.drag(new LatLng(-12.0464, -77.0428));
        // driver 501 stands about half a kilometre away: 528 m a minute, rounded up
        Location pin = new Location(""), driver = new Location("");
        pin.setLatitude(-12.0464);
        pin.setLongitude(-77.0428);
        driver.setLatitude(-12.0500);
        driver.setLongitude(-77.0400);
        // distanceTo gives metres. Here it is about 502 m, and 502 / 528 ≈ 0.95 ceils to 1, so the
        // expected label is derived the same way rather than hard-coded.
        String minutes = String.valueOf((int) Math.ceil(pin.distanceTo(driver) / 528.0));
        TextView time = screen.findViewById(R.id.pre_serv_txv_marker_time);
        // The three conditions are polled together because drivers and their time come in
        // asynchronously: the time panel visible, the label equal, and a marker at the driver's
        // point.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.asbc_viewTimeDriver).getVisibility() == View.VISIBLE
                && minutes.equals(time.getText().toString()) && shown(shadow, new LatLng(-12.0500, -77.0400))));
    }

    /**
     * Positions are matched by exact LatLng equality, so the expected point must carry the same
     * doubles; a marker with alpha below 1 does not count as shown.
     */
    private static boolean shown(ShadowGoogleMap map, LatLng at) {
        for (Marker marker : map.markers()) if (marker.getPosition().equals(at) && marker.getAlpha() == 1f) return true;
        return false;
    }

    /** "Recoger aquí" on the pin (tapped) turns to the destination step, and back returns to the pickup. */
    @Test
    public void continueOnThePinAsksForTheDestination() throws Exception {
        ActServiceCreate355 screen = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        View continuar = screen.findViewById(R.id.asbc_btnContinuar);
        // Waiting for isShown matters because tap and the colour reads need the button laid out.
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty() && continuar.isShown()));
        // each step's words stand out from its button, and the two steps' buttons differ
        int recoger = ground((Button) continuar);
        // calculateContrast returns a ratio from 1 (same colour) to 21; the words must exceed 4.5
        // on each step.
        assertTrue(ColorUtils.calculateContrast(((Button) continuar).getCurrentTextColor(), recoger) > 4.5);
        tap(screen.findViewById(R.id.asbc_btnContinuar));
        assertTrue(ColorUtils.calculateContrast(((Button) continuar).getCurrentTextColor(), ground((Button) continuar)) > 4.5);
        assertTrue(recoger != ground((Button) continuar));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pre_serv_viewBusquedaDestino).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pre_serv_lyt_dir_destino).getVisibility());
        assertEquals(screen.getString(pe.com.renlerel.R.string.mp_solicicar_servicio_dejar_aqui),
                ((TextView) screen.findViewById(R.id.asbc_btnContinuar)).getText().toString());
        // The toolbar's drawer button acts as back on the destination step; the pickup search bar
        // showing again proves the return.
        tap(screen.findViewById(R.id.pre_serv_toolbar_imb_drawer));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pre_serv_viewBusquedaOrigen).getVisibility());
    }

    /** A price that the server fails without a message: its text on a sheet, whose button asks the price again. */
    @Test
    public void aPriceFailedWithoutAMessageIsAskedAgain() throws Exception {
        // Counts price requests: one when the destination is set, and a second only if the sheet's
        // button asks again.
        AtomicInteger asked = new AtomicInteger();
        standIn.soap("wmSolicitarPrecio", p -> {
            asked.incrementAndGet();
            // The reply carries a failure whose only text is resultado; the sheet must show that
            // text as it stands.
            return "{\"idResultado\":-2,\"resultado\":\"Sin tarifa\"}";
        });
        at(-12.0464, -77.0428);
        ActServiceCreate355 screen = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        TextView origen = screen.findViewById(R.id.pre_serv_txv_dir_origen);
        assertTrue(idleUntil(() -> !ShadowGoogleMap.maps().isEmpty() && origen.length() > 0));
        tap(screen.findViewById(R.id.asbc_btnContinuar));
        screen.findViewById(R.id.pre_serv_viewBusquedaDestino).performClick();
        // The destination search was started for a result; its intent is answered here with a
        // point keyed as a destination search, as that screen would return it.
        Intent search = shadowOf(screen).getNextStartedActivity();
        BeanPunto larcomar = new BeanPunto();
        larcomar.setDireccion("Larcomar");
        larcomar.setDistrito("Miraflores");
        larcomar.setLatitud(-12.1318);
        larcomar.setLongitud(-77.0307);
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_KEY_SEARCH_TYPE", Enums.ProcesoSolicitarServicio.UBICAR_DESTINO)
                .putExtra("ExtraKeyResponseFavorite", BeanMapper.toJson(larcomar)));
        // The body view is required as well, since a progress dialog can be the latest one shown
        // without it.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_body) != null));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Sin tarifa", ((TextView) sheet.findViewById(R.id.dialog_sheet_body)).getText().toString());
        sheet.findViewById(R.id.dialog_sheet_btnaccept).performClick();
        // A second count proves the button sent the price request again instead of only closing
        // the sheet.
        assertTrue(idleUntil(() -> asked.get() == 2));
    }

    /** The colour a button is drawn in: its tint's, else its own drawable's. */
    private static int ground(Button button) {
        // A tint list takes precedence. Without one, the background is cast to GradientDrawable,
        // and the cast throws on any other drawable.
        ColorStateList tint = button.getBackgroundTintList();
        if (tint == null) tint = ((GradientDrawable) button.getBackground()).getColor();
        // The button's current drawable state picks the matching colour, with 0 returned when no
        // state matches.
        return tint.getColorForState(button.getDrawableState(), 0);
    }
}
