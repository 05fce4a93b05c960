// Stand-in for the AMap 3D map SDK's Marker: a marker on an AMap, with its own copy of the options it
// was added with; its info window is shown by the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options.copy();
    }

    public MarkerOptions getOptions() {
        return options.copy();
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setSnippet(String snippet) {
        options.snippet(snippet);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.hideInfoWindow();
        }
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }
}
