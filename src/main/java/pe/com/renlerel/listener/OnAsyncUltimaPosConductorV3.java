package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanStatusService;

/** Receives the state of the service and its driver (null when the call failed). */
public interface OnAsyncUltimaPosConductorV3 {
    void onAsyncUltimaPosConductorV3(BeanStatusService statusService);
}
