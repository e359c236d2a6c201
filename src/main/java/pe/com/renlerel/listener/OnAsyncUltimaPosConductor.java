package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanGeneric;

/** Receives the driver's last position that the server returned (null when the call failed). */
public interface OnAsyncUltimaPosConductor {
    void onAsyncUltimaPosConductor(BeanGeneric resGeneric);
}
