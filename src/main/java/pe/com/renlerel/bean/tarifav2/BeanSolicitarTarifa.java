package pe.com.renlerel.bean.tarifav2;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A request for the price of a service (fare, second version). Its callers set no field yet.
 */
public class BeanSolicitarTarifa extends BeanHTTP {
}
