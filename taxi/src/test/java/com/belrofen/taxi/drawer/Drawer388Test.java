/*
 * Builds the 388 main screen for a client set up as 388 at a fixed location and checks what its
 * call button and each drawer row start, through DrawerBase's fromDrawer. Rows may open a screen,
 * open a page by URL, or start nothing and only close the drawer. The second test confirms "Cerrar
 * sesión" and waits for the login screen.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActAyuda;
import com.belrofen.taxi.dispatch.activity.ActEditarPerfil;
import com.belrofen.taxi.dispatch.activity.ActFavoritos;
import com.belrofen.taxi.dispatch.activity.ActHistorialServicios;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActMetodoPago;
import com.belrofen.taxi.dispatch.activity.ActReservas;
import com.belrofen.taxi.dispatch.activity.ActWebView;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 388 main screen's drawer: each row opens its own screen or page ("Llamar": the call to the company), and "Cerrar sesión" opens the login. */
public class Drawer388Test extends DrawerBase {

    /**
     * Runs before each test so both build the screen for the same client and location.
     */
    @Before
    public void as388() throws Exception {
        client(388);
        at(-12.0464, -77.0428);
    }

    /** History, reservations, favourites, profile, payment methods and help; "Favoritos" and "Acerca de" ran startActivity(null) (first commit): the first opens ActFavoritos, the second only closes the drawer. */
    @Test
    public void theDrawerRowsOpenTheirScreens() throws Exception {
        ActServiceCreate388 main = Robolectric.buildActivity(ActServiceCreate388.class).setup().get();
        main.findViewById(R.id.asbc_btnLlamar).performClick();
        // Taking the call's intent first leaves the queue empty, so each fromDrawer returns only
        // the intent its own row started.
        assertEquals("tel:014445566", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(ActFavoritos.class.getName(), fromDrawer(main, R.id.asbc_viewMenuFavoritos).getComponent().getClassName());
        // Null means the row started nothing and only closed the drawer.
        assertNull(fromDrawer(main, R.id.asbc_viewMenuAcercaDe));
        assertEquals(ActHistorialServicios.class.getName(), fromDrawer(main, R.id.asbc_viewMenuHistorialServicios).getComponent().getClassName());
        assertEquals(ActReservas.class.getName(), fromDrawer(main, R.id.asbc_viewMenuReservas).getComponent().getClassName());
        assertEquals(ActEditarPerfil.class.getName(), fromDrawer(main, R.id.pre_serv_dmenu_imv_foto_perfil).getComponent().getClassName());
        assertEquals(ActMetodoPago.class.getName(), fromDrawer(main, R.id.asbc_viewMenuMetodosDePago).getComponent().getClassName());
        assertEquals(ActAyuda.class.getName(), fromDrawer(main, R.id.asbc_viewMenuAyuda).getComponent().getClassName());
        // This row starts a page by its address, so its data string is checked rather than a
        // component.
        assertEquals("https://radiotaxi.example/libro-de-reclamaciones/", fromDrawer(main, R.id.pre_serv_dmenu_btn_libro_reclamaciones).getDataString());
        Intent drive = fromDrawer(main, R.id.asbc_viewMenuConduceConNosotros);
        assertEquals(ActWebView.class.getName(), drive.getComponent().getClassName());
        // The web screen gets the page address as an extra, not as the intent's data.
        assertEquals("http://conductor.taxiline.example/webconductor/", drive.getStringExtra("com.nexusvirtual.client.KEY_EXTRA_WEB_VIEW_URL"));
    }

    @Test
    public void theConfirmedSignOutOpensTheLogin() throws Exception {
        ActServiceCreate388 main = Robolectric.buildActivity(ActServiceCreate388.class).setup().get();
        confirmSignOut(main);

        // The array holds the intent the lambda pops, because getNextStartedActivity removes it
        // from the queue.
        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActLogin.class.getName(), next[0].getComponent().getClassName());
    }
}
