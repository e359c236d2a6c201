package pe.com.renlerel.bean.contacto;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to the panic-contact calls (register, list, delete): its outcome code and
 * message; the list call also sends one as its request.
 */
public class BeanContactoPanico extends BeanHTTP {
}
