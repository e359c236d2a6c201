/*
 * A plain holder for a location's time, accuracy, provider, latitude and longitude, with a getter
 * and a setter for each. It has no behaviour of its own, so what is stored and read back is
 * exactly these five fields.
 */
package pe.com.selnelia.bean;

/**
 * The fields of a Location that are kept in the preferences as JSON.
 */
public class BeanLocationLite {
    private long time;
    private float accuracy;
    private String provider;
    private double latitude;
    private double longitude;

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
}
