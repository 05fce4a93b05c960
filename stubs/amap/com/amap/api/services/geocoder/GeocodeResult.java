// Stand-in for the AMap search SDK's GeocodeResult: the forward-geocoding result type, which no
// caller requests.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
