package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer about the state of a service and its driver's last position.
 */
public class BeanStatusService extends BeanHTTP {
}
