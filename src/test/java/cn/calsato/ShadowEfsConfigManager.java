package cn.calsato;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Umeng APM's config refresh (efs): a phone fetches the remote config over its network; in
 * this JVM each refresh leaves sockets and pipes open, thousands a second, until class loading fails for want of
 * file handles. The refresh answers nothing here, as it does when the SDK may not refresh from remote.
 */
@Implements(className = "com.efs.sdk.base.core.config.a.c", isInAndroidSdk = false)
public class ShadowEfsConfigManager {

    @Implementation
    protected void e() {
    }
}
