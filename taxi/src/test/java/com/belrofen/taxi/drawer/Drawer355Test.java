package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 355 main screen's drawer: its menu button opens it, its "Historial de servicios" row opens J32's history, its "Llamar" row J25's call to the company. */
public class Drawer355Test extends DrawerBase {

    @Test
    public void theDrawerRowOpensTheHistory() throws Exception {
        ride(false, "Av. José Larco, Miraflores", "accept", "arrive", "start", "finish");
        ActServiceCreate355 main = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.asbc_dlyMenu);
        View row = main.findViewById(R.id.asbc_viewMenuHistorialServicios);
        main.findViewById(R.id.pre_serv_toolbar_imb_drawer).performClick();
        // Robolectric draws no frames: each step slides the drawer as a frame's draw does (computeScroll).
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START) && row.isShown() && row.getWidth() > 0; }));
        // J25: its "Llamar" row dials the company's phone of the masters
        main.findViewById(R.id.asbc_btnLlamar).performClick();
        assertEquals("tel:014445566", shadowOf(main).getNextStartedActivity().getDataString());
        row.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActHistorialServicios.class.getName(), next.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(ActHistorialServicios.class, next).setup().get().findViewById(R.id.ahc_listHistorial);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(1, laidOut(list).getAdapter().getItemCount());
    }
}
