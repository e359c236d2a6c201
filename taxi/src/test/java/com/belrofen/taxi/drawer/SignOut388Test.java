package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActLogin;
import com.belrofen.taxi.dispatch.activity.a388.ActServiceCreate388;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J09 (388): the main screen's "Cerrar sesión", confirmed, closes the session on the server and here, and opens the login (J25: "Llamar" first dials the company). */
public class SignOut388Test extends DrawerBase {

    @Test
    public void theConfirmedSignOutOpensTheLogin() throws Exception {
        client(388);
        at(-12.0464, -77.0428);
        ActServiceCreate388 main = Robolectric.buildActivity(ActServiceCreate388.class).setup().get();
        // J25: the drawer's "Llamar" dials the company's phone of the masters
        main.findViewById(R.id.asbc_btnLlamar).performClick();
        assertEquals("tel:014445566", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.asbc_btnCerrarSesion).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_btnaccept).performClick();

        Intent[] next = new Intent[1];
        assertTrue(idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(ActLogin.class.getName(), next[0].getComponent().getClassName());
    }
}
