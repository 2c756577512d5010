// Stand-in for HMS Analytics' HiAnalyticsInstance: HMS Core is absent here, so profiles go nowhere.
package com.huawei.hms.analytics;

public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }

    public void setUserProfile(String name, String value) {
    }
}
