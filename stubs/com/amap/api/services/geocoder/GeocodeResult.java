// Stand-in for AMap search SDK (com.amap.api.services, its place server can't be reached here): a forward geocoding
// result (the app asks for none; its listener only names the type).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
