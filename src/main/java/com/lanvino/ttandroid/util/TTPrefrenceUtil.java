package com.lanvino.ttandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvino.ttandroid.base.TTBaseApplication;

/**
 * SharePrefrence的工具类,避免了资源名称传入失败的麻烦
 * 
 */
public class TTPrefrenceUtil {
	/** 资源名称 */
	private String fiel;

	/**
	 * 根据给定的资源字符串名称创建SharedPreferences
	 * 
	 * @param name
	 *            资源名称
	 * @return
	 */
	public static SharedPreferences getPrefrence(Context mContext,
			String name) {
		// MODE_PRIVATE keeps the file readable only by this app. The same name returns the same
		// instance within the process.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				name, Context.MODE_PRIVATE);
		return sharedPreferences;
	}

	/**
	 * 根据给定的资源int值创建SharedPreferences
	 * 
	 * @param mContext
	 *            当前的上下文
	 * @param resId
	 *            当前需要的stringRes
	 * @return
	 */
	public static SharedPreferences getPrefrence(Context mContext, int resId) {
		// getString throws Resources.NotFoundException for an unknown resource id.
		String name = mContext.getString(resId);
		return getPrefrence(mContext, name);
	}

	/**
	 * 存储String类型的值
	 * 
	 * @param sp
	 *            SharedPreferences对象
	 * @param key
	 *            键值
	 * @param value
	 *            值
	 */
	public static void putExtra(SharedPreferences sp, String key, String value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the calling thread until the file is written.
		editor.commit();
	}

	/**
	 * 存储Int类型的值
	 * 
	 * @param sp
	 *            SharedPreferences对象
	 * @param key
	 *            键值
	 * @param value
	 *            值
	 */
	public static void putIntExtra(SharedPreferences sp, String key, int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 存储String类型的值
	 * 
	 * @param sp
	 *            SharedPreferences对象
	 * @param mContext
	 *            当前的上下文
	 * @param key
	 *            键值的int值
	 * @param value
	 *            值
	 */
	public static void putExtra(SharedPreferences sp, Context mContext, int key, String value) {
		String stringKey = mContext.getString(key);
		putExtra(sp, stringKey, value); 
		
	}
	
	/**
	 * 存储Int类型的值
	 * 
	 * @param sp
	 *            SharedPreferences对象
	 * @param mContext
	 *            当前的上下文
	 * @param key
	 *            键值的int值
	 * @param value
	 *            值
	 */
	public static void putExtra(SharedPreferences sp, Context mContext, int key, int value) {
		String stringKey = mContext.getString(key);
		putIntExtra(sp, stringKey, value);
	}
	
	/**
	 * 获取int值的资源名称
	 * @param mContext 当前的上下文
	 * @param resId 对应的int值
	 * @return
	 */
	public static String getString(Context mContext , int resId){
		return mContext.getString(resId);
	}

	/**
	 * 读取SharedPreferences中的String值
	 */
	public static String getSpString(SharedPreferences sp,String name){
		String returnV = "";
		// A missing key yields an empty string, so absence and a stored empty string look the same
		// to callers.
		if(sp.contains(name)){
			returnV = sp.getString(name, "");
		}
		return returnV;
	}
	
	/**
	 * 读取SharedPreferences中的int值
	 */
	public static int getSPInt(SharedPreferences sp,String name){
		// -1 stands for missing, so a stored -1 cannot be told apart from an absent key. A non-int
		// value under the key makes getInt throw ClassCastException.
		int returnV = -1 ;
		if(sp.contains(name)){
			returnV = sp.getInt(name, -1);
		}
		return returnV;
	}
	
	/**
	 *  读取SharedPreferences中的String值
	 *  经过资源id获取string名称
	 * @param mContext 当前上下文
	 * @param resId 键值所对应的int资源
	 * @return
	 */
	public static String getSpString(SharedPreferences sp,Context mContext , int resId){
		return getSpString(sp, mContext.getResources().getString(resId));
	}
	
	/**
	 *  读取SharedPreferences中的int值
	 *  经过资源id获取string名称
	 * @param mContext 当前上下文
	 * @param resId 键值所对应的int资源
	 * @return
	 */
	public static int getSpInt(SharedPreferences sp,Context mContext , int resId){
		return getSPInt(sp, mContext.getResources().getString(resId));
	}
	/**
	 * 存储相关数据
	 * @param key
	 * @param value
	 */
	public static <T> void putValues(String spName,String key, T value) {
		// The application's context is used so callers need no Context. Nothing is written when it
		// is null.
		Context mContext = TTBaseApplication.getApplication().getBaseContext();
		if(mContext != null){
			SharedPreferences sp = TTPrefrenceUtil.getPrefrence(mContext, spName);
			SharedPreferences.Editor editor = sp.edit();
			// Every value is stored as text, so a null value is saved as "null". Numbers must be
			// parsed back from getValues.
			editor.putString(key, value + "");
			editor.commit();
		}
	}
	/**
	 * 获取相关数据
	 * @param key
	 * @return
	 */
	public static String getValues(String spName,String key){
		Context mContext = TTBaseApplication.getApplication().getBaseContext();
		SharedPreferences sp = TTPrefrenceUtil.getPrefrence(mContext, spName);
		SharedPreferences.Editor editor = sp.edit();
		return getSpString(sp,key);
	}
	
	/**
	 * 清空SharedPreferences
	 */
	public static void removeSP(String spName){
		Context context = TTBaseApplication.getApplication().getBaseContext();
		SharedPreferences preferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = preferences.edit();
		// clear() removes every key in the named file when committed.
		mEditor.clear();
		mEditor.commit();
	}
}
