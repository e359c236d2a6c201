package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanMaestro;
import pe.com.renlerel.estados.TipoPago;
import pe.com.renlerel.util.Maestros;

/** The masters data that the server sends, read back by the older screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaestrosDataTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = context.openOrCreateDatabase(context.getString(R.string.db_name), Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE TBL_OPCION_CALIFICAR (id INTEGER, clave TEXT, valor TEXT, descripcion TEXT)");
        db.execSQL("INSERT INTO TBL_OPCION_CALIFICAR VALUES (1, 'PUNTUAL', 'Puntual', 'Llegó a tiempo')");
        db.execSQL("INSERT INTO TBL_OPCION_CALIFICAR VALUES (2, 'AMABLE', 'Amable', 'Buen trato')");
        db.execSQL("CREATE TABLE TRTipoPago (idTipoPago INTEGER, descripcion TEXT, ISOCountryCode TEXT)");
        db.execSQL("INSERT INTO TRTipoPago VALUES (2, 'Efectivo', 'PE')");
        db.execSQL("INSERT INTO TRTipoPago VALUES (9, 'Vale d''empresa', 'PE')");
        db.close();
    }

    @Test
    public void ratingOptionsComeFromTheirTable() {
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
        assertTrue(Maestros.getChatMessages(context).isEmpty());
    }

    @Test
    public void paymentNamesComeFromStoredTypesButHotelIsFixed() {
        assertEquals("Efectivo", TipoPago.getPagoDisplayName(context, 2));
        assertEquals("Vale d'empresa", TipoPago.getPagoDisplayName(context, 9));
        assertEquals(context.getString(R.string.mg_pago_hotel), TipoPago.getPagoDisplayName(context, 8));
        assertEquals("", TipoPago.getPagoDisplayName(context, 4));
    }
}
