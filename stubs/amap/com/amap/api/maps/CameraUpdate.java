// Stand-in for the AMap 3D map SDK's CameraUpdate: a new camera position, or a new zoom around the
// current target.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;
    private final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        return position != null ? position
                : new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
