/*
 * Holds one history row as the server's answer delivers it. It carries the service and driver ids,
 * addresses, date, service and payment types, total, promotion, driver and plate, and preview
 * link, plus currency, legs and vehicle details for dispatch rides. The fields are private and
 * have getters only, with no setters or constructor, so they can only be filled by reflection, as
 * deserialization does.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.renlerel.bean.promocion.BeanPromocion;

/**
 * One past ride or reservation of BeanHistorialCarrera's list, with the fields that the history
 * and reservation screens read.
 */
public class BeanHistorialCarreraDet {
    private int idServicio;
    private String idConductor;
    private String dirOrigen;
    private String dirDestino;
    /**
     * The date stays the text it arrives in; nothing here parses it.
     */
    private String dtfechaServicio;
    /**
     * tipoServicio is text while tipoPago is an int.
     */
    private String tipoServicio;
    private int tipoPago;
    /**
     * Defaults to 0.0 when not filled.
     */
    private double totalServicio;
    /**
     * Stays null unless the row was filled with a promotion.
     */
    private BeanPromocion promocion;
    private String nombreConductor;
    private String placaMovil;
    private String urlPreview;

    public int getIdServicio() {
        return idServicio;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public String getNombreConductor() {
        return nombreConductor;
    }

    public String getPlacaMovil() {
        return placaMovil;
    }

    public String getUrlPreview() {
        return urlPreview;
    }

    /* Read when the apocalypse history shows a dispatch ride (MapperDispatch). */
    private String currencySymbol;
    /**
     * Each element is one leg with its own start and end. The list is null, not empty, when the
     * row was never given one.
     */
    private List<BeanHistorialCarreraDestino> destinos;
    private String colorHex;
    private String vehiculoMarca;
    private String vehiculoModelo;
    private String tipoVehiculo;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public List<BeanHistorialCarreraDestino> getDestinos() {
        return destinos;
    }

    public String getColorHex() {
        return colorHex;
    }

    public String getVehiculoMarca() {
        return vehiculoMarca;
    }

    public String getVehiculoModelo() {
        return vehiculoModelo;
    }

    public String getTipoVehiculo() {
        return tipoVehiculo;
    }
}
