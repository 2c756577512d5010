/*
 * Checks UrlUtil's query-parameter helpers, its mlogin login rules and its building of a full URL
 * from a string resource. All checks use a single sample URL that holds an encoded value, a login
 * flag and an empty value.
 */
package cn.calsato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calsato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.UnsupportedEncodingException;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void parameterHelpers() throws UnsupportedEncodingException {
        String url = "http://127.0.0.1/h5/a.html?t=%25E6%25B3%2595&mlogin=1&e=";
        // A URL that has a query but not the named parameter gives an empty string, while a URL
        // with no query at all gives null.
        assertEquals("", UrlUtil.getUrlParameter(url, "absent"));
        assertNull(UrlUtil.getUrlParameter("http://127.0.0.1/mlogin/a.html", "mlogin"));
        // The raw value is decoded once, turning %25E6 into %E6; getUrlParameterDecoder decodes a
        // second time to reach 法.
        assertEquals("%E6%B3%95", UrlUtil.getUrlParameter(url, "t"));
        assertEquals("法", UrlUtil.getUrlParameterDecoder(url, "t"));
        assertEquals("", UrlUtil.getUrlParameterDecoderIgnoreError(url, "e"));
        assertEquals("a?x=5&y=2", UrlUtil.replaceUrlParametr("a?x=1&y=2", "x", "5"));

        // mlogin=1 means login is required and mlogin=0 means it is not; mlogin=2 satisfies
        // neither check.
        assertTrue(UrlUtil.isMustLoginUrl(url));
        assertFalse(UrlUtil.isNoNeedLoginUrl(url));
        assertTrue(UrlUtil.isNoNeedLoginUrl("http://127.0.0.1/a.html?mlogin=0"));
        assertFalse(UrlUtil.isMustLoginUrl("http://127.0.0.1/a.html?mlogin=2"));
        // The resource's path is joined to the configured host and port, and its mlogin=0 flag is
        // kept.
        assertEquals("http://127.0.0.1:18080/calsato/h5/help.html?mlogin=0",
                UrlUtil.getUrl(RuntimeEnvironment.getApplication(), R.string.url_calsato_help));
    }
}
