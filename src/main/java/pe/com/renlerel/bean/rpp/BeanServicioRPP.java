package pe.com.renlerel.bean.rpp;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * An RPP service: the request to abandon it, and the server's answer to the destination lookup
 * with its outcome code and message.
 */
public class BeanServicioRPP extends BeanHTTP {
}
