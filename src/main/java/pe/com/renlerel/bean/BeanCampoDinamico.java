package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The survey question call (HttpObtenerPregunta): the request, and the server's answer with its
 * outcome code and message.
 */
public class BeanCampoDinamico extends BeanHTTP {
}
