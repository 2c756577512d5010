package cn.calsato;

import com.efs.sdk.base.http.HttpResponse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * The host's part for Umeng APM's config request: this host has no network, and the SDK's GET retries an
 * unknown host without end, so the GET answers at once as the SDK does when the network is down.
 */
@Implements(className = "com.efs.sdk.base.core.util.a.a", isInAndroidSdk = false)
public class ShadowEfsHttpUtil {

    @Implementation
    protected HttpResponse get(String url, Map<String, String> headers) {
        HttpResponse response = new HttpResponse();
        response.setHttpCode(HttpResponse.REQUEST_ERROR_NETWORK_DISCONNECT);
        response.setReqUrl(url);
        return response;
    }
}
