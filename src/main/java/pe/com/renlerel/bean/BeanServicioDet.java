/*
 * Holds one service request in two parallel forms: flat fields such as dirOrigen, origenLatitud,
 * dirDestino and destinoLatitud, and the BeanPunto list lstPuntos. Nothing keeps the two in step:
 * setDirOrigen writes only the flat field and setMOrigenDireccion only the first point, so code
 * that reads one form must have filled that form. The constructor seeds two empty points, so a new
 * bean always has an origin and a destination; setMDestino, setMDestinoAdd and setMDestinos then
 * replace or grow them. The other members store values as given, without checks or computed
 * totals.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;
import java.util.List;

import pe.com.renlerel.bean.promocion.BeanPromocion;
import pe.com.selnelia.bean.SDBean;

/**
 * The service a client asks for, sent to the server when it is saved and handed between the
 * screens as JSON: who asks, when, the payment and service type, the flat origin and destination
 * fields, and the route's points. lstPuntos holds the origin first and then each destination in
 * order; the last one is the destination (getMDestino).
 */
public class BeanServicioDet extends SDBean {

    /** The payment and service type ids of a service that has none chosen yet. */
    public static final int TIPO_PAGO_DEFAULT = 0;
    /**
     * Equal to the default of an int field, so a new bean already has tipoServicio and idTipoPago
     * at these defaults without any setter being called.
     */
    public static final int TIPO_SERVICIO_DEFAULT = 0;

    private int idServicio;
    private int idCliente;
    private int idEmpresa;
    private String idToken;
    private String imei;
    /**
     * Its getter is getNotAuthorizationCard, not an is-prefixed getter like the other booleans
     * here.
     */
    private boolean notAuthorizationCard;
    private String telefono;
    private String pinSeguridad;
    private String creacionUsuario;
    private String modificoUsuario;
    private int modoReserva;
    /**
     * Starts as an empty string rather than null, so string calls on it do not throw before a date
     * is set; numeroVuelo does the same.
     */
    private String dtfechaServicio = "";
    private boolean anticipada;
    private int tipoServicio;
    private int idTipoPago;
    private String dirOrigen;
    private String dirOrigenDistrito;
    private String dirOrigenNumero;
    /**
     * The flat origin coordinates are separate from the coordinates of getMOrigen(); setting one
     * pair leaves the other as it was, and BeanServicioEnCurso.copiarValores copies only these
     * flat ones.
     */
    private double origenLatitud;
    private double origenLongitud;
    private String referencia;
    private String dirDestino;
    private String dirDestinoDistrito;
    /**
     * Likewise the flat destination is separate from the last point of lstPuntos.
     */
    private double destinoLatitud;
    private double destinoLongitud;
    private String referenciaDestino;
    private String nombreContactoDestino;
    private String telefonoContactoDestino;
    private String telefonoContactoOrigen;
    private String detalleEnvioCourrier;
    private String numeroContacto;
    private String clienteCargo;
    private String observacion;
    private String numeroVuelo = "";
    private String numeroReferencia;
    private boolean aeropuerto;
    private boolean aireAcondicionado;
    private boolean factura;
    private String razonSocial;
    private String ruc;
    private int idCentroCosto;
    private String centroCostoCodigo;
    /**
     * The promotion is held both as ids and as a BeanPromocion object, and the class does not
     * check that they match.
     */
    private int idPromoActivacion;
    private int idPromocion;
    private BeanPromocion promocion;
    private boolean oferta;
    /**
     * The totals and the discount are stored as given; nothing here subtracts descuento from
     * totalServicio or relates totalOfertado to either, so callers must keep them consistent.
     */
    private double totalServicio;
    private double totalOfertado;
    private double descuento;
    /**
     * Distance is held twice, as whole metres and as a double kilometraje, and neither is derived
     * from the other here.
     */
    private int distanciaMetros;
    private double kilometraje;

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

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public boolean getNotAuthorizationCard() {
        return notAuthorizationCard;
    }

    public void setNotAuthorizationCard(boolean notAuthorizationCard) {
        this.notAuthorizationCard = notAuthorizationCard;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getPinSeguridad() {
        return pinSeguridad;
    }

    public void setPinSeguridad(String pinSeguridad) {
        this.pinSeguridad = pinSeguridad;
    }

    public String getCreacionUsuario() {
        return creacionUsuario;
    }

    public void setCreacionUsuario(String creacionUsuario) {
        this.creacionUsuario = creacionUsuario;
    }

    public String getModificoUsuario() {
        return modificoUsuario;
    }

    public void setModificoUsuario(String modificoUsuario) {
        this.modificoUsuario = modificoUsuario;
    }

    public int getModoReserva() {
        return modoReserva;
    }

    public void setModoReserva(int modoReserva) {
        this.modoReserva = modoReserva;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public void setDtfechaServicio(String dtfechaServicio) {
        this.dtfechaServicio = dtfechaServicio;
    }

    public boolean isAnticipada() {
        return anticipada;
    }

    public void setAnticipada(boolean anticipada) {
        this.anticipada = anticipada;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public void setTipoServicio(int tipoServicio) {
        this.tipoServicio = tipoServicio;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirOrigenDistrito() {
        return dirOrigenDistrito;
    }

    public void setDirOrigenDistrito(String dirOrigenDistrito) {
        this.dirOrigenDistrito = dirOrigenDistrito;
    }

    public String getDirOrigenNumero() {
        return dirOrigenNumero;
    }

    public void setDirOrigenNumero(String dirOrigenNumero) {
        this.dirOrigenNumero = dirOrigenNumero;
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

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public String getDirDestinoDistrito() {
        return dirDestinoDistrito;
    }

    public void setDirDestinoDistrito(String dirDestinoDistrito) {
        this.dirDestinoDistrito = dirDestinoDistrito;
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

    public String getReferenciaDestino() {
        return referenciaDestino;
    }

    public void setReferenciaDestino(String referenciaDestino) {
        this.referenciaDestino = referenciaDestino;
    }

    public String getNombreContactoDestino() {
        return nombreContactoDestino;
    }

    public void setNombreContactoDestino(String nombreContactoDestino) {
        this.nombreContactoDestino = nombreContactoDestino;
    }

    public String getTelefonoContactoDestino() {
        return telefonoContactoDestino;
    }

    public void setTelefonoContactoOrigen(String telefonoContactoOrigen) { this.telefonoContactoOrigen = telefonoContactoOrigen; }

    public void setTelefonoContactoDestino(String telefonoContactoDestino) {
        this.telefonoContactoDestino = telefonoContactoDestino;
    }

    public String getDetalleEnvioCourrier() {
        return detalleEnvioCourrier;
    }

    public void setDetalleEnvioCourrier(String detalleEnvioCourrier) {
        this.detalleEnvioCourrier = detalleEnvioCourrier;
    }

    public String getNumeroContacto() {
        return numeroContacto;
    }

    public void setNumeroContacto(String numeroContacto) {
        this.numeroContacto = numeroContacto;
    }

    public String getClienteCargo() {
        return clienteCargo;
    }

    public void setClienteCargo(String clienteCargo) {
        this.clienteCargo = clienteCargo;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getNumeroVuelo() {
        return numeroVuelo;
    }

    public void setNumeroVuelo(String numeroVuelo) {
        this.numeroVuelo = numeroVuelo;
    }

    public String getNumeroReferencia() {
        return numeroReferencia;
    }

    public void setNumeroReferencia(String numeroReferencia) {
        this.numeroReferencia = numeroReferencia;
    }

    public boolean isAeropuerto() {
        return aeropuerto;
    }

    public void setAeropuerto(boolean aeropuerto) {
        this.aeropuerto = aeropuerto;
    }

    public boolean isAireAcondicionado() {
        return aireAcondicionado;
    }

    public void setAireAcondicionado(boolean aireAcondicionado) {
        this.aireAcondicionado = aireAcondicionado;
    }

    public boolean isFactura() {
        return factura;
    }

    public void setFactura(boolean factura) {
        this.factura = factura;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public String getCentroCostoCodigo() {
        return centroCostoCodigo;
    }

    public void setCentroCostoCodigo(String centroCostoCodigo) {
        this.centroCostoCodigo = centroCostoCodigo;
    }

    public int getIdPromoActivacion() {
        return idPromoActivacion;
    }

    public void setIdPromoActivacion(int idPromoActivacion) {
        this.idPromoActivacion = idPromoActivacion;
    }

    public int getIdPromocion() {
        return idPromocion;
    }

    public void setIdPromocion(int idPromocion) {
        this.idPromocion = idPromocion;
    }

    public BeanPromocion getPromocion() {
        return promocion;
    }

    public void setPromocion(BeanPromocion promocion) {
        this.promocion = promocion;
    }

    public boolean isOferta() {
        return oferta;
    }

    public void setOferta(boolean oferta) {
        this.oferta = oferta;
    }

    public double getTotalServicio() {
        return totalServicio;
    }

    public void setTotalServicio(double totalServicio) {
        this.totalServicio = totalServicio;
    }

    public double getTotalOfertado() {
        return totalOfertado;
    }

    public void setTotalOfertado(double totalOfertado) {
        this.totalOfertado = totalOfertado;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public int getDistanciaMetros() {
        return distanciaMetros;
    }

    public void setDistanciaMetros(int distanciaMetros) {
        this.distanciaMetros = distanciaMetros;
    }

    public double getKilometraje() {
        return kilometraje;
    }

    public void setKilometraje(double kilometraje) {
        this.kilometraje = kilometraje;
    }

    /**
     * Declared below the accessors but initialised before the constructor body runs, since Java
     * runs field initialisers first, so the constructor can add to it. Index 0 is the origin and
     * the last index the destination; the list has at least two points unless setMDestinos is
     * given fewer.
     */
    private List<BeanPunto> lstPuntos = new ArrayList<>();

    /**
     * Seeds an empty origin and an empty destination so getMOrigen, getMDestino and the isEmpty
     * checks work on a new bean instead of throwing IndexOutOfBoundsException.
     */
    public BeanServicioDet() {
        lstPuntos.add(new BeanPunto());
        lstPuntos.add(new BeanPunto());
    }

    /**
     * Returns the live list, not a copy; adding to or removing from it changes this service's
     * points directly.
     */
    public List<BeanPunto> getLstPuntos() {
        return lstPuntos;
    }

    /**
     * Index 0 is the origin; an index below 0, or at size() or beyond, throws
     * IndexOutOfBoundsException.
     */
    public BeanPunto getPunto(int index) {
        return lstPuntos.get(index);
    }

    /**
     * Same as getPunto(0); the returned point is the stored one, so changing it changes the
     * service.
     */
    public BeanPunto getMOrigen() {
        return lstPuntos.get(0);
    }

    /**
     * Replaces the origin point only; the flat origin fields and the old point object are left
     * unchanged.
     */
    public void setMOrigen(BeanPunto origen) {
        lstPuntos.set(0, origen);
    }

    /**
     * Reads index size() - 1, so with points origin, A, B the destination is B at index 2. If
     * setMDestinos left a single point, origin and destination are that same point.
     */
    public BeanPunto getMDestino() {
        return lstPuntos.get(lstPuntos.size() - 1);
    }

    /** Puts the destination in the last point's place (a service with one destination). */
    public void setMDestino(BeanPunto destino) {
        // With three or more points this replaces only the last stop; the earlier destinations
        // stay as they are.
        lstPuntos.set(lstPuntos.size() - 1, destino);
    }

    /**
     * Adds a destination after the last one; while the only destination is still empty, it takes
     * that one's place.
     */
    public void setMDestinoAdd(BeanPunto destino) {
        // Trace: a new bean has two points with an empty destination, so the first call replaces
        // index 1 and size stays 2. A second call finds the destination filled and appends, giving
        // size 3, and esMultiDestino turns true. If the last point is empty but size is 3 or more,
        // the new point is appended and the empty one stays.
        if (lstPuntos.size() == 2 && isMDestinoEmpty()) {
            setMDestino(destino);
        } else {
            lstPuntos.add(destino);
        }
    }

    /** Takes the whole point list, origin first (as the destinations' list shows it). */
    public void setMDestinos(List<BeanPunto> puntos) {
        // Copies the list into a new ArrayList, so later adds or removes on the caller's list do
        // not affect this one, but the BeanPunto objects are shared, so editing a point changes
        // both. A null list throws NullPointerException; an empty one makes getMOrigen and
        // getMDestino throw.
        lstPuntos = new ArrayList<>(puntos);
    }

    /**
     * True only past origin plus one destination: size 3 gives true, size 2 gives false.
     */
    public boolean esMultiDestino() {
        return lstPuntos.size() > 2;
    }

    /**
     * Both emptiness checks rely on the isEmpty that BeanPunto inherits from SDBean.
     */
    public boolean isMOrigenEmpty() {
        return getMOrigen().isEmpty();
    }

    /**
     * setMDestinoAdd uses this to decide whether the last point may be overwritten.
     */
    public boolean isMDestinoEmpty() {
        return getMDestino().isEmpty();
    }

    /**
     * These setters change the current origin point in place; they do not touch dirOrigen,
     * dirOrigenDistrito or the flat origin coordinates.
     */
    public void setMOrigenDireccion(String direccion) {
        getMOrigen().setDireccion(direccion);
    }

    public void setMOrigenDistrito(String distrito) {
        getMOrigen().setDistrito(distrito);
    }

    public void setMOrigenLatitud(double latitud) {
        getMOrigen().setLatitud(latitud);
    }

    public void setMOrigenLongitud(double longitud) {
        getMOrigen().setLongitud(longitud);
    }

    /**
     * The destination setters always write to the last point, so after setMDestinoAdd appends a
     * stop they edit that new stop, not the first destination.
     */
    public void setMDestinoDireccion(String direccion) {
        getMDestino().setDireccion(direccion);
    }

    public void setMDestinoDistrito(String distrito) {
        getMDestino().setDistrito(distrito);
    }

    public void setMDestinoLatitud(double latitud) {
        getMDestino().setLatitud(latitud);
    }

    public void setMDestinoLongitud(double longitud) {
        getMDestino().setLongitud(longitud);
    }
}
