/*
 * Holds a card in two sets of field names. One set is card_holder, card_number, cvv,
 * expiration_month, expiration_year and token. The other set mirrors BeanCardPaymentInfo:
 * nombreTarjeta, nroTarjeta, cvvTarjeta, fechaTarjetaMes, fechaTarjetaAnio and idToken. Nothing
 * copies values between the two sets, so each field must be set on its own. The first set,
 * acceptance and expire_at can be read back, as can id. The mirrored set, dni, email, fullName,
 * phone, idCliente and provider are write-only here.
 */
package pe.com.renlerel.bean.wompi;

import java.util.Date;

public class BeanWompiCard {

    private String acceptance;
    private String card_holder;
    private String card_number;
    private String cvv;
    /**
     * Separate from cvv: setting one leaves the other unchanged.
     */
    private String cvvTarjeta;
    private String dni;
    private String email;
    private String expiration_month;
    private String expiration_year;
    /**
     * A java.util.Date with both a getter and a setter, unlike the string expiry fields.
     */
    private Date expire_at;
    private String fechaTarjetaAnio;
    private String fechaTarjetaMes;
    private String fullName;
    /**
     * Has a getter but no setter, so it stays null unless it is filled from outside this class.
     */
    private String id;
    private int idCliente;
    private String idToken;
    private String nombreTarjeta;
    private String nroTarjeta;
    private String phone;
    /**
     * A String here, where BeanCardPaymentInfo keeps provider as an int. Converting between them
     * is left to callers.
     */
    private String provider;
    /**
     * Separate from idToken. Only token can be read back.
     */
    private String token;

    public String getAcceptance() {
        return acceptance;
    }

    public void setAcceptance(String acceptance) {
        this.acceptance = acceptance;
    }

    public String getCard_holder() {
        return card_holder;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setCvvTarjeta(String cvvTarjeta) {
        this.cvvTarjeta = cvvTarjeta;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpiration_month() {
        return expiration_month;
    }

    public void setExpiration_month(String expiration_month) {
        this.expiration_month = expiration_month;
    }

    public String getExpiration_year() {
        return expiration_year;
    }

    public void setExpiration_year(String expiration_year) {
        this.expiration_year = expiration_year;
    }

    public Date getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(Date expire_at) {
        this.expire_at = expire_at;
    }

    public void setFechaTarjetaAnio(String fechaTarjetaAnio) {
        this.fechaTarjetaAnio = fechaTarjetaAnio;
    }

    public void setFechaTarjetaMes(String fechaTarjetaMes) {
        this.fechaTarjetaMes = fechaTarjetaMes;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setNombreTarjeta(String nombreTarjeta) {
        this.nombreTarjeta = nombreTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
