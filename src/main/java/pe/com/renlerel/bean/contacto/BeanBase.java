package pe.com.renlerel.bean.contacto;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The notice sent to the base (HttpInformarBase) and the server's answer to it: its outcome code
 * and message.
 */
public class BeanBase extends BeanHTTP {
}
