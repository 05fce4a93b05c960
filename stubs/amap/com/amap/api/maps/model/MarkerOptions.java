// Stand-in for the AMap 3D map SDK's MarkerOptions: position, title, snippet, icon and visibility
// of a marker. As on AMap's map, a Marker keeps its own copy, so later changes to the options don't
// reach it.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    // Markers cannot be dragged on the stand-in map.
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    MarkerOptions copy() {
        MarkerOptions copy = new MarkerOptions().position(position).title(title).snippet(snippet).icon(icon);
        copy.visible = visible;
        return copy;
    }
}
