package com.belrofen.taxi.dispatch.util;

import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import pe.com.renlerel.bean.BeanClienteUsuario;

/**
 * El id de OneSignal del dispositivo, que el servidor guarda como IMEI del usuario.
 */
public class UtilOneSignal {

    /**
     * @return el id de OneSignal, o "" mientras el dispositivo no esta suscrito
     */
    public static String fnOneSignalID() {
        OSDeviceState state = OneSignal.getDeviceState();
        String id = state == null ? null : state.getUserId();
        return id == null ? "" : id;
    }

    /**
     * @return true si hay usuario y su IMEI guardado no es el id actual de OneSignal
     */
    public static boolean fnIsUpdateImei(BeanClienteUsuario usuario) {
        String id = fnOneSignalID();
        return usuario != null && !id.isEmpty() && !id.equals(usuario.getCodigoIMEI());
    }
}
