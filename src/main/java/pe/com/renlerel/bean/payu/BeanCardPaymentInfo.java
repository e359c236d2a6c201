/*
 * Carries a client's card between the payment screens and the payment services. Setters fill in
 * the card and holder data. Getters expose only the token, the shown number and name, the expiry
 * month and year, and the promotion, so the other fields can be written here but not read back.
 * The expiry is kept as two separate strings, not as a date.
 */
package pe.com.renlerel.bean.payu;

import java.util.Date;

import pe.com.selnelia.bean.SDBean;
import pe.com.renlerel.bean.promocion.BeanPromocion;

/**
 * A client's stored card as the payment services keep it: its token, the number and name shown,
 * the expiry, and what registering it sends (holder's data, provider, acceptance and its expiry).
 */
public class BeanCardPaymentInfo extends SDBean {

    /**
     * Set only through setIdCliente. No getter here reads it back.
     */
    private int idCliente;
    private String idToken;
    private String nroTarjeta;
    private String nombreTarjeta;
    /**
     * Month and year are free strings. Nothing here checks their format or that together they form
     * a real date.
     */
    private String fechaTarjetaMes;
    private String fechaTarjetaAnio;
    /**
     * Write-only in this class: it has a setter and no getter, like dni, fullName, email and phone
     * below.
     */
    private String cvvTarjeta;
    private String dni;
    private String fullName;
    private String email;
    private String phone;
    /**
     * An int here, while BeanWompiCard keeps its provider as a String. Moving a value between the
     * two beans needs a conversion.
     */
    private int provider;
    private String acceptance;
    /**
     * A java.util.Date, unlike the string expiry fields above. It has a setter only.
     */
    private Date expire_at;
    /** The promotion that comes with the card, when the payment screen hands one on. */
    private BeanPromocion promocion;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public String getNombreTarjeta() {
        return nombreTarjeta;
    }

    public void setNombreTarjeta(String nombreTarjeta) {
        this.nombreTarjeta = nombreTarjeta;
    }

    public String getFechaTarjetaMes() {
        return fechaTarjetaMes;
    }

    public void setFechaTarjetaMes(String fechaTarjetaMes) {
        this.fechaTarjetaMes = fechaTarjetaMes;
    }

    public String getFechaTarjetaAnio() {
        return fechaTarjetaAnio;
    }

    public void setFechaTarjetaAnio(String fechaTarjetaAnio) {
        this.fechaTarjetaAnio = fechaTarjetaAnio;
    }

    public void setCvvTarjeta(String cvvTarjeta) {
        this.cvvTarjeta = cvvTarjeta;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setAcceptance(String acceptance) {
        this.acceptance = acceptance;
    }

    public void setExpire_at(Date expire_at) {
        this.expire_at = expire_at;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }
}
