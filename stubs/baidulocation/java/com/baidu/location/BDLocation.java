// Stand-in for the Baidu location SDK: one location fix (this stand-in never gets a real fix).
package com.baidu.location;

public class BDLocation {

    public static final int TypeNone = 0;
    public static final int TypeOffLineLocation = 66;

    private int locType = TypeNone;
    private double latitude;
    private double longitude;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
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

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
