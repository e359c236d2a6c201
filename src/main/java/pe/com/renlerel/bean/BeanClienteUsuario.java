/*
 * Carries a client user between the app and the server: identity, contact and company data,
 * balances, security values, social sign-in values and the app settings that travel with a sign-in
 * or sign-up. It extends BeanHTTP like the other request and answer beans, and
 * BeanClienteUsuarioV2 extends it without adding fields. Every field is a plain value held as
 * given, and no setter validates, trims or derives anything. Some fields have only a setter and
 * others only a getter.
 */
package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

import java.util.List;

public class BeanClienteUsuario extends BeanHTTP {

    /**
     * Stays false until setActivo(true) is called.
     */
    private boolean activo;
    private String celular;
    private String clave;
    /**
     * codCentroCosto, descCentroCosto and idCentroCosto hold a cost centre's values as loose
     * fields rather than a BeanCentroCosto, and each is set on its own.
     */
    private String codCentroCosto;
    private String codigoActivacion;
    /**
     * BeanConfig carries a separate imei field; setting one does not set the other.
     */
    private String codigoIMEI;
    private String descCentroCosto;
    private String dni;
    /**
     * The birth date is kept as the text it arrives in; this class neither parses it nor checks
     * its format.
     */
    private String dtfechaNacimiento;
    private String email;
    /**
     * This flag is an int rather than a boolean, and this class does not interpret its values.
     */
    private int flagRealizandoPago;
    private int idCentroCosto;
    /**
     * idCliente and idEmpresa default to 0 when never set.
     */
    private int idCliente;
    private int idEmpresa;
    /**
     * The name parts (nombres, paterno, materno, apellidos) and nombreCompleto are independent
     * fields. Setting a part does not rebuild nombreCompleto, and setting nombreCompleto does not
     * split it.
     */
    private String materno;
    private String nomEmpresa;
    private String nombreCompleto;
    private String nombres;
    private String paterno;
    private String pinSeguridad;
    /**
     * Defaults to 0 until set; the meaning of each number is not defined here.
     */
    private int rol;
    /**
     * The three balances are doubles that start at 0.0. The class does no arithmetic between them,
     * so saldoActual is not derived from saldoInicial or saldoPrepago.
     */
    private double saldoActual;
    private double saldoInicial;
    private double saldoPrepago;
    /**
     * tipoCliente is a String, while BeanConfig holds a client type as codTipoCliente; the two are
     * not kept in step here.
     */
    private String tipoCliente;
    /**
     * userTokenId and tokenId are separate fields with separate setters; only userTokenId has a
     * getter.
     */
    private String userTokenId;
    private List<String> lstQueryMaestro;
    /**
     * redSocial, apellidos and tokenId have setters but no getters in this class.
     */
    private String redSocial;
    private String apellidos;
    private String tokenId;
    private String countryCode;
    private String emailHasheado;
    /**
     * This BeanConfig, itself a BeanHTTP, is nested in the user and stays null until
     * setClientConfig is called.
     */
    private BeanConfig clientConfig;
    /**
     * Like lstQueryMaestro, this field has a getter but no setter, so callers can read it but
     * cannot assign it through this class.
     */
    private BeanValues values;

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getCodCentroCosto() {
        return codCentroCosto;
    }

    public void setCodCentroCosto(String codCentroCosto) {
        this.codCentroCosto = codCentroCosto;
    }

    public void setCodigoActivacion(String codigoActivacion) {
        this.codigoActivacion = codigoActivacion;
    }

    public void setCodigoIMEI(String codigoIMEI) {
        this.codigoIMEI = codigoIMEI;
    }

    public void setDescCentroCosto(String descCentroCosto) {
        this.descCentroCosto = descCentroCosto;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getDtfechaNacimiento() {
        return dtfechaNacimiento;
    }

    public void setDtfechaNacimiento(String dtfechaNacimiento) {
        this.dtfechaNacimiento = dtfechaNacimiento;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlagRealizandoPago(int flagRealizandoPago) {
        this.flagRealizandoPago = flagRealizandoPago;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public String getNomEmpresa() {
        return nomEmpresa;
    }

    public void setNomEmpresa(String nomEmpresa) {
        this.nomEmpresa = nomEmpresa;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public void setRol(int rol) {
        this.rol = rol;
    }

    public void setSaldoActual(double saldoActual) {
        this.saldoActual = saldoActual;
    }

    public void setSaldoInicial(double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public double getSaldoPrepago() {
        return saldoPrepago;
    }

    public void setSaldoPrepago(double saldoPrepago) {
        this.saldoPrepago = saldoPrepago;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public boolean isActivo() {
        return activo;
    }

    public String getCodigoActivacion() {
        return codigoActivacion;
    }

    public String getCodigoIMEI() {
        return codigoIMEI;
    }

    public String getDescCentroCosto() {
        return descCentroCosto;
    }

    public int getFlagRealizandoPago() {
        return flagRealizandoPago;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public String getMaterno() {
        return materno;
    }

    public String getNombres() {
        return nombres;
    }

    public String getPaterno() {
        return paterno;
    }

    public int getRol() {
        return rol;
    }

    public double getSaldoActual() {
        return saldoActual;
    }

    public double getSaldoInicial() {
        return saldoInicial;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    /** The SQL statements of the masters data that the server sends with the user. */
    public List<String> getLstQueryMaestro() {
        return lstQueryMaestro;
    }

    public String getPinSeguridad() {
        return pinSeguridad;
    }

    public void setPinSeguridad(String pinSeguridad) {
        this.pinSeguridad = pinSeguridad;
    }

    /** The social network of a sign-in through one (its name, e.g. FACEBOOK). */
    public void setRedSocial(String redSocial) {
        this.redSocial = redSocial;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    /** The social network's id of the user. */
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** The suggested e-mail (hashed, as the server sent it) that an account restore asks for. */
    public String getEmailHasheado() {
        return emailHasheado;
    }

    public void setEmailHasheado(String emailHasheado) {
        this.emailHasheado = emailHasheado;
    }

    /** The app and device settings sent with a sign-in or sign-up. */
    public BeanConfig getClientConfig() {
        return clientConfig;
    }

    public void setClientConfig(BeanConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    /** The server's answer to an e-mail validation: which flow the sign-in goes on with. */
    public BeanValues getValues() {
        return values;
    }
}
