package pe.com.renlerel.bean;

/**
 * A place found by the search or kept by the client: its ids (the client's favourite id, or the
 * geocoder's), name and description, position, and whether it is a favourite, a point of interest
 * or a route.
 */
public class BeanPlaces {

    private int idPlace;
    private String geocodeIdPlace;
    private String nombre;
    private String descripcion;
    private double latitud;
    private double longitud;
    private boolean favorite;
    private boolean pointOfInterest;
    private boolean route;

    public int getIdPlace() {
        return idPlace;
    }

    public String getGeocodeIdPlace() {
        return geocodeIdPlace;
    }

    public void setGeocodeIdPlace(String geocodeIdPlace) {
        this.geocodeIdPlace = geocodeIdPlace;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isPointOfInterest() {
        return pointOfInterest;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }
}
