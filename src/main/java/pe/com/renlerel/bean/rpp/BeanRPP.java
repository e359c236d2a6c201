package pe.com.renlerel.bean.rpp;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The RPP calls (VAN list, service creation, abandon): the request, and the server's answer with
 * its outcome code and message.
 */
public class BeanRPP extends BeanHTTP {
}
