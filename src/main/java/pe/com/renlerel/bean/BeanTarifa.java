/*
 * Holds one fare answer as plain private fields, each with a getter and a setter that store and
 * return the value as given. No method computes or checks anything, so the amounts, the two forms
 * of distance and the flags agree only as far as whoever fills them makes them agree.
 */
package pe.com.renlerel.bean;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's fare for a route: the amount with and without discount, the discount, the
 * distance (text and metres), the route's encoded polyline, the nearest car's minutes, and flags
 * and messages for the origin (dangerous, airport) and the notes the service must carry.
 */
public class BeanTarifa extends BeanHTTP {
    private double monto;
    /**
     * Kept apart from monto and descuento with no link in code: monto 15.0, montoSinDescuento 20.0
     * and descuento 5.0 agree, but the setters accept any three values just the same.
     */
    private double montoSinDescuento;
    private double descuento;
    /**
     * The distance as display text; distanciaMetros holds it as whole metres, and each one is set
     * on its own.
     */
    private String distancia;
    private int distanciaMetros;
    private String overviewPolyline;
    /**
     * Whole minutes as an int; an unset field also reads 0, so 0 alone does not show whether a
     * value was given.
     */
    private int tiempoAutoCercano;
    private String banner;
    /**
     * Read together with mensajeOrigenPeligro: the flag says whether the origin is dangerous and
     * the message carries the text, but nothing ties one to the other.
     */
    private boolean origenPeligro;
    private String mensajeOrigenPeligro;
    private boolean airportOrigin;
    /**
     * There is one flag per note; each defaults to false and is set independently of the other.
     */
    private boolean notaObligatoria;
    private boolean notaDosObligatoria;
    private boolean oferta;

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public double getMontoSinDescuento() {
        return montoSinDescuento;
    }

    public void setMontoSinDescuento(double montoSinDescuento) {
        this.montoSinDescuento = montoSinDescuento;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public String getDistancia() {
        return distancia;
    }

    public void setDistancia(String distancia) {
        this.distancia = distancia;
    }

    public int getDistanciaMetros() {
        return distanciaMetros;
    }

    public void setDistanciaMetros(int distanciaMetros) {
        this.distanciaMetros = distanciaMetros;
    }

    public String getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(String overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public int getTiempoAutoCercano() {
        return tiempoAutoCercano;
    }

    public void setTiempoAutoCercano(int tiempoAutoCercano) {
        this.tiempoAutoCercano = tiempoAutoCercano;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public boolean isOrigenPeligro() {
        return origenPeligro;
    }

    public void setOrigenPeligro(boolean origenPeligro) {
        this.origenPeligro = origenPeligro;
    }

    public String getMensajeOrigenPeligro() {
        return mensajeOrigenPeligro;
    }

    public void setMensajeOrigenPeligro(String mensajeOrigenPeligro) {
        this.mensajeOrigenPeligro = mensajeOrigenPeligro;
    }

    public boolean isAirportOrigin() {
        return airportOrigin;
    }

    public void setAirportOrigin(boolean airportOrigin) {
        this.airportOrigin = airportOrigin;
    }

    public boolean isNotaObligatoria() {
        return notaObligatoria;
    }

    public void setNotaObligatoria(boolean notaObligatoria) {
        this.notaObligatoria = notaObligatoria;
    }

    public boolean isNotaDosObligatoria() {
        return notaDosObligatoria;
    }

    public void setNotaDosObligatoria(boolean notaDosObligatoria) {
        this.notaDosObligatoria = notaDosObligatoria;
    }

    public boolean isOferta() {
        return oferta;
    }

    public void setOferta(boolean oferta) {
        this.oferta = oferta;
    }
}
