/*
 * Builds the 322 main screen for a client set up as 322 at a fixed location and checks the intent
 * started by its call button and by each drawer row, using DrawerBase's fromDrawer. The second
 * test confirms sign-out, waits for the login screen and checks that the stored client user is
 * gone.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActTerminosPoliticas;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 322 main screen's drawer: its menu button opens it; its rows open the history, the reservations, the profile, the payment methods and the terms and policies ("Ayuda"); its "Llamar" the call to the company; its sign-out the login. */
public class Drawer322Test extends DrawerBase {

    @Test
    public void theDrawerRowsOpenTheirScreens() throws Exception {
        // The client and location are set before the activity is built so the screen sees them
        // when it is created.
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        main.findViewById(R.id.asbc_btnLlamar).performClick();
        // getNextStartedActivity removes the intent it returns, so the call's intent is taken here
        // and each fromDrawer below reads only its own row's intent.
        assertEquals("tel:014445566", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(ActTerminosPoliticas.class.getName(), fromDrawer(main, R.id.pre_serv_dmenu_btn_ayuda).getComponent().getClassName());
        assertEquals(ActHistorialServicios.class.getName(), fromDrawer(main, R.id.asbc_viewMenuHistorialServicios).getComponent().getClassName());
        assertEquals(ActReservas.class.getName(), fromDrawer(main, R.id.asbc_viewMenuReservas).getComponent().getClassName());
        assertEquals(ActEditarPerfil.class.getName(), fromDrawer(main, R.id.pre_serv_dmenu_imv_foto_perfil).getComponent().getClassName());
        assertEquals(ActMetodoPago.class.getName(), fromDrawer(main, R.id.asbc_viewMenuMetodosDePago).getComponent().getClassName());
    }

    @Test
    public void theConfirmedSignOutOpensTheLogin() throws Exception {
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        confirmSignOut(main);

        // A one-element array lets the lambda keep the intent it pops, since a second poll would
        // return a different intent or null.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActLogin.class.getName(), next[0].getComponent().getClassName());
        // After sign-out DaoMaestros finds no client user.
        assertEquals(null, new pe.com.renlerel.dao.DaoMaestros(main).getClienteUsuario());
    }
}
