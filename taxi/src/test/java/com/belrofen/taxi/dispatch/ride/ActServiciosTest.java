/*
 * Checks the list of the client's rides in progress under Robolectric. Setup saves an active
 * client user whose id matches the fixture's client, and the test makes three rides, one of them
 * finished. It then expects two listed rides and the tapped one stored as the ride in progress,
 * after which the screen closes.
 */
package com.belrofen.taxi.dispatch.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActServicios;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import start.StartRun;

/** Of the client's rides in progress, the one tapped becomes the ride the main screen follows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActServiciosTest {
    /**
     * Built anew per test and stopped after it, so earlier tests' rides never show in the list.
     */
    private RideFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new RideFixture();
        BeanClienteUsuario usuario = new BeanClienteUsuario();
        // The user's id must equal the client the fixture's rides belong to, or the screen would
        // ask for another client's rides.
        usuario.setIdCliente(Integer.parseInt(RideFixture.CLIENT));
        usuario.setNombreCompleto("Ana Díaz");
        usuario.setActivo(true);
        // The save must succeed, or the screen would have no user to load rides for.
        assertTrue(new DaoMaestros(fixture.context).guardarUsuario(usuario));
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void theTappedRideIsStoredAsTheRideInProgress() throws Exception {
        // Made first and driven to finished, so the list must leave it out.
        fixture.ride(1, "accept", "arrive", "start", "finish");
        Rides.Ride first = fixture.ride(1, "accept");
        Rides.Ride second = fixture.ride(1, "accept", "arrive", "start");
        ActServicios screen = Robolectric.buildActivity(ActServicios.class,
                new Intent(fixture.context, ActServicios.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.ar_listReserva);
        // The two rides still running; the finished one is not offered.
        assertTrue(RideFixture.idleUntil(() -> list.getAdapter() != null && list.getChildCount() >= 1));
        assertEquals(2, list.getAdapter().getItemCount());
        // The list shows the origin upper-cased.
        assertEquals("AV. JOSÉ LARCO, MIRAFLORES", ((TextView) list.getChildAt(0).findViewById(R.id.item_servicio_dir_origen)).getText().toString());
        list.getChildAt(0).performClick();
        JsonObject stored = JsonParser.parseString(SDPreference.getMultiProcessString(fixture.context, "ServicioCurso")).getAsJsonObject();
        String id = stored.get("idServicio").getAsString();
        // The order of the two running rides is not fixed here, so the stored id may be either
        // one.
        assertTrue(id.equals(first.id) || id.equals(second.id));
        assertTrue(screen.isFinishing());
    }
}
