package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.ActCloudSync;
import com.belrofen.taxi.R;
import com.belrofen.taxi.apocalypse.activity.login.number.view.ActLoginNumber;
import com.belrofen.taxi.dispatch.activity.ActAyuda;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActFavoritos;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActWebView;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceCreate355;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.util.SDPreference;

/**
 * The 355 main screen's drawer: its menu button opens it, and each row opens its own screen or page ("Llamar": the call to the company).
 * Its sign-out, and the sign-out that the parameter PAR_FORZAR_LOGOUT forces, hand over to ActCloudSync.
 */
public class Drawer355Test extends DrawerBase {

    @Test
    public void theDrawerRowOpensTheHistory() throws Exception {
        ride(false, "Av. José Larco, Miraflores", "accept", "arrive", "start", "finish");
        ActServiceCreate355 main = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        main.findViewById(R.id.asbc_btnLlamar).performClick();
        assertEquals("tel:014445566", shadowOf(main).getNextStartedActivity().getDataString());
        Intent next = fromDrawer(main, R.id.asbc_viewMenuHistorialServicios);
        assertEquals(ActHistorialServicios.class.getName(), next.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(ActHistorialServicios.class, next).setup().get().findViewById(R.id.ahc_listHistorial);
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        assertEquals(1, laidOut(list).getAdapter().getItemCount());
    }

    /** Reservations, favourites, the photo's profile, payment methods, help, the complaints book and "drive with us"; "Acerca de" only closes the drawer. */
    @Test
    public void theDrawerRowsOpenTheirScreens() throws Exception {
        at(-12.0464, -77.0428);
        ActServiceCreate355 main = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        assertEquals(ActReservas.class.getName(), fromDrawer(main, R.id.asbc_viewMenuReservas).getComponent().getClassName());
        assertEquals(ActFavoritos.class.getName(), fromDrawer(main, R.id.asbc_viewMenuFavoritos).getComponent().getClassName());
        assertEquals(ActEditarPerfil.class.getName(), fromDrawer(main, R.id.pre_serv_dmenu_imv_foto_perfil).getComponent().getClassName());
        assertEquals(ActMetodoPago.class.getName(), fromDrawer(main, R.id.asbc_viewMenuMetodosDePago).getComponent().getClassName());
        Intent help = fromDrawer(main, R.id.asbc_viewMenuAyuda);
        assertEquals(ActAyuda.class.getName(), help.getComponent().getClassName());
        // Help's 'Términos' opens the terms page that the masters name (the stand-in's).
        ActAyuda ayuda = Robolectric.buildActivity(ActAyuda.class, help).setup().get();
        ayuda.findViewById(R.id.menu_btn_terminos_condiciones).performClick();
        assertTrue(shadowOf(ayuda).getNextStartedActivity().getDataString().endsWith("/stand-in/page/terminos"));
        Intent book = fromDrawer(main, R.id.pre_serv_dmenu_btn_libro_reclamaciones);
        assertEquals(Intent.ACTION_VIEW, book.getAction());
        assertEquals("https://radiotaxi.example/libro-de-reclamaciones/", book.getDataString());
        assertNull(fromDrawer(main, R.id.asbc_viewMenuAcercaDe));

        Intent drive = fromDrawer(main, R.id.asbc_viewMenuConduceConNosotros);
        ActWebView page = Robolectric.buildActivity(ActWebView.class, drive).setup().get();
        assertEquals("http://conductor.quickride.example/webconductor/", shadowOf((WebView) page.findViewById(R.id.web_view_wbv_content)).getLastLoadedUrl());
    }

    /** The next screen that the main screen started; an intent without a screen (such as a permission request) is skipped. */
    private static Intent nextScreen(android.app.Activity main) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        }));
        return next[0];
    }

    @Test
    public void theConfirmedSignOutHandsOverToCloudSync() throws Exception {
        ActServiceCreate355 main = Robolectric.buildActivity(ActServiceCreate355.class).setup().get();
        confirmSignOut(main);

        assertEquals(ActCloudSync.class.getName(), nextScreen(main).getComponent().getClassName());
        assertNull(new DaoMaestros(main).getClienteUsuario());
    }

    @Test
    public void theForcedSignOutTellsTheUserOnTheNumberLogin() throws Exception {
        DaoMaestros dao = new DaoMaestros(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        assertTrue(dao.updateParameterValue("PAR_FORZAR_LOGOUT", "1")); // as the masters bring it
        try {
            // A screen that finishes in onCreate goes no further on Android (no onStart, onResume).
            ActServiceCreate355 main = Robolectric.buildActivity(ActServiceCreate355.class).create().get();
            assertTrue(main.isFinishing());
            assertEquals(ActCloudSync.class.getName(), nextScreen(main).getComponent().getClassName());
            assertNull(dao.getClienteUsuario());

            // ActCloudSync opens the number login, which tells why, once.
            Robolectric.buildActivity(ActLoginNumber.class).setup();
            android.app.Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            assertTrue(((android.widget.TextView) notice.findViewById(android.R.id.message)).getText().toString().contains("vuelva a iniciar sesión"));
            assertEquals("0", SDPreference.getMultiProcessString(main, "VerificarForzarLogout"));
        } finally {
            dao.updateParameterValue("PAR_FORZAR_LOGOUT", "0"); // the program's database outlives a test
        }
    }
}
