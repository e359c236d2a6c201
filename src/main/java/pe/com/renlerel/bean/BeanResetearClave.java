package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A request to reset the password of the account with this e-mail; flagRespuestaWeb tells how it
 * went (the screens compare it with their codes, e.g. 2 for an e-mail that does not exist).
 */
public class BeanResetearClave extends BeanHTTP {

    private String email;
    private int flagRespuestaWeb;

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlagRespuestaWeb() {
        return flagRespuestaWeb;
    }
}
