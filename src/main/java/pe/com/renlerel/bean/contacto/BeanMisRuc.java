package pe.com.renlerel.bean.contacto;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The client's tax ids (RUC) calls: the list request, and the server's answer with its outcome
 * code and message.
 */
public class BeanMisRuc extends BeanHTTP {
}
