/*
 * Holds one fix's position, address parts and indoor fields. The copy constructor copies every
 * field, but building name and floor have no setter here, so a new fix keeps them null.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location fix: position, address parts, and the indoor
 * fields (building, floor, fix type "wf" Wi-Fi / "dr" dead reckoning) the indoor matcher reads.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String buildingName;
    private String floor;
    private String networkLocationType;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.country = other.country;
        this.province = other.province;
        this.city = other.city;
        this.buildingName = other.buildingName;
        this.floor = other.floor;
        this.networkLocationType = other.networkLocationType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Filled by LocationClient from the geocoded address. */
    void setAddress(String country, String province, String city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getFloor() {
        return floor;
    }

    public String getNetworkLocationType() {
        return networkLocationType;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }
}
