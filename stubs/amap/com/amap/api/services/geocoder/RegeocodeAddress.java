// Stand-in for the AMap search SDK's RegeocodeAddress: with no address service, the address is the
// looked-up point itself, e.g. "纬度 22.5431, 经度 113.9348".
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeAddress {
    private final LatLonPoint point;

    RegeocodeAddress(LatLonPoint point) {
        this.point = point;
    }

    public String getFormatAddress() {
        return "纬度 " + point.getLatitude() + ", 经度 " + point.getLongitude();
    }
}
