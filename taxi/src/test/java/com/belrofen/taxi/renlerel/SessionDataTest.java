/*
 * Exercises DaoMaestros on the app's local database: setUp saves user 41 and inserts one parameter
 * and one payment type through ejecutarQueryMaestros, and each test then updates or deletes from
 * that state. The tests check that changing the device id keeps the rest of the user's row, that
 * the sign-out deletions leave no user and no parameters, and that deleting by client id touches
 * only the matching row.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;

/** The signed-in user's local data: saved at sign-in, its device id updated, all gone at sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionDataTest {

    private DaoMaestros dao;
    private BeanClienteUsuario usuario;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        dao = new DaoMaestros(context);
        usuario = new BeanClienteUsuario();
        usuario.setIdCliente(41);
        usuario.setEmail("ana@example.com");
        usuario.setCodigoIMEI("push-1");
        // Every test starts from this saved user; its email and device id are read back later.
        assertTrue(dao.guardarUsuario(usuario));
        // The statements run as written, so their values must follow the column order of
        // TRParametro and TRTipoPago.
        assertTrue(dao.ejecutarQueryMaestros(Arrays.asList(
                "INSERT INTO TRParametro VALUES ('P_CHAT', '1')",
                "INSERT INTO TRTipoPago VALUES (2, 'Efectivo', 'PE')"), null));
    }

    @Test
    public void theNewDeviceIdIsStoredForTheUser() {
        usuario.setCodigoIMEI("push-2");
        // Only the device id changed; the email read back below shows that the user's other
        // columns were kept.
        assertTrue(dao.actualizarImei(usuario));
        assertEquals("push-2", dao.getUsuario().getCodigoIMEI());
        assertEquals("ana@example.com", dao.getUsuario().getEmail());
    }

    @Test
    public void signingOutLeavesNoUserNorParameters() {
        // With a user and parameter rows present, the data does not yet count as deleted.
        assertFalse(dao.verificarDatosBorrados());
        assertTrue(dao.borrarTiposPago());
        // The masters tables that the server never sent count as already empty
        assertTrue(dao.borrarFavoritos());
        // Deleting the session removes the user row and the parameters, so P_CHAT then reads as an
        // empty string, not null.
        assertTrue(dao.borrarSesion());
        assertNull(dao.getUsuario());
        assertEquals("", dao.getParameterValue("P_CHAT"));
    }

    @Test
    public void onlyTheGivenClientsRowIsDeleted() {
        // No client 7 was saved, so this removes nothing and user 41 is still there.
        dao.deleteCliente(7);
        assertEquals(41, dao.getUsuario().getIdCliente());
        dao.borrarDatosCliente(41);
        assertNull(dao.getUsuario());
    }
}
