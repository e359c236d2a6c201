// Stand-in for the Huawei HMS Location SDK (com.huawei.hms.location), a device location service that
// no registry here serves and that is not rebuilt: without that service no intent carries geofence
// data, so getDataFromIntent finds none.
package com.huawei.hms.location;

import android.content.Intent;

import java.util.List;

public final class GeofenceData {
    private final int conversion;
    private final List<Geofence> convertingGeofenceList;

    private GeofenceData(int conversion, List<Geofence> convertingGeofenceList) {
        this.conversion = conversion;
        this.convertingGeofenceList = convertingGeofenceList;
    }

    public static GeofenceData getDataFromIntent(Intent intent) {
        return null;
    }

    public int getConversion() {
        return conversion;
    }

    public List<Geofence> getConvertingGeofenceList() {
        return convertingGeofenceList;
    }
}
