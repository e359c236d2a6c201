/*
 * The same class serves as request and answer: the setters fill the filter fields, the getters
 * read the fields of a found passenger, and the telephone can be both set and read. Found
 * passengers come back as BeanPasajero rows inside listaPasajero.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * A company passenger; as a request, the filter (client, company, name), and as the server's
 * answer, the passengers found.
 */
public class BeanPasajero extends BeanHTTP {
    private int idCliente;
    private int idEmpresa;
    private String apellidoNombre;
    private int idPasajero;
    private String nombreCompleto;
    private String telefono;
    private int idCentroCosto;
    private String centroCosto;
    private int i040_Visita;
    /**
     * Null until the answer fills it, since nothing in this class creates the list, so a caller
     * should check for null before looping over it.
     */
    private ArrayList<BeanPasajero> listaPasajero;

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setApellidoNombre(String apellidoNombre) {
        this.apellidoNombre = apellidoNombre;
    }

    public int getIdPasajero() {
        return idPasajero;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public String getCentroCosto() {
        return centroCosto;
    }

    public int getI040_Visita() {
        return i040_Visita;
    }

    public ArrayList<BeanPasajero> getListaPasajero() {
        return listaPasajero;
    }
}
