package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The SMS check of a phone: the number and app version sent, and the verification code that the
 * server answers with.
 */
public class BeanVerificacionTelefono extends BeanHTTP {
    private String nroTelefono;
    private String versionApp;
    private String codigoVerificacion;

    public void setNroTelefono(String nroTelefono) {
        this.nroTelefono = nroTelefono;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public String getCodigoVerificacion() {
        return codigoVerificacion;
    }

    public void setCodigoVerificacion(String codigoVerificacion) {
        this.codigoVerificacion = codigoVerificacion;
    }
}
