package pe.com.renlerel.bean.tarifav2;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to a price request (fare, second version): its result code and message.
 */
public class BeanTarifaV2 extends BeanHTTP {
}
