/*
 * Holds one driver's offer as plain data with no logic. Only idOfertaDetalle can be changed after
 * the object is built, so every other field keeps the value it was built with and is only read
 * back through its getter.
 */
package pe.com.renlerel.bean.oferta;

import pe.com.selnelia.bean.SDBean;

/**
 * A driver's offer for a service: its detail id (the one to accept), the driver and car, the
 * amount offered, the driver's rating and position.
 */
public class BeanOferta extends SDBean {

    /**
     * An int that stays 0 until it is set. It is the only field here with a setter.
     */
    private int idOfertaDetalle;
    private String idConductor;
    private String nombres;
    private String apellido_paterno;
    private String apellido_materno;
    private String marca;
    private String modelo;
    private double monto;
    private double estrellas;
    /**
     * The driver's position as two doubles. Each is 0.0 when no value was filled in.
     */
    private double posicion_latitud;
    private double posicion_longitud;

    public int getIdOfertaDetalle() {
        return idOfertaDetalle;
    }

    public void setIdOfertaDetalle(int idOfertaDetalle) {
        this.idOfertaDetalle = idOfertaDetalle;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public String getNombres() {
        return nombres;
    }

    public String getApellido_paterno() {
        return apellido_paterno;
    }

    public String getApellido_materno() {
        return apellido_materno;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public double getMonto() {
        return monto;
    }

    public double getEstrellas() {
        return estrellas;
    }

    public double getPosicion_latitud() {
        return posicion_latitud;
    }

    public double getPosicion_longitud() {
        return posicion_longitud;
    }
}
