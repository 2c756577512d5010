package cn.calsato;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the Weibo SDK: a phone has its native library (libsharewind), this JVM has none, so the
 * class is loaded without it and its native calls answer nothing, as Robolectric does for native methods.
 */
@Implements(className = "com.weibo.ssosdk.WeiboSsoSdk", isInAndroidSdk = false)
public class ShadowWeiboSsoSdk {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
