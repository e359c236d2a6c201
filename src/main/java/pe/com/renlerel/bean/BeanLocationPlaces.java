/*
 * Pairs a map position with its address text. Either constructor fixes the position, and no setter
 * changes it, while the address, description and number can be replaced later.
 */
package pe.com.renlerel.bean;

/**
 * A point on the map with the address found for it: street, description and street number.
 */
public class BeanLocationPlaces {

    private double mLatitude;
    private double mLongitude;
    private String mAddress;
    private String mAddressDesc;
    private String mNumber;

    public BeanLocationPlaces(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }

    /**
     * Chains to the two-argument constructor for the position, then stores the address and number;
     * the description stays null until setmAddressDesc is called.
     */
    public BeanLocationPlaces(double latitude, double longitude, String address, String number) {
        this(latitude, longitude);
        this.mAddress = address;
        this.mNumber = number;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setmAddress(String address) {
        this.mAddress = address;
    }

    public String getAddressDesc() {
        return mAddressDesc;
    }

    public void setmAddressDesc(String addressDesc) {
        this.mAddressDesc = addressDesc;
    }

    /**
     * The number can be set, but this class offers no getter for it.
     */
    public void setmNumber(String number) {
        this.mNumber = number;
    }
}
