// Stand-in for the AMap 3D map SDK's MyLocationStyle: settings of the my-location dot, which the
// stand-in map does not draw.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
