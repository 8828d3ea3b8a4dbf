// Stand-in for AMap search SDK (com.amap.api.services, its place server can't be reached here): the address of the
// point asked about, which is that point (RegeocodeResult hands the query's point back). Without AMap's places it
// knows no city: its city code is "" (a place search then looks nationwide).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    public String getCityCode() {
        return "";
    }
}
