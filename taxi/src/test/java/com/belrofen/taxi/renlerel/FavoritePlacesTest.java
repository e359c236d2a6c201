/*
 * Works the places store of DaoMaestros on a Robolectric application context. Places parsed from a
 * masters JSON are saved, read back through two lists (favourites, and the mixed list for the
 * rest), then changed by update, delete and insert. The second test turns a route's destination
 * into a separate place, as the detail screens do, and checks that the destination then counts as
 * already saved and that the new place is not a valid route.
 */
package com.belrofen.taxi.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import pe.com.renlerel.bean.BeanDescMaestros;
import pe.com.renlerel.bean.BeanFavorito;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.selnelia.bean.BeanMapper;

/** The client's places: those the server sends at sign-up, then saved, renamed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritePlacesTest {

    @Test
    public void favouritesAndOtherPlacesAreListedApartAndKeptByServerId() {
        Context context = ApplicationProvider.getApplicationContext();
        DaoMaestros dao = new DaoMaestros(context);
        // Two entries are favourites, with types 3 and 2. The third is only marked recent, so it
        // belongs in the mixed list rather than the favourites.
        BeanDescMaestros maestros = BeanMapper.fromJson("{\"listBeanFavoritos\":["
                + "{\"idClienteFavorito\":5,\"nombreOrigen\":\"Oficina\",\"latitudOrigen\":-12.09,\"favorito\":true,\"tipoFavorito\":3},"
                + "{\"idClienteFavorito\":6,\"nombreOrigen\":\"Casa\",\"favorito\":true,\"tipoFavorito\":2},"
                + "{\"idClienteFavorito\":9,\"nombreOrigen\":\"Aeropuerto\",\"reciente\":true}]}", BeanDescMaestros.class);
        assertTrue(dao.saveFavoritos(maestros.getListBeanFavoritos()));

        ArrayList<BeanFavorito> favoritos = dao.listFavoritosCustom();
        assertEquals(2, favoritos.size());
        // Casa, sent second, is listed first, so the favourites do not keep the order in which
        // they were sent.
        assertEquals("Casa", favoritos.get(0).getNombreOrigen());
        assertEquals(3, favoritos.get(1).getTipoFavorito());
        assertEquals(-12.09, favoritos.get(1).getLatitudOrigen(), 0.0);
        assertEquals("Aeropuerto", dao.listFavoritosMix().get(0).getNombreOrigen());

        // The recent place becomes a favourite under the same server id
        BeanFavorito aeropuerto = dao.listFavoritosMix().get(0);
        // Marking the recent place a favourite and updating it under its server id 9 moves it from
        // the mixed list to the favourites, which grow from 2 to 3.
        aeropuerto.setFavorito(true);
        assertTrue(dao.updateFavorito(aeropuerto));
        assertEquals(3, dao.listFavoritosCustom().size());
        assertTrue(dao.listFavoritosMix().isEmpty());

        // The place removed is Casa, taken from the list read before the update, which leaves two
        // favourites.
        assertTrue(dao.deleteFavorito(favoritos.get(0)));
        assertEquals(2, dao.listFavoritosCustom().size());
    }

    @Test
    public void aRouteDestinationIsKeptAsAPlaceOnlyOnce() {
        DaoMaestros dao = new DaoMaestros(ApplicationProvider.getApplicationContext());
        BeanFavorito ruta = BeanMapper.fromJson("{\"idClienteFavorito\":7,\"nombreOrigen\":\"Casa\",\"nombreDestino\":\"Oficina\","
                + "\"latitudDestino\":-12.09,\"longitudDestino\":-77.05,\"ruta\":true,\"favorito\":true}", BeanFavorito.class);
        // A route with a destination is a valid route, and that destination is not yet among the
        // places.
        assertTrue(dao.isFavoritoRutaValido(ruta) && dao.isFavoritoDestinoNuevo(ruta));

        // As the detail screens do: the destination is kept as the origin of a place
        BeanFavorito lugar = BeanMapper.fromJson(BeanMapper.toJson(ruta), BeanFavorito.class);
        // The copy becomes a plain place: the destination's name and coordinates move to the
        // origin, and the destination is blanked to an empty name and zero coordinates.
        lugar.setNombreOrigen(lugar.getNombreDestino());
        lugar.setLatitudOrigen(lugar.getLatitudDestino());
        lugar.setLongitudOrigen(lugar.getLongitudDestino());
        lugar.setNombreDestino("");
        lugar.setLatitudDestino(0.0);
        lugar.setLongitudDestino(0.0);
        assertTrue(dao.insertFavorito(lugar));
        // Once inserted, the same route's destination is found among the places, so it would not
        // be counted as new again.
        assertFalse(dao.isFavoritoDestinoNuevo(ruta));

        // A place has no destination to keep
        assertFalse(dao.isFavoritoRutaValido(lugar));
    }
}
