/*
 * Holds one location result: accuracy, provider, the address from province down to street, an area
 * code and the coordinates. Each field is read and written only through its accessor pair, and
 * none of them is checked or converted.
 */
package com.lanvino.ttandroid.entity;

/**
 * AMap 定位信息（TTAMapLocationUtil 保存的最近一次定位）
 */
public class TTAMapLocationInfo {

    /**
     * accuracy is the only numeric field and is 0 until set.
     */
    private float accuracy;
    private String provider;
    private String province;
    private String city;
    private String district;
    private String street;
    private String adCode;
    /**
     * Longitude and latitude are kept as text, so any numeric use needs parsing first.
     */
    private String longitude;
    private String latitude;

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
