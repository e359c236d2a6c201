package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.ActTerminosPoliticas;
import com.belrofen.taxi.dispatch.activity.a322.ActServiceCreate322;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The 322 main screen's drawer: its menu button opens it, its "Ayuda" row opens J37's terms and policies, its sign-out (J09) the login. */
public class Drawer322Test extends DrawerBase {

    @Test
    public void theDrawerRowOpensTheTerms() throws Exception {
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.asbc_dlyMenu);
        View row = main.findViewById(R.id.pre_serv_dmenu_btn_ayuda);
        main.findViewById(R.id.pre_serv_toolbar_imb_drawer).performClick();
        // Robolectric draws no frames: each step slides the drawer as a frame's draw does (computeScroll).
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START) && row.isShown() && row.getWidth() > 0; }));
        row.performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActTerminosPoliticas.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theConfirmedSignOutOpensTheLogin() throws Exception {
        client(322);
        at(-12.0464, -77.0428);
        ActServiceCreate322 main = Robolectric.buildActivity(ActServiceCreate322.class).setup().get();
        main.findViewById(R.id.asbc_btnCerrarSesion).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_btnaccept).performClick();

        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActLogin.class.getName(), next[0].getComponent().getClassName());
        assertEquals(null, new pe.com.renlerel.dao.DaoMaestros(main).getClienteUsuario());
    }
}
