/*
 * copiarValores builds the in-progress record from two sources: the driver id from the server's
 * BeanRptaServicio and the trip data from the client's BeanServicioDet, taking only its flat
 * origin and destination fields and not its point list. State, driver and car details, the
 * driver's position, destinations and most totals are left untouched by copiarValores and take
 * their values through their own setters. The class computes nothing; each getter returns what was
 * last stored.
 */
package pe.com.renlerel.bean;

import android.content.Context;

import java.util.List;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.selnelia.bean.BeanHTTP;

/**
 * The service in progress, kept as JSON under the preference "ServicioCurso": its ids and state
 * (flagEstado), the driver and car, origin and destination, payment and the totals of the trip.
 */
public class BeanServicioEnCurso extends BeanHTTP {
    private int idServicio;
    private int idCliente;
    private String idConductor;
    /**
     * Has a getter but no setter, and copiarValores does not assign it, so within this class it is
     * never set.
     */
    private String idEncriptado; public String getIdEncriptado() { return idEncriptado; }
    /**
     * A state code; the class defines none of its values, and copiarValores does not set it.
     */
    private int flagEstado;
    private int idTipoPago;
    private int tipoServicio;
    /**
     * Dates and times are kept as strings; nothing here parses or checks their format.
     */
    private String dtfechaServicio;
    private String fechaHoraEstados;
    private String fechaInicio;
    private String fechaTermino;
    private String nombreCompleto;
    private String celular;
    private String placa;
    private String tipovehiculo;
    /**
     * The colour is held as a name and separately as colorHex; neither is derived from the other.
     */
    private String color;
    private String colorHex;
    private String urlCarro;
    private double rating;
    /**
     * The driver's coordinates are kept apart from the origin and destination ones, and
     * copiarValores does not set them.
     */
    private double latitudConductor;
    private double longitudConductor;
    private String dirOrigen;
    private double origenLatitud;
    private double origenLongitud;
    private String dirDestino;
    private double destinoLatitud;
    private double destinoLongitud;
    /**
     * Two destination ids, with no rule here linking them to each other or to listBeanDestino.
     */
    private int idDestino;
    private int idDestinoActual;
    /**
     * Its getter is named getDestinos while its setter is setListBeanDestino; the field is null
     * until set.
     */
    private List<BeanDestinoServicio> listBeanDestino;
    /**
     * distancia is a double and tiempo an int; no unit is fixed in this class.
     */
    private double distancia;
    private int tiempo;
    private BeanPromocion promocion;
    /**
     * A flag kept as a String rather than a boolean.
     */
    private String stringFlagPagoVisa;
    private boolean factura;
    /**
     * The totals are stored as given; totalPagar is not computed from totalServicio or from the
     * waiting, toll, parking and other charges.
     */
    private double totalServicio;
    private double totalPagar;
    private double totalEspera;
    private String totalMinutosEspera;
    private double totalPeaje;
    private double totalParqueo;
    private double totalOtro;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public int getFlagEstado() {
        return flagEstado;
    }

    public void setFlagEstado(int flagEstado) {
        this.flagEstado = flagEstado;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public String getFechaHoraEstados() {
        return fechaHoraEstados;
    }

    public void setFechaHoraEstados(String fechaHoraEstados) {
        this.fechaHoraEstados = fechaHoraEstados;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getTipovehiculo() {
        return tipovehiculo;
    }

    public void setTipovehiculo(String tipovehiculo) {
        this.tipovehiculo = tipovehiculo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getUrlCarro() {
        return urlCarro;
    }

    public void setUrlCarro(String urlCarro) {
        this.urlCarro = urlCarro;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getLatitudConductor() {
        return latitudConductor;
    }

    public void setLatitudConductor(double latitudConductor) {
        this.latitudConductor = latitudConductor;
    }

    public double getLongitudConductor() {
        return longitudConductor;
    }

    public void setLongitudConductor(double longitudConductor) {
        this.longitudConductor = longitudConductor;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }

    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public int getIdDestinoActual() {
        return idDestinoActual;
    }

    public void setIdDestinoActual(int idDestinoActual) {
        this.idDestinoActual = idDestinoActual;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public int getTiempo() {
        return tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public void setPromocion(BeanPromocion promocion) {
        this.promocion = promocion;
    }

    public String getStringFlagPagoVisa() {
        return stringFlagPagoVisa;
    }

    public void setStringFlagPagoVisa(String stringFlagPagoVisa) {
        this.stringFlagPagoVisa = stringFlagPagoVisa;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public void setTotalEspera(double totalEspera) {
        this.totalEspera = totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public void setTotalMinutosEspera(String totalMinutosEspera) {
        this.totalMinutosEspera = totalMinutosEspera;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    /** The service's destinations, in order (the push that ends it carries them). */
    public List<BeanDestinoServicio> getDestinos() {
        return listBeanDestino;
    }

    public void setListBeanDestino(List<BeanDestinoServicio> listBeanDestino) {
        this.listBeanDestino = listBeanDestino;
    }

    /**
     * Fills this service in progress from the service the client asked for and the server's
     * answer that names its driver.
     */
    public void copiarValores(Context context, BeanRptaServicio rptaServicio, BeanServicioDet servicioDet) {
        // Reads rptaServicio first, so a null answer throws NullPointerException before any field
        // changes; a null servicioDet throws on the next line, after idConductor has already been
        // replaced. The answer's idMovil is not copied.
        idConductor = rptaServicio.getIdConductor();
        // Taken from the request, so if servicioDet was never given an id this stores 0.
        idServicio = servicioDet.getIdServicio();
        idCliente = servicioDet.getIdCliente();
        idTipoPago = servicioDet.getIdTipoPago();
        tipoServicio = servicioDet.getTipoServicio();
        // BeanServicioDet starts this field as an empty string, so an unset date arrives here as
        // "" rather than null.
        dtfechaServicio = servicioDet.getDtfechaServicio();
        // Origin and destination are taken from the flat fields of servicioDet, not from its
        // lstPuntos, so a request filled only through setMOrigenDireccion or setMDestinoDireccion
        // arrives here with null addresses and 0.0 coordinates.
        dirOrigen = servicioDet.getDirOrigen();
        origenLatitud = servicioDet.getOrigenLatitud();
        origenLongitud = servicioDet.getOrigenLongitud();
        // Only the single flat destination is copied; for a service with several stops
        // listBeanDestino is not filled here.
        dirDestino = servicioDet.getDirDestino();
        destinoLatitud = servicioDet.getDestinoLatitud();
        destinoLongitud = servicioDet.getDestinoLongitud();
        // Copies the reference, so this service and servicioDet share the same BeanPromocion
        // object.
        promocion = servicioDet.getPromocion();
        factura = servicioDet.isFactura();
        // The last copied value; fields not assigned above, such as flagEstado, the driver's name
        // and car, and totalPagar, keep whatever this instance held before, so reusing an instance
        // carries old values over.
        totalServicio = servicioDet.getTotalServicio();
    }
}
