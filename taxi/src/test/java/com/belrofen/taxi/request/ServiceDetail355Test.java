package com.belrofen.taxi.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrofen.taxi.R;
import com.belrofen.taxi.dispatch.activity.ActPromociones;
import com.belrofen.taxi.dispatch.activity.a355.ActServiceDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.selnelia.util.Utilitario;
import pe.com.selnelia.bean.BeanMapper;
import standin.Seed;

/** The 355 service detail (a355.ActServiceDetail) as ActServiceCreate355 opens it with the priced trip. */
public class ServiceDetail355Test extends RideRequestBase {

    private ActServiceDetail open(BeanServicioDet det, String tarifa) {
        Intent intent = new Intent(context, ActServiceDetail.class)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_SERVICE", BeanMapper.toJson(det))
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_TARIFA", tarifa)
                .putExtra("com.nexusvirtual.client.KEY_EXTRA_DETAIL_SERVICE_DIRECTIONS_ISAIRPORT", false);
        return Robolectric.buildActivity(ActServiceDetail.class, intent).setup().get();
    }

    private static String text(ActServiceDetail screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** J21: a promotion picked on the promotions screen prices the ride again with its discount. */
    @Test
    public void aChosenPromotionLowersTheFare() throws Exception {
        String promo = post("api/promocion/wmRegistrarPromocion", "{\"idCliente\":" + usuario.getIdCliente() + ",\"activacion\":\"VERANO5\"}");
        ActServiceDetail screen = open(trip(-12.0464, -77.0428, "Plaza de Armas de Lima", -12.1318, -77.0307, "Larcomar", 1),
                "{\"monto\":16.0,\"montoSinDescuento\":16.0,\"distancia\":\"9.6 km\"}");
        screen.findViewById(R.id.fabPromocion).performClick();
        Intent promos = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActPromociones.class.getName(), promos.getComponent().getClassName());
        assertTrue(promos.getBooleanExtra("ExtraKeyIsServicioDetail", false));

        shadowOf(screen).receiveResult(promos, Activity.RESULT_OK, new Intent().putExtra("ExtraKeyPromocionBean", promo));
        double fare = standIn.seed.fare(Seed.routeKm(-12.0464, -77.0428, -12.1318, -77.0307), 1);
        assertTrue(idleUntil(() -> text(screen, R.id.det_serv_txv_monto).endsWith(Utilitario.formatDecimal(fare - 5, 2))));
        assertTrue(text(screen, R.id.det_serv_txv_monto_sin_descuento).endsWith(Utilitario.formatDecimal(fare, 2)));
    }
}
