package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The client's app and device settings sent to the server (app code, client, version, device,
 * push id and whether the server should store it); the server's answer comes back in the same
 * bean and is kept under the preference "ConfiguracionServicio".
 */
public class BeanConfig extends BeanHTTP {
    private String codApp;
    private int idCliente;
    private String codTipoCliente;
    private String versionName;
    private int versionCode;
    private String deviceName;
    private int versionSDK;
    private String imei;
    private boolean updateImei;

    public String getCodApp() {
        return codApp;
    }

    public void setCodApp(String codApp) {
        this.codApp = codApp;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getCodTipoCliente() {
        return codTipoCliente;
    }

    public void setCodTipoCliente(String codTipoCliente) {
        this.codTipoCliente = codTipoCliente;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getVersionSDK() {
        return versionSDK;
    }

    public void setVersionSDK(int versionSDK) {
        this.versionSDK = versionSDK;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean isUpdateImei() {
        return updateImei;
    }

    public void setUpdateImei(boolean updateImei) {
        this.updateImei = updateImei;
    }
}
