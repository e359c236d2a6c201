// Stand-in for the Huawei HMS Location SDK (com.huawei.hms.location), a device location service that
// no registry here serves and that is not rebuilt: without that service no intent carries geofence
// data, so getDataFromIntent finds none.
package com.huawei.hms.location;

public interface Geofence {
    String getUniqueId();
}
