package pe.com.renlerel.bean;

/**
 * The position of a place found by its id.
 */
public class BeanPlaceLatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
