package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A client's comment sent to the server; the server answers in the same shape with its result code
 * and message.
 */
public class BeanComentario extends BeanHTTP {
}
