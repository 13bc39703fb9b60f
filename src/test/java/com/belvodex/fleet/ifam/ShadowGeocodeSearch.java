package com.belvodex.fleet.ifam;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AMap's geocoder asks AMap's own servers, which no test may contact: a reverse-geocode request is
 * answered as AMap answers it offline, on the main thread with a network error code and no result.
 */
@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {
    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
    }
}
