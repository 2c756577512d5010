package cn.calsato;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Umeng APM's remote config (efs): this JVM has no network, so each fetch fails at once and
 * the SDK fetches again at once, leaving a socket open each time until the process runs out of files. Here the
 * fetch answers nothing, as an unreachable config server does, and the SDK keeps its local config.
 */
@Implements(className = "com.efs.sdk.base.core.config.a.a", isInAndroidSdk = false)
public class ShadowEfsConfigRefresh {

    @Implementation
    protected String refresh() {
        return null;
    }
}
