/*
 * Returns the network provider's last cached location without asking for a new fix, so the result
 * can be null or stale.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位工具类
 *
 */
public class TTLocationUtil {

	/**
	 * 
	 * 获取网络定位的最近位置信息
	 * 
	 * @param context
	 */
	public static  Location getLocationInfo(Context context ) {
		// Get the location manager
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// The location manager only hands back what it already has; nothing here starts location
		// updates.
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			TTLogUtil.i("信息:"+location.getLatitude()+"纬度:"+location.getLongitude());
		}
		return location;

	}
}
