/*
 * One location entry that holds an address, street, distance text, coordinates and a selected
 * flag. Its setters return this so an entry can be built in a single chained expression.
 */
package com.fenmero.xw.business.main.mvp.model.entity.map;

public class LocationMapEntity {
    private String address;
    /**
     * Distance is held as text, so no numeric comparison or sorting on it is possible through this
     * class.
     */
    private String distance;
    private String street;
    /**
     * Primitive doubles default to 0.0, so an entry whose coordinates were never set reports
     * latitude 0.0 and longitude 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * Defaults to false, so a new entry starts unselected.
     */
    private boolean isSelect;

    public String getAddress() {
        return address;
    }

    public LocationMapEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public LocationMapEntity setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public LocationMapEntity setStreet(String street) {
        this.street = street;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public LocationMapEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public LocationMapEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The setter is named setSelect and the getter isSelect, so the property name is select, not
     * isSelect.
     */
    public LocationMapEntity setSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
