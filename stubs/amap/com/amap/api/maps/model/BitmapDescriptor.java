// Stand-in for the AMap 3D map SDK's BitmapDescriptor: a marker icon, kept as the bitmap or the hue
// of the default pin it was made from.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
