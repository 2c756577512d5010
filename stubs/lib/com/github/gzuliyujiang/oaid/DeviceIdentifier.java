// Stand-in for Android_CN_OAID's com.github.gzuliyujiang.oaid.DeviceIdentifier: no OAID here, so it is empty.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
