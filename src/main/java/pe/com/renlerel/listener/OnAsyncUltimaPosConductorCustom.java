package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanPosicionCustom;

/** Receives the driver's last position from the satellite tracking service (null when it failed). */
public interface OnAsyncUltimaPosConductorCustom {
    void onAsyncUltimaPosConductorCustom(BeanPosicionCustom beanPosicionCustom);
}
