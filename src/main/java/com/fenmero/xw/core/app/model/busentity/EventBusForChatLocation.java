/*
 * Bundles a location chosen in chat: a screenshot file path, address text, street, and a latitude
 * and longitude pair. Every setter returns this, so all fields can be filled in one chained
 * expression.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventBusForChatLocation {
    private String filePath;//截屏图片文件
    private String address;//地址
    private String street;//门牌号
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null. A receiver cannot
     * tell an unset value from a real zero.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public EventBusForChatLocation() {
    }

    public String getStreet() {
        return street;
    }

    public EventBusForChatLocation setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public EventBusForChatLocation setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public EventBusForChatLocation setAddress(String address) {
        this.address = address;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public EventBusForChatLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public EventBusForChatLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }
}
