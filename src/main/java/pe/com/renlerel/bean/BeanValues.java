package pe.com.renlerel.bean;

/**
 * The values a sign-in screen holds for its requests, and the server's answer to an e-mail
 * validation: the flow the sign-in goes on with (1 password, 2 activation code, 3 sign-up) and the
 * activation code of flow 2.
 */
public class BeanValues {
    private String flujo;
    private String codigoActivacion;

    public String getFlujo() {
        return flujo;
    }

    public String getCodigoActivacion() {
        return codigoActivacion;
    }
}
