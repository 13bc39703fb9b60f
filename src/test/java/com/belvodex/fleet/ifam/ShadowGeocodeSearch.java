package com.belvodex.fleet.ifam;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AMap's geocoder asks AMap's own servers, which no test may contact: a reverse-geocode request is
 * dropped, so the address simply never arrives, as it would offline.
 */
@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
    }
}
