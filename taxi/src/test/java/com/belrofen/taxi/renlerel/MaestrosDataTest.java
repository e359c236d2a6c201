/*
 * Loads masters data into the local database before each test by running SQL statements through
 * DaoMaestros: a rating options table with two rows, and two payment types. The TRTipoPago inserts
 * succeed without a CREATE in the batch, so that table already exists. The tests read the data
 * back through the static helpers Maestros and TipoPago and through DaoMaestros and
 * DaoTipoServicio. They cover a missing table, a failed batch, the stored user, payment names,
 * service type descriptions, parameters, cancel reasons and cost centres.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanCentroCosto;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.bean.BeanMotivoCancelacion;
import pe.com.renlerel.bean.BeanTipoPago;
import pe.com.renlerel.bean.BeanTipoServicio;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.dao.DaoTipoServicio;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.util.Maestros;
import pe.com.selnelia.bean.BeanMapper;

/** The masters data that the server sends, read back by the older screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaestrosDataTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // The masters data as the server sends it with the signed-in user
        assertTrue(new DaoMaestros(context).ejecutarQueryMaestros(Arrays.asList(
                "CREATE TABLE TBL_OPCION_CALIFICAR (id INTEGER, clave TEXT, valor TEXT, descripcion TEXT)",
                "INSERT INTO TBL_OPCION_CALIFICAR VALUES (1, 'PUNTUAL', 'Puntual', 'Llegó a tiempo')",
                "INSERT INTO TBL_OPCION_CALIFICAR VALUES (2, 'AMABLE', 'Amable', 'Buen trato')",
                "INSERT INTO TRTipoPago VALUES (2, 'Efectivo', 'PE')",
                "INSERT INTO TRTipoPago VALUES (9, 'Vale d''empresa', 'PE')"), null));
    }

    @Test
    public void ratingOptionsComeFromTheirTable() {
        // The second item is the row with id 2, with its clave, valor and descripcion mapped to
        // key, value and description.
        ArrayList opciones = Maestros.getRatingOptions(context);
        assertEquals(2, opciones.size());
        BeanMaestro segunda = (BeanMaestro) opciones.get(1);
        assertEquals(2, segunda.getId());
        assertEquals("AMABLE", segunda.getKey());
        assertEquals("Amable", segunda.getValue());
        assertEquals("Buen trato", segunda.getDescription());
    }

    @Test
    public void aTableTheServerDidNotSendGivesNoItems() {
        // No chat message table was created, so the read gives an empty list rather than failing.
        assertTrue(Maestros.getChatMessages(context).isEmpty());
    }

    @Test
    public void aFailingMastersBatchLeavesNothingAndReportsTheError() {
        // The error callback is given each failure, and the method reference collects them here.
        final List<Exception> errores = new ArrayList<>();
        // The third statement names a table that does not exist, so the batch fails after two
        // statements have run. The call returns false and reports exactly one error.
        boolean guardado = new DaoMaestros(context).ejecutarQueryMaestros(Arrays.asList(
                "CREATE TABLE TBL_CHAT_MENSAJE (id INTEGER, clave TEXT, valor TEXT, descripcion TEXT)",
                "INSERT INTO TBL_CHAT_MENSAJE VALUES (1, 'LLEGO', 'Ya estoy aquí', '')",
                "INSERT INTO TABLA_QUE_NO_EXISTE VALUES (1)"), errores::add);
        assertFalse(guardado);
        assertEquals(1, errores.size());
        // Nothing from the failed batch can be read back, since the chat messages are still empty.
        assertTrue(Maestros.getChatMessages(context).isEmpty());
    }

    @Test
    public void theSignedInUserIsStoredAndReadBack() {
        DaoMaestros dao = new DaoMaestros(context);
        // No user has been stored at this point, so the read gives null.
        assertNull(dao.obtenerUsuario());
        BeanClienteUsuario usuario = new BeanClienteUsuario();
        usuario.setIdCliente(41);
        usuario.setNombreCompleto("Ana Díaz");
        usuario.setActivo(true);
        usuario.setSaldoPrepago(12.5);
        assertTrue(dao.guardarUsuario(usuario));
        // The second save, with client id 42, is the one that a fresh DAO reads back, along with
        // the other fields from the first setup.
        usuario.setIdCliente(42);
        assertTrue(dao.guardarUsuario(usuario));
        BeanClienteUsuario leido = new DaoMaestros(context).obtenerUsuario();
        assertEquals(42, leido.getIdCliente());
        assertEquals("Ana Díaz", leido.getNombreCompleto());
        assertTrue(leido.isActivo());
        assertEquals(12.5, leido.getSaldoPrepago(), 0.0);
    }

    @Test
    public void paymentNamesComeFromStoredTypesButHotelIsFixed() {
        // Ids 2 and 9 take their names from the TRTipoPago rows inserted in setUp, and the doubled
        // quote in the SQL reads back as a single apostrophe.
        assertEquals("Efectivo", TipoPago.getPagoDisplayName(context, 2));
        assertEquals("Vale d'empresa", TipoPago.getPagoDisplayName(context, 9));
        // Id 8 has no stored row and still gives the fixed hotel string, while id 4, also absent,
        // gives an empty string.
        assertEquals(context.getString(R.string.mg_pago_hotel), TipoPago.getPagoDisplayName(context, 8));
        assertEquals("", TipoPago.getPagoDisplayName(context, 4));

        BeanTipoPago nequi = new BeanTipoPago();
        nequi.setIdTipoPago(15);
        nequi.setDescripcion("Nequi");
        // Saving a payment type bean makes its description the display name for id 15.
        assertTrue(new DaoMaestros(context).saveTiposPago(Arrays.asList(nequi)));
        assertEquals("Nequi", TipoPago.getPagoDisplayName(context, 15));
    }

    @Test
    public void aServiceTypeWithoutLongDescriptionShowsNoText() {
        // The table as the masters statements create it
        assertTrue(new DaoMaestros(context).ejecutarQueryMaestros(Arrays.asList(
                "CREATE TABLE TRTipoServicio (idTipoServicio INTEGER PRIMARY KEY, descripcion TEXT, descripcionLarga TEXT)"), null));
        // The bean is saved without a long description, which must read back as an empty string,
        // while the short description reads as "Taxi".
        BeanTipoServicio taxi = new BeanTipoServicio();
        taxi.setIdTipoServicio(100);
        taxi.setDescripcion("Taxi");
        DaoTipoServicio dao = new DaoTipoServicio(context);
        assertTrue(dao.saveTipoServicios(Arrays.asList(taxi)));
        assertEquals("", dao.getDescripcionLarga(100));
        assertEquals("Taxi", dao.getDescripcion(100));
    }

    @Test
    public void mastersSentAtSignUpAreKeptAndCancelReasonsReplacedByTheNextOnes() {
        DaoMaestros dao = new DaoMaestros(context);
        // One parameter and two cancel reasons, with id 3 sent before id 1.
        BeanDescMaestros maestros = BeanMapper.fromJson("{\"idResultado\":1,"
                + "\"listParametro\":[{\"codParametro\":\"URL_DOMAIN\",\"valor\":\"https://viaje.example\"}],"
                + "\"listMotivoCancelacion\":["
                + "{\"idMotivoCancel\":3,\"descripcion\":\"Demora\"},{\"idMotivoCancel\":1,\"descripcion\":\"Otro\"}]}",
                BeanDescMaestros.class);
        assertTrue(dao.saveParametros(maestros.getListParametro()));
        assertEquals("https://viaje.example", dao.getRawSettingValue("URL_DOMAIN"));
        assertTrue(dao.saveMotivosCancelacion(maestros.getListMotivoCancelacion()));
        ArrayList<BeanMotivoCancelacion> motivos = dao.listarMotivosCancelacion();
        assertEquals(2, motivos.size());
        // The reasons do not come back in the order sent: id 1 is first and "Demora", id 3, is
        // second.
        assertEquals(1, motivos.get(0).getIdMotivoCancel());
        assertEquals("Demora", motivos.get(1).getDescripcion());

        // Saving a single reason replaces the earlier two instead of adding to them, which leaves
        // one.
        assertTrue(dao.saveMotivosCancelacion(Arrays.asList(new BeanMotivoCancelacion(7, "Cambio de planes"))));
        assertEquals(1, dao.getListaMotivoCancelacion().size());
    }

    @Test
    public void costCentresComeFromTheMastersAndFilterByCode() {
        DaoMaestros dao = new DaoMaestros(context);
        // Before the cost centre table is created, the list is empty rather than an error.
        assertTrue(dao.getListCentroCosto("").isEmpty());
        assertTrue(dao.ejecutarQueryMaestros(Arrays.asList(
                "CREATE TABLE TRCentroCosto (idCentroCosto INTEGER, codigo TEXT, descripcion TEXT)",
                "INSERT INTO TRCentroCosto VALUES (4, 'VTA', 'Ventas')",
                "INSERT INTO TRCentroCosto VALUES (2, 'ADM', 'Administración')"), null));
        ArrayList<BeanCentroCosto> todos = dao.getListCentroCosto("");
        assertEquals(2, todos.size());
        // With an empty filter both rows come back, with ADM (id 2) ahead of VTA (id 4) even
        // though VTA was inserted first.
        assertEquals("ADM", todos.get(0).getCodigo());
        // Filtering by the code "VTA" returns only the row with id 4.
        ArrayList<BeanCentroCosto> ventas = dao.getCentrosCosto("VTA");
        assertEquals(1, ventas.size());
        assertEquals(4, ventas.get(0).getIdCentroCosto());
    }
}
