// Stand-in for Baidu Location's com.baidu.location.LocationClientOption: the options of a location request.
package com.baidu.location;

public class LocationClientOption {
    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
