/*
 * A recently used place: a string id, name, description, coordinates, a type code and a counter,
 * each held in a plain getter and setter pair with no checks on the values.
 */
package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

public class BeanRecientes extends SDBean {

    /**
     * Holds whatever count it is given; nothing in the class increments it.
     */
    private int contador;
    private String descripcion;
    /**
     * The id is a String here, unlike the int idPlace of BeanPlaces.
     */
    private String idRecientes;
    private double latitud;
    private double longitud;
    private String nombre;
    /**
     * A type code whose values this class does not define; it is 0 until set.
     */
    private int tipo;

    public int getContador() {
        return contador;
    }

    public void setContador(int contador) {
        this.contador = contador;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getIdRecientes() {
        return idRecientes;
    }

    public void setIdRecientes(String idRecientes) {
        this.idRecientes = idRecientes;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

}
