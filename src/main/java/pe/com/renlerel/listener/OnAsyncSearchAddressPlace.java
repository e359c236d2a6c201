package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanLocationPlaces;

/** Receives the address found for a point of the map. */
public interface OnAsyncSearchAddressPlace {
    void onAsyncSearchAddressPlace(BeanLocationPlaces places);
}
