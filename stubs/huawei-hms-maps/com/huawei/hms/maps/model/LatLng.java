// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms.maps), which no registry here serves. No map
// is drawn: these model classes only hold the values that the programs set and read.
package com.huawei.hms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
