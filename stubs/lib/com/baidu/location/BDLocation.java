// Stand-in for Baidu Location's com.baidu.location.BDLocation: a location result.
package com.baidu.location;

/**
 * Coordinates are fixed at Double.MIN_VALUE and address fields at null, whereas the real result
 * carries measured values.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int mLocType;

    BDLocation(int locType) {
        mLocType = locType;
    }

    public int getLocType() {
        return mLocType;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }

    public float getRadius() {
        return 0f;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
