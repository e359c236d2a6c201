package pe.com.renlerel.bean.indriver.response;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to the metrage of a fare request's points: its result code and message.
 */
public class BeanMetrajePuntosResponse extends BeanHTTP {
}
