package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer when asked for a client's services in progress: its result code and message.
 */
public class BeanServicioEnLinea extends BeanHTTP {
}
