package cn.calsato;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Umeng's APM (efs) SDK: this JVM has no route to Umeng's servers, so its network check
 * answers "not connected", as on a phone without internet; otherwise the SDK retries its config download
 * without pause and runs the process out of file handles.
 */
@Implements(className = "com.efs.sdk.base.core.util.NetworkUtil", isInAndroidSdk = false)
public class ShadowEfsNetworkUtil {

    @Implementation
    protected static boolean isConnected(Context context) {
        return false;
    }
}
