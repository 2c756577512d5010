/*
 * Builds and inspects URLs for two backends, a Calsato server and an app market server. An
 * instance is bound to a server name that chooses which string-resource templates its methods use.
 * Each template's base placeholder is filled with a base URL chosen by the LAN build flags in
 * Constants. Static helpers classify URLs by prefix and read, decode or replace query parameters,
 * including the mlogin login flag.
 */
package cn.calsato.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {
    /**
     * A URL containing this segment is never classified as an app market H5 page, even when its
     * prefix matches.
     */
    public final static String CSTR_SPECIAL_URL = "/ff3ac1cb-055d-bf0c-49c7-9b31c854df4a/";
    private final Context mContext;
    private final String mServerName;

    public UrlUtil(Context context, String serverName) {
        mContext = context;
        mServerName = serverName;
    }

    /**
     * Exact, case-sensitive comparison; a null server name makes both checks false, so getBase
     * then uses the Calsato base.
     */
    public boolean isCalsatoServer() {
        return "calsato".equals(mServerName);
    }

    public boolean isAppMarketServer() {
        return "lawyeedefault".equals(mServerName);
    }

    /**
     * Any server name other than the app market one uses the Calsato base.
     */
    public String getBase() {
        if (isAppMarketServer())
            return getAppMarketBaseUrl(mContext);
        return getCalsatoBaseUrl(mContext);
    }

    public static boolean isCalsatoStartUrl(Context context, String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // Prefix test against the Calsato base, using the LAN variant of the base string when
        // Constants.isLanVer() is true.
        return url.startsWith(context.getString(Constants.isLanVer() ? R.string.url_calsato_base_l : R.string.url_calsato_base));
    }

    public static boolean isAppMarketH5StartUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.contains(CSTR_SPECIAL_URL))
            return false;
        // Matching any one of the four configured H5 prefixes is enough.
        return url.startsWith(context.getString(R.string.url_appmarket_apph5))
                || url.startsWith(context.getString(R.string.url_appmarket_apph5_2))
                || url.startsWith(context.getString(R.string.url_appmarket_apph5_3))
                || url.startsWith(context.getString(R.string.url_appmarket_apph5_4));
    }

    public static String replaceUrlParametr(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            // Replaces every match, and name and value enter a regex and its replacement
            // unescaped, so "$" or "\" keep their regex meaning. For "a?page=1&x=2" with page and
            // 3 the result is "a?page=3&x=2". A name that ends another key also matches, so name
            // "id" turns "appid=5" into "appid=3". A missing parameter leaves the URL unchanged.
            return url.replaceAll("(" + name + "=[^&]*)", name + "=" + value);
        }
        return url;
    }

    public static String getUrlParameter(String url, String name) {
        // The raw contains test returns "" without parsing when the name is absent; if the name
        // only appears outside the query, Uri.getQueryParameter returns null instead.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || !url.contains(name))
            return "";
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(name);
    }

    public static String getUrlParameterDecoder(String url, String name) throws UnsupportedEncodingException {
        String result = UrlUtil.getUrlParameter(url, name);
        // Both null and "" are returned as they are, so callers can see either.
        if (TextUtils.isEmpty(result))
            return result;
        return URLDecoder.decode(result, "UTF-8");
    }

    /**
     * Same as getUrlParameterDecoder, but an encoding failure is printed and turned into "".
     */
    public static String getUrlParameterDecoderIgnoreError(String url, String name) {
        try {
            return getUrlParameterDecoder(url, name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isMustLoginUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        String hasLogin = getUrlParameter(url, "mlogin");
        // Only mlogin=1 means login is required and only mlogin=0 means it is not; a missing or
        // other value makes both checks false.
        return "1".equals(hasLogin);
    }

    public static boolean isNoNeedLoginUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        String hasLogin = getUrlParameter(url, "mlogin");
        return "0".equals(hasLogin);
    }

    private final static String CSTR_APPMARKET_BASE = "$appmarketbase";
    public final static String CSTR_CALSATO_APPID = "appId";
    public final static String CSTR_CALSATO_APPNAME = "appName";
    public final static String CSTR_CALSATO_APPSTAMP = "appstamp";
    public final static String CSTR_CALSATO_APPIDENTIFY = "appIdentify";
    public final static String CSTR_CALSATO_APPSID = "appsid";
    private final static String CSTR_CALSATO_BASE = "$deyicebase";
    /**
     * CSTR_IMAGEID below holds the same marker, so file and image templates share one placeholder.
     */
    private final static String CSTR_FILEID = "[oid]";
    private final static String CSTR_LAT = "[lat]";
    private final static String CSTR_LNG = "[lng]";
    private final static String CSTR_IMAGEID = "[oid]";

    public String getHttpHeader() {
        // Each server's header template has its own base placeholder, filled with this instance's
        // base.
        if (isAppMarketServer())
            return mContext.getString(R.string.url_appmarket_http_header).replace(CSTR_APPMARKET_BASE, getBase());
        return mContext.getString(R.string.url_calsato_http_header).replace(CSTR_CALSATO_BASE, getBase());
    }

    /**
     * The Calsato server has one JSON path, so formCrudController only matters for the app market.
     */
    public String getRequestPath(boolean formCrudController) {
        // The app market has separate paths for CRUD and parse requests, chosen by the flag.
        if (isAppMarketServer())
            return mContext.getString(formCrudController ? R.string.url_appmarket_interface_crud_path : R.string.url_appmarket_interface_parse_path);
        return mContext.getString(R.string.url_calsato_json);
    }

    public String getImageFileUrl(String imageOid) {
        if (isAppMarketServer())
            return mContext.getString(R.string.url_appmarket_imagefileurl).replace(CSTR_APPMARKET_BASE, getBase()).replace(CSTR_FILEID, imageOid);
        return mContext.getString(R.string.url_calsato_imagefileurl).replace(CSTR_CALSATO_BASE, getBase()).replace(CSTR_IMAGEID, imageOid);
    }

    public String getFileUrl(String fileOid) {
        if (isAppMarketServer())
            return mContext.getString(R.string.url_appmarket_fileurl).replace(CSTR_APPMARKET_BASE, getBase()).replace(CSTR_FILEID, fileOid);
        return mContext.getString(R.string.url_calsato_fileurl).replace(CSTR_CALSATO_BASE, getBase()).replace(CSTR_FILEID, fileOid);
    }

    /**
     * The placeholder is filled with this instance's base, which is the Calsato base unless the
     * server is the app market.
     */
    public String getUploadUrl() {
        return mContext.getString(R.string.url_appmarket_uploadfileurl).replace(CSTR_APPMARKET_BASE, getBase());
    }

    public static String getUrl(Context context, int resourceId) {
        // Fills both placeholders, so any template resource works whatever server an instance
        // would choose.
        return context.getString(resourceId).replace(CSTR_CALSATO_BASE, getCalsatoBaseUrl(context)).replace(CSTR_APPMARKET_BASE, getAppMarketBaseUrl(context));
    }

    public static String getCalsatoBaseUrl(Context context) {
        // The LAN flag is tested first, so if both flags are true the LAN base wins; the same
        // order holds for the app market base below.
        if (Constants.isLanVer()) {
            return context.getString(R.string.url_calsato_base_l);
        } else if (Constants.isInternalLanVer()) {
            return context.getString(R.string.url_calsato_base_n);
        }
        return context.getString(R.string.url_calsato_base);
    }

    public static String getAppMarketBaseUrl(Context context) {
        if (Constants.isLanVer()) {
            return context.getString(R.string.url_appmarket_base_l);
        } else if (Constants.isInternalLanVer()) {
            return context.getString(R.string.url_appmarket_base_n);
        }
        return context.getString(R.string.url_appmarket_base);
    }
}
