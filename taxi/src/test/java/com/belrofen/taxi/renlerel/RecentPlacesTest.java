/*
 * Stores four recent places through DaoRecientes and reads them back by type, checking that a
 * second save at the same coordinates under another name raises that place's counter instead of
 * adding a row. The save helper pauses before each write so that every row gets its own id, and
 * the assertions depend on the four saves running in this order within the one test.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanRecientes;
import pe.com.renlerel.dao.DaoRecientes;

/** The recent places of the search screens: a place used again counts up instead of repeating. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecentPlacesTest {

    /**
     * Builds an unsaved place with only name, coordinates and type set; every other field keeps
     * the bean's default.
     */
    private static BeanRecientes place(String nombre, double lat, double lng, int tipo) {
        BeanRecientes b = new BeanRecientes();
        b.setNombre(nombre);
        b.setLatitud(lat);
        b.setLongitud(lng);
        b.setTipo(tipo);
        return b;
    }

    /** A new row's id is the time in milliseconds: a user's saves never come within one. */
    private static boolean save(DaoRecientes dao, BeanRecientes place) throws InterruptedException {
        // Two milliseconds is enough for the clock to move between saves, so no two rows can share
        // an id.
        Thread.sleep(2);
        return dao.saveRecent(place);
    }

    @Test
    public void placeUsedAgainCountsUpAndListsFirst() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        DaoRecientes dao = new DaoRecientes(context);
        assertTrue(save(dao, place("Plaza de Armas", -12.0464, -77.0428, 1)));
        assertTrue(save(dao, place("Aeropuerto", -12.0219, -77.1143, 1)));
        // Same coordinates and type as the previous save, so this counts up the existing row,
        // whose name stays "Aeropuerto" as first given.
        assertTrue(save(dao, place("Aeropuerto otra vez", -12.0219, -77.1143, 1)));
        assertTrue(save(dao, place("Casa", -12.1, -77.0, 2)));

        ArrayList lista = dao.listByTipo(1, false);
        // Type 1 received three saves but holds only two distinct places: Plaza de Armas and
        // Aeropuerto.
        assertEquals(2, lista.size());
        // Aeropuerto, with counter 2, comes before Plaza de Armas, with counter 1: the place used
        // more often is listed first.
        BeanRecientes primero = (BeanRecientes) lista.get(0);
        assertEquals("Aeropuerto", primero.getNombre());
        assertEquals(2, primero.getContador());
        assertEquals(1, ((BeanRecientes) lista.get(1)).getContador());
        // The type-2 place is listed apart from the type-1 places.
        assertEquals(1, dao.listByTipo(2, true).size());
    }
}
