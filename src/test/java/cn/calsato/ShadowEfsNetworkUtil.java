package cn.calsato;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Umeng's APM SDK: this JVM reaches no network beyond 127.0.0.1, so the SDK is told it is
 * offline, as a phone without a connection would tell it (else its config refresh retries without end).
 */
@Implements(className = "com.efs.sdk.base.core.util.NetworkUtil", isInAndroidSdk = false)
public class ShadowEfsNetworkUtil {

    @Implementation
    protected static boolean isConnected(Context context) {
        return false;
    }
}
