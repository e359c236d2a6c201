package pe.com.renlerel.bean;

import pe.com.selnelia.bean.SDBean;

/**
 * One flight of the airport's board as the server lists it (the same keys as nexus' BeanFlight):
 * airline, flight code, destination, state, operation type and the scheduled and estimated times.
 * Flights sort by airline name.
 */
public class BeanVueloDet extends SDBean implements Comparable<BeanVueloDet> {

    private String aerolinea;
    private String codvuelo;
    private String destino;
    private String estado;
    private String tipope;
    private String fechaprogramada;
    private String horaprogramada;
    private String horaestimada;

    public String getAerolinea() {
        return aerolinea;
    }

    public String getCodvuelo() {
        return codvuelo;
    }

    public String getDestino() {
        return destino;
    }

    public String getEstado() {
        return estado;
    }

    public String getTipope() {
        return tipope;
    }

    public String getFechaprogramada() {
        return fechaprogramada;
    }

    public String getHoraprogramada() {
        return horaprogramada;
    }

    public String getHoraestimada() {
        return horaestimada;
    }

    @Override
    public int compareTo(BeanVueloDet other) {
        return aerolinea.compareTo(other.aerolinea);
    }
}
