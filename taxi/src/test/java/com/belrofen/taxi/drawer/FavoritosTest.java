/*
 * Drives two screens in turn: the service detail, where the pickup and destination stars are each
 * clicked and confirmed, then the favourites list, which must show both saved places and drop one
 * after its delete is confirmed. The list screen is created only after each star has turned
 * disabled, so both saves have come back before the list is read. The press, idleUntil and laidOut
 * helpers come from DrawerBase.
 */
package com.belrofen.taxi.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActFavoritos;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import pe.com.selnelia.bean.BeanMapper;

/**
 * The pickup and the destination starred on the 355 detail (api/favorito/saveFavorito) are listed by the
 * drawer's "Favoritos" (ActFavoritos), where one is deleted (api/favorito/updateFavorito, estado false).
 */
public class FavoritosTest extends DrawerBase {

    @Test
    public void twoStarredPlacesAreListedAndOneDeleted() throws Exception {
        // The detail screen reads the trip as JSON under the service extra and its fare under the
        // tariff extra, with 16.0 both with and without discount.
        Intent trip = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(
                        trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1318, -77.0307, "Larcomar", 1)))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", "{\"monto\":16.0,\"montoSinDescuento\":16.0}");
        ActServiceDetail detail = Robolectric.buildActivity(ActServiceDetail.class, trip).setup().get();
        // Each star goes through the same steps: it must be visible, a click asks for
        // confirmation, the positive button confirms, and the star becoming disabled ends the
        // wait.
        for (int star : new int[]{R.id.det_serv_icon_fav_origin, R.id.det_serv_icon_fav_destiny}) {
            assertEquals(android.view.View.VISIBLE, detail.findViewById(star).getVisibility());
            detail.findViewById(star).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(idleUntil(() -> !detail.findViewById(star).isEnabled()));
        }

        ActFavoritos screen = Robolectric.buildActivity(ActFavoritos.class, new Intent(context, ActFavoritos.class)).setup().get();
        RecyclerView list = laidOut(screen.findViewById(R.id.aspl_rcvFavoritosCustom));
        // Two rows, one for each star saved above.
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicking the first row's favourite layout opens the delete dialog, and accepting it must
        // bring the list down to one row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ipf_lay_fav).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_btnaccept).performClick();
        assertTrue(idleUntil(() -> laidOut(list).getAdapter().getItemCount() == 1));
        // The row that is left holds the pickup name in upper case, so the deleted first row was
        // the destination.
        assertEquals("PLAZA DE ARMAS DE LIMA", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ipf_title)).getText().toString());
    }
}
