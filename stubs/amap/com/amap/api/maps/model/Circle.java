// Stand-in for the AMap 3D map SDK's Circle: a circle on an AMap, backed by its CircleOptions.
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }
}
