// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms.maps), which no registry here serves. No map
// is drawn: these model classes only hold the values that the programs set and read.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points = new ArrayList<>();
    private int color;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
