package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to an action on a service (cancel, rate, comment): its result code and
 * message only.
 */
public class BeanServicio extends BeanHTTP {
}
