/*
 * Drives the cancel screen of a ride in progress under Robolectric, against the server the fixture
 * starts in-process. Setup saves the seed's cancel reasons into the masters table so the screen's
 * list has rows. The single test first cancels with no reason picked, then picks one and cancels
 * again. It then checks the ride's state on the server, the reason sent, the emptied stored ride
 * and the screen that opens next.
 */
package com.belrofen.taxi.dispatch.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActCancelarServicio;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;
import standin.Rides;
import start.StartRun;

/** The ride is cancelled with a reason from the masters' list, the driver is told and the main screen comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class)
public class ActCancelarServicioTest {
    /**
     * Built anew in setUp and stopped in tearDown, so each test gets its own server, rides and
     * stored ride.
     */
    private RideFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new RideFixture();
        // The cancel reasons as the masters download keeps them.
        List<BeanMotivoCancelacion> reasons = new ArrayList<>();
        // Each seed entry gives one reason's numeric id and name; the list check below counts four
        // rows, which ties that count to this seed.
        for (JsonElement e : fixture.standIn.seed.array("cancelReasons")) {
            JsonObject reason = e.getAsJsonObject();
            reasons.add(new BeanMotivoCancelacion(reason.get("id").getAsInt(), reason.get("name").getAsString()));
        }
        // The save must succeed here, or an empty reason list would make the test fail later with
        // a less clear cause.
        assertTrue(new DaoMaestros(fixture.context).saveMotivosCancelacion(reasons));
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void aReasonIsNeededThenTheRideIsCancelled() throws Exception {
        // Only accepted by the driver, so the server's state is "accepted", and the first cancel
        // attempt must leave it that way.
        Rides.Ride ride = fixture.ride(1, "accept");
        JsonObject servicio = fixture.store(ride);
        // The extras the ride screen's cancel button sends.
        Intent intent = new Intent(fixture.context, ActCancelarServicio.class)
                .putExtra("KEY_ID_DRIVER", servicio.get("idConductor").getAsString())
                .putExtra("KEY_ID_SERVICE", servicio.get("idServicio").getAsInt());
        // setup() runs create, start and resume, so the button and the reason list exist and are
        // laid out before any click.
        ActCancelarServicio screen = Robolectric.buildActivity(ActCancelarServicio.class, intent).setup().get();

        // No reason is chosen yet, so this click must only show the select-a-reason toast and send
        // nothing.
        screen.findViewById(R.id.acs_btnCancelar).performClick();
        assertEquals(screen.getString(pe.com.renlerel.R.string.mp_servicio_curso_seleccione_motivo), ShadowToast.getTextOfLatestToast());
        assertEquals("accepted", ride.state);

        RecyclerView list = screen.findViewById(R.id.dlg_dts_cancel_list);
        assertEquals(4, list.getAdapter().getItemCount());
        // The second reason's row, as the list lays it out, is tapped.
        assertTrue(RideFixture.idleUntil(() -> list.getChildCount() == 4));
        list.getChildAt(1).performClick();
        // After a listed reason is picked, the layout for another reason stays hidden, so no typed
        // text is needed before cancelling.
        assertEquals(View.GONE, screen.findViewById(R.id.dialog_motivo_cancelacion_lty_otro).getVisibility());
        screen.findViewById(R.id.acs_btnCancelar).performClick();

        Intent[] next = new Intent[1];
        // The cancel request answers off the main thread, so the looper is idled until an activity
        // is started; the one-slot array lets the lambda keep that intent.
        assertTrue(RideFixture.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(ActServiceCreate355.class.getName(), next[0].getComponent().getClassName());
        assertEquals("cancelled", ride.state);
        // startsWith, not equals: the reason text the server received may carry more after the
        // picked reason's name.
        assertTrue(String.valueOf(ride.extra.get("cancelReason")).startsWith("Cambié de planes"));
        // The stored ride in progress is emptied, so the main screen no longer follows the
        // cancelled ride.
        assertEquals("", SDPreference.getMultiProcessString(fixture.context, "ServicioCurso"));
        assertTrue(screen.isFinishing());
    }
}
