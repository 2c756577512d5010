package cn.calsato;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Umeng's APM core (efs): this machine has no route to Umeng's servers, so the SDK is told
 * what a phone without a network tells it. Otherwise its config refresh keeps opening TLS sockets that fail at
 * once, each holding file descriptors until the JVM runs out of them.
 */
@Implements(className = "com.efs.sdk.base.core.util.NetworkUtil", isInAndroidSdk = false)
public class ShadowEfsNetworkUtil {

    @Implementation
    protected static boolean isConnected(Context context) {
        return false;
    }
}
