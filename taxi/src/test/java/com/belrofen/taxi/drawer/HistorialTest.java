package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import standin.Rides;

/** The drawer's "Historial" lists the client's ended rides (SOAP wmListarHistCarrera), not the one still running; a row opens its detail. */
public class HistorialTest extends DrawerBase {

    @Test
    public void endedRidesAreListed() throws Exception {
        ride(false, "Av. José Larco, Miraflores", "accept", "arrive", "start", "finish");
        ride(false, "Av. Arequipa, Lince", "cancel");
        ride(false, "Av. Brasil, Jesús María", "accept");

        ActHistorialServicios screen = Robolectric.buildActivity(ActHistorialServicios.class,
                new Intent(context, ActHistorialServicios.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ahc_listHistorial);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        // The screen's own layout gives the list its room.
        View screenView = screen.getWindow().getDecorView();
        screenView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screenView.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The ride's date (dd/MM/yyyy HH:mm:ss, as the list reads it) shows as its day and time, not "FECHA NO VÁLIDA".
        String fecha = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_hs_fecha)).getText().toString();
        assertTrue(fecha, fecha.matches("[^,]+, \\d{1,2}:\\d{2}.*"));
        // Each row opens its own ride's detail, in the views that the screen casts them to.
        Set<String> origins = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertTrue(detail.isShowing());
            origins.add(((TextView) detail.findViewById(R.id.dlg_hist_carr_dir_o)).getText().toString());
        }
        assertEquals(Set.of("Av. José Larco, Miraflores", "Av. Arequipa, Lince"), origins);
    }

    @Test
    public void aRideOnTheSameWeekdayLastWeekShowsItsDate() throws Exception {
        // Booked for 23:59 seven days back: a week ago, though under seven whole days.
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DAY_OF_MONTH, -7);
        lastWeek.set(Calendar.HOUR_OF_DAY, 23);
        lastWeek.set(Calendar.MINUTE, 59);
        Rides.Ride ride = ride(true, "Av. José Larco, Miraflores");
        ride.request.addProperty("dtfechaServicio", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(lastWeek.getTime()));
        standIn.rides.step(ride.id, "cancel", null);

        ActHistorialServicios screen = Robolectric.buildActivity(ActHistorialServicios.class,
                new Intent(context, ActHistorialServicios.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ahc_listHistorial);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        laidOut(list);
        String fecha = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_hs_fecha)).getText().toString();
        assertTrue(fecha, fecha.startsWith(new SimpleDateFormat("dd/MM/yyyy").format(lastWeek.getTime()) + ", "));
    }
}
