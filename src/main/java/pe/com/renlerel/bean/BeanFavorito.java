/*
 * Describes a saved trip entry: origin and destination names, descriptions and coordinates, flags
 * marking it as favourite, recent or a route, and a numeric type. BeanDescMaestros keeps a list of
 * these in the masters data. Each accessor reads or writes one field, and none checks or derives a
 * value.
 */
package pe.com.renlerel.bean;

public class BeanFavorito {

    /**
     * The text fields start as empty strings, so a bean that was never filled returns "" from
     * their getters instead of null; a setter called with null still stores null.
     */
    private String descripcionDestino = "";
    private String descripcionOrigen = "";
    /**
     * estado has a setter but no getter in this class, and it starts as false.
     */
    private boolean estado;
    /**
     * favorito, reciente and ruta are independent booleans, all false at first. Setting one does
     * not clear the others, so an entry can carry several at once.
     */
    private boolean favorito;
    private int idCliente;
    /**
     * idCliente and idClienteFavorito are separate ints, both 0 until set, and no code here
     * relates one to the other.
     */
    private int idClienteFavorito;
    /**
     * The four coordinates start at 0.0, and the bean holds no separate marker that tells an unset
     * position from one set to 0.0.
     */
    private double latitudDestino;
    private double latitudOrigen;
    private double longitudDestino;
    private double longitudOrigen;
    private String nombreDestino = "";
    private String nombreFavorito = "";
    private String nombreOrigen = "";
    private boolean reciente;
    /**
     * Only the origin has a reference-address field; the destination side has none.
     */
    private String referenciaDireccionOrigen = "";
    private boolean ruta;
    /**
     * This class defines no values for this int, which defaults to 0.
     */
    private int tipoFavorito;

    public String getDescripcionDestino() {
        return descripcionDestino;
    }

    public void setDescripcionDestino(String descripcionDestino) {
        this.descripcionDestino = descripcionDestino;
    }

    public String getDescripcionOrigen() {
        return descripcionOrigen;
    }

    public void setDescripcionOrigen(String descripcionOrigen) {
        this.descripcionOrigen = descripcionOrigen;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public boolean isFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdClienteFavorito() {
        return idClienteFavorito;
    }

    public void setIdClienteFavorito(int idClienteFavorito) {
        this.idClienteFavorito = idClienteFavorito;
    }

    public void setLatitudDestino(double latitudDestino) {
        this.latitudDestino = latitudDestino;
    }

    public double getLatitudOrigen() {
        return latitudOrigen;
    }

    public void setLatitudOrigen(double latitudOrigen) {
        this.latitudOrigen = latitudOrigen;
    }

    public void setLongitudDestino(double longitudDestino) {
        this.longitudDestino = longitudDestino;
    }

    public double getLongitudOrigen() {
        return longitudOrigen;
    }

    public void setLongitudOrigen(double longitudOrigen) {
        this.longitudOrigen = longitudOrigen;
    }

    public String getNombreDestino() {
        return nombreDestino;
    }

    public void setNombreDestino(String nombreDestino) {
        this.nombreDestino = nombreDestino;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }

    public String getNombreOrigen() {
        return nombreOrigen;
    }

    public void setNombreOrigen(String nombreOrigen) {
        this.nombreOrigen = nombreOrigen;
    }

    public void setReciente(boolean reciente) {
        this.reciente = reciente;
    }

    public void setReferenciaDireccionOrigen(String referenciaDireccionOrigen) {
        this.referenciaDireccionOrigen = referenciaDireccionOrigen;
    }

    public boolean isRuta() {
        return ruta;
    }

    public void setRuta(boolean ruta) {
        this.ruta = ruta;
    }

    public int getTipoFavorito() {
        return tipoFavorito;
    }

    public void setTipoFavorito(int tipoFavorito) {
        this.tipoFavorito = tipoFavorito;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public double getLatitudDestino() {
        return latitudDestino;
    }

    public double getLongitudDestino() {
        return longitudDestino;
    }

    public boolean isReciente() {
        return reciente;
    }

    public String getReferenciaDireccionOrigen() {
        return referenciaDireccionOrigen;
    }
}
