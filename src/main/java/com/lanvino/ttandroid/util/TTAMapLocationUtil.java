/*
 * Reads a location saved in the private SharedPreferences file "AMap" back into a
 * TTAMapLocationInfo, using the key constants declared here, and formats millisecond timestamps as
 * text. The singleton carries no fields of its own, so getAMapLocationInfo reads the preferences
 * fresh from the application on every call.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvino.ttandroid.base.TTBaseApplication;
import com.lanvino.ttandroid.entity.TTAMapLocationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 高德定位信息手机工具类
 *
 */
public class TTAMapLocationUtil {
	
	/**
	 * 
	 * 高德定位信息文件
	 */
	public static final String SpName_AMap = "AMap";
	
	/**
	 * 
	 * 经度
	 */
	public static final String Longitude = "Longitude";
	/**
	 * 纬度
	 */
	public static final String Latitude = "Latitude";
	
	/**
	 * 省
	 */
	public static final String Province = "Province";
	
	/**
	 * 市
	 */
	public static final String City = "City";
	
	/**
	 * 县
	 */
	public static final String District = "District";
	/**
	 * 街道
	 */
	public static final String Street = "Street";
	/**
	 * 地点编码
	 */
	public static final String AdCode = "AdCode";
	
	/**
	 * 获取到的时间
	 */
	public static final String Time = "Time";
	
	/**
	 * 
	 * 定位提供者
	 */
	public static final String Provider = "Provider";
	/**
	 * 
	 * 精度
	 */
	public static final String Accurary = "Accurary";
	
	
	/**
	 * Created lazily by getInstance; it only gives access to getAMapLocationInfo.
	 */
	private static TTAMapLocationUtil  instance =null;
	
	/**
	 * Synchronized so that two threads calling it first at the same moment cannot both see null
	 * and build two instances.
	 */
	public static synchronized TTAMapLocationUtil getInstance(){
		if(instance  == null){
			instance  = new TTAMapLocationUtil();
		}
		return instance;
	}
	
	/**
	 * 
	 * 定义时间戳转日期
	 * @param timeStamp
	 * @return
	 */
	public static String convertToTime(long timeStamp){
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
		// output uses the default time zone, so 0 gives 1970-01-01 00:00:00 only when that zone is
		// UTC.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = new Date(timeStamp);
		return formatter.format(date); 
	}
	
	/**
	 * 
	 * 获取定位信息
	 * @return
	 */
	public  TTAMapLocationInfo getAMapLocationInfo(){
		TTAMapLocationInfo  location   = new TTAMapLocationInfo();
		// A missing or empty file is not an error; every field below then takes its default.
		SharedPreferences sharedPreferences  =TTBaseApplication.getApplication().getSharedPreferences(SpName_AMap, Context.MODE_PRIVATE);
		// The key is spelled "Accurary", so anything storing accuracy must use this same constant;
		// if absent the accuracy is 0.
		location.setAccuracy(sharedPreferences.getFloat(Accurary, 0));
		location.setProvider(sharedPreferences.getString(Provider, ""));
		location.setProvince(sharedPreferences.getString(Province, ""));
		location.setCity(sharedPreferences.getString(City, ""));
		location.setDistrict(sharedPreferences.getString(District, ""));
		location.setStreet(sharedPreferences.getString(Street, ""));
		location.setAdCode(sharedPreferences.getString(AdCode, ""));
		// Missing coordinates default to "200", outside the valid range of both latitude and
		// longitude, which marks a location never stored.
		location.setLongitude(sharedPreferences.getString(Longitude, "200"));
		location.setLatitude(sharedPreferences.getString(Latitude, "200"));
		return  location;
	}
}
