package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J32: the drawer's "Historial" lists the client's ended rides (SOAP wmListarHistCarrera), not the one still running. */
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
        laidOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
