/*
 * Holds the process-wide singleton for app state, split into two start phases. onCreate does only
 * the work allowed before the user accepts the privacy policy: toasts, preferences, the device id,
 * JSON package registration, login restore and Umeng pre-init. initApplicationSet runs the rest
 * once, after consent: logging, HTTP, WeChat, Umeng and the download task. Login state lives in
 * three objects. They are restored from files, changed through setLoginResult, setUserVO and
 * setCalsatoUserVO, announced on RxBus, and turned into 3DES session tokens that the OkHttp
 * interceptor and the URL builders attach. The dictionary lists are loaded from files on first
 * read and written back on every set.
 */
package cn.calsato.config;

import android.app.Application;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.http.model.CalsatoRequestHandler;
import cn.calsato.http.model.LawAppMarketRequestHandler;
import cn.calsato.http.server.AppMarketServer;
import cn.calsato.http.server.CalsatoServer;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.util.UmengUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.LocalAppVO;
import cn.calsato.vo.LoginResultVO;
import cn.calsato.vo.UserLocationVO;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.UserVO;

import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.util.SerializeUtil;
import com.dorroza.lawlib.util.SharedPreferencesHelper;
import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.util.TripleDESUtils;
import com.dorroza.lawlib.vo.BaseVO;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用入口：登录状态、两个服务的网络配置、第三方sdk初始化和全局缓存。
 * onCreate 只做不需要用户同意隐私协议的事，其余在同意后由 initApplicationSet 完成。
 */
public class ApplicationSet extends Application {
    //SharedPreferences 文件名(与 SplashActivity 的相同)
    private static final String CSTR_SP_NAME = "calsato";
    //SharedPreferences: 设备id
    private static final String CSTR_SP_KEY_DEVID = "deyicedevid";

    //服务名称：应用市场(默认服务)
    private static final String CSTR_SERVER_APPMARKET = "lawyeedefault";
    //服务名称：报告服务
    private static final String CSTR_SERVER_CALSATO = "calsato";

    //应用市场请求携带登录会话的报文头
    private static final String CSTR_HEADER_APPSID = "appsid";
    //应用市场会话的3DES密钥(与 LoginAppMarketApi、UploadifyApi 相同)
    private static final String CSTR_APPMARKET_DESKEY = "YOUR_3DES_SECRET_KEY_HERE";
    //报告服务网页地址使用的请求序号
    private static final int CINT_WEB_REQUEST_ID = 0;
    //报告服务返回的VO所在的包
    private static final String CSTR_CALSATO_VO_PACKAGE = "cn.calsato.vo.calsato";

    /**
     * The same number of seconds is used for the connect, read and write timeouts.
     */
    private static final int CINT_HTTP_TIMEOUT_SECONDS = 30;

    //数据文件标识
    private static final long CLONG_FILEID_LOGINRESULT = 7340129880562311571L;
    /**
     * Passed to BaseVO.dataFileName together with a suffix chosen in getCalsatoUserFileName, so
     * LAN builds keep their report user in a separate file.
     */
    private static final long CLONG_FILEID_CALSATOUSER = 7340129880562311572L;
    /**
     * One id is shared by all five dictionary lists; the flag strings below tell their files
     * apart.
     */
    private static final long CLONG_FILEID_DATAITEMS = 7340129880562311573L;
    private static final String CSTR_DATAITEMS_AJLX = "ajlx";
    private static final String CSTR_DATAITEMS_XZQH = "xzqh";
    private static final String CSTR_DATAITEMS_SSJYAJLX = "ssjyajlx";
    private static final String CSTR_DATAITEMS_ZM = "zm";
    private static final String CSTR_DATAITEMS_JDNR = "jdnr";

    /**
     * Assigned at the start of onCreate; getInstance returns null before the Application is
     * created.
     */
    private static ApplicationSet mInstance;

    static {
        //布局中未指定时下拉刷新、上拉加载使用的样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    private SharedPreferencesHelper mSpHelper;
    /**
     * Set by the first call to initApplicationSet so that later calls return at once.
     */
    private boolean mInited;
    private String mDevId;
    /**
     * Stays null until initApplicationSet has run.
     */
    private IWXAPI mWxApi;

    //应用市场登录结果、用户信息
    private volatile LoginResultVO mLoginResult;
    /**
     * Set only together with a successful login result, either on restore or through setUserVO,
     * and cleared whenever setLoginResult logs out.
     */
    private CalsatoUserInfoVO mUserVO;
    //报告服务用户
    private UserVO mCalsatoUserVO;
    //最近一次用户信息变化：是否换了用户、是否权限(会员、已购应用等)有变化
    private boolean mHasChangeUser;
    private boolean mHasChangeUserPower;

    /**
     * Kept only in memory, so it is null again after every process start.
     */
    private String mHuaweiPushToken;
    /**
     * In-memory only, so the guide float shows again after the process restarts.
     */
    private boolean mGuideClose;
    private UserLocationVO mUserLocation;
    /**
     * Null means not loaded yet; getLocalApps fills it on demand.
     */
    private List<LocalAppVO> mLocalApps;

    /**
     * For each dictionary list, null means not read yet, and the getter then reads it from its
     * file.
     */
    private List<DataItemVO> mAJLXDatas;
    private List<DataItemVO> mXZQHDatas;
    private List<DataItemVO> mSSJYAJLXDatas;
    private List<DataItemVO> mZMDatas;
    private List<DataItemVO> mJDNRDatas;

    /**
     * Returns null until onCreate has run.
     */
    public static ApplicationSet getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything called later in onCreate, or by other components, can reach
        // the instance through getInstance.
        mInstance = this;
        ToastUtils.init(this);
        mSpHelper = new SharedPreferencesHelper(this, CSTR_SP_NAME);
        // Falls back to an empty string when no device id has been saved yet.
        mDevId = (String) mSpHelper.getSharedPreference(CSTR_SP_KEY_DEVID, "");
        JsonParser.addVOPackage(CSTR_CALSATO_VO_PACKAGE);
        // Runs before Umeng and the UI start, so isUserLogin already reflects the saved state.
        restoreLoginState();
        UmengUtil.preInit(this);
    }

    /**
     * 用户同意隐私协议后的初始化，多次调用只执行一次
     */
    public void initApplicationSet() {
        if (mInited) {
            return;
        }
        // The flag is set before any work starts, so a second call returns at once even if the
        // first call failed partway.
        mInited = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        initHttp();
        String wxAppId = getString(R.string.open_wx_appid);
        // The WeChat app id is read from resources and then used both to create the API and to
        // register the app.
        mWxApi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        mWxApi.registerApp(wxAppId);
        UmengUtil.init(this);
        AppDownloadTask.initWithApplication(this);
    }

    /**
     * 默认服务(EasyHttp.post)为应用市场；postEx 按名称使用 "lawyeedefault" 应用市场或 "calsato" 报告服务
     */
    private void initHttp() {
        // Both base URLs are read once here; the interceptor compares every request URL against
        // these captured values.
        final String appMarketBase = UrlUtil.getAppMarketBaseUrl(this);
        final String calsatoBase = UrlUtil.getCalsatoBaseUrl(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CINT_HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CINT_HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CINT_HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Computed for each request, so a login, a logout or a change of day takes
                    // effect on the next request without rebuilding the client.
                    String appsid = getAppMarketAppsid();
                    String url = request.url().toString();
                    //已登录时，应用市场的请求带上会话(报告服务的会话在报文中)
                    if (!TextUtils.isEmpty(appsid) && url.startsWith(appMarketBase) && !url.startsWith(calsatoBase)) {
                        request = request.newBuilder().header(CSTR_HEADER_APPSID, appsid).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        AppMarketServer appMarketServer = new AppMarketServer(this);
        LawAppMarketRequestHandler appMarketHandler = new LawAppMarketRequestHandler(this);
        // The default server and the "lawyeedefault" entry share the same server and handler
        // instances. Logging is on only in LAN or internal LAN builds, and Constants has both
        // flags set to false.
        EasyConfig.with(client)
                .setServer(appMarketServer)
                .setHandler(appMarketHandler)
                .addServer(CSTR_SERVER_APPMARKET, appMarketServer, appMarketHandler)
                .addServer(CSTR_SERVER_CALSATO, new CalsatoServer(this), new CalsatoRequestHandler(this))
                .setLogEnabled(Constants.isLanVer() || Constants.isInternalLanVer())
                .into();
    }

    //region 登录状态

    /**
     * 恢复上次保存的登录状态；登录结果或用户信息不全时按未登录处理(用户文件保留，供自动登录)
     */
    private void restoreLoginState() {
        // loadVO returns a BaseVO; the instanceof checks below also reject a null result or a file
        // that holds another type.
        BaseVO loginResult = BaseVO.loadVO(getLoginResultFileName());
        BaseVO userVO = BaseVO.loadVO(CalsatoUserInfoVO.dataFileName(this));
        BaseVO calsatoUserVO = BaseVO.loadVO(getCalsatoUserFileName());
        // The login result and the user info are both required. The report user is restored only
        // when they are, so a partial state is treated as logged out while the files stay on disk.
        if (loginResult instanceof LoginResultVO && ((LoginResultVO) loginResult).isLoginSucess()
                && userVO instanceof CalsatoUserInfoVO) {
            mLoginResult = (LoginResultVO) loginResult;
            mUserVO = (CalsatoUserInfoVO) userVO;
            if (calsatoUserVO instanceof UserVO) {
                mCalsatoUserVO = (UserVO) calsatoUserVO;
            }
        }
    }

    private String getLoginResultFileName() {
        return BaseVO.dataFileName(this, CLONG_FILEID_LOGINRESULT);
    }

    private String getCalsatoUserFileName() {
        // LAN builds add the suffix "_l"; other builds pass null and use the base name.
        return BaseVO.dataFileName(this, CLONG_FILEID_CALSATOUSER, Constants.isLanVer() ? "_l" : null);
    }

    /**
     * 应用市场已登录且已取得用户信息
     */
    public boolean isUserLogin() {
        // The volatile field is read once, so both checks use the same object.
        LoginResultVO loginResult = mLoginResult;
        return loginResult != null && loginResult.isLoginSucess() && mUserVO != null;
    }

    public LoginResultVO getLoginResult() {
        return mLoginResult;
    }

    /**
     * 保存登录结果。成功时发出 "userloginsucess"(随后取用户信息)；
     * 为null或未成功时退出登录，清除用户信息并发出 "userinfochange"
     *
     * @param loginResult 登录结果
     * @param isAutoLogin true 自动登录/会话失效的结果，退出时保留本地用户文件以便再次自动登录；
     *                    false 用户操作(登录、退出、注销)，退出时一并删除
     */
    public void setLoginResult(LoginResultVO loginResult, boolean isAutoLogin) {
        // On success only the login result is saved; user info is left unchanged until listeners
        // of "userloginsucess" fetch it and call setUserVO.
        if (loginResult != null && loginResult.isLoginSucess()) {
            mLoginResult = loginResult;
            BaseVO.saveVO(loginResult, getLoginResultFileName());
            RxBus.get().post("userloginsucess", loginResult);
            return;
        }
        // Computed before the fields are cleared, so it can later decide whether "userinfochange"
        // is posted.
        boolean hadLogin = mLoginResult != null || mUserVO != null;
        // The old power key is taken before mUserVO is cleared. Since the key for null is "",
        // power counts as changed exactly when a user was present.
        String oldPower = getUserPowerKey(mUserVO);
        mHasChangeUser = mUserVO != null;
        mLoginResult = null;
        mUserVO = null;
        mCalsatoUserVO = null;
        // The login result and the report user files are always removed; the app-market user file
        // is removed only for user actions.
        new File(getLoginResultFileName()).delete();
        new File(getCalsatoUserFileName()).delete();
        if (!isAutoLogin) {
            new File(CalsatoUserInfoVO.dataFileName(this)).delete();
        }
        // For example, an old key "42|true|T|false|3" against "" gives true; with no previous
        // user, "" against "" gives false.
        mHasChangeUserPower = !oldPower.equals(getUserPowerKey(null));
        // Nothing is posted when nobody was logged in, so a repeated logout does not fire the
        // event.
        if (hadLogin) {
            UmengUtil.unbindPushAlias(this);
            RxBus.get().post("userinfochange", Boolean.FALSE);
        }
    }

    public CalsatoUserInfoVO getUserVO() {
        return mUserVO;
    }

    /**
     * 保存应用市场用户信息(未登录时忽略)，记录用户或权限是否变化并发出 "userinfochange"。
     * 保存的 sessionId 总是当前登录会话的，供下次启动自动登录
     *
     * @param isLogin true 为登录后首次取得的用户信息
     */
    public void setUserVO(CalsatoUserInfoVO userVO, boolean isLogin) {
        LoginResultVO loginResult = mLoginResult;
        // Ignored when the user info is null or when there is no login result, so user info never
        // exists without a login.
        if (userVO == null || loginResult == null) {
            return;
        }
        String oldId = mUserVO == null ? null : mUserVO.getId();
        String oldPower = getUserPowerKey(mUserVO);
        // Overwrites the session id with the current login's, so the file saved below always
        // carries the live session for the next auto login.
        userVO.setSessionId(loginResult.getSessionId());
        mUserVO = userVO;
        BaseVO.saveVO(userVO, CalsatoUserInfoVO.dataFileName(this));
        // TextUtils.equals accepts null, so the first user info after a login, where oldId is
        // null, counts as a change of user.
        mHasChangeUser = !TextUtils.equals(oldId, userVO.getId());
        mHasChangeUserPower = !oldPower.equals(getUserPowerKey(userVO));
        if (isLogin) {
            UmengUtil.bindPushAlias(this);
        }
        // Posted on every accepted call, even when neither flag changed.
        RxBus.get().post("userinfochange", userVO);
    }

    /**
     * 最近一次用户信息变化是否换了用户(含登录、退出)
     */
    public boolean hasChangeUser() {
        return mHasChangeUser;
    }

    /**
     * 最近一次用户信息变化是否改变了用户权限(换用户、会员状态及期限、活动免费期、已购应用数)
     */
    public boolean hasChangeUserPower() {
        return mHasChangeUserPower;
    }

    /**
     * Joins id, VIP flag, member end time, free-time flag and app count with "|", for example
     * "42|true|T|false|3". Any change in one of the five parts makes the keys differ, and null
     * maps to "".
     */
    private static String getUserPowerKey(CalsatoUserInfoVO userVO) {
        if (userVO == null) {
            return "";
        }
        return userVO.getId() + "|" + userVO.isVipMember() + "|" + userVO.getMemberEndTime()
                + "|" + userVO.isUserFreeTime() + "|" + userVO.getAppCount();
    }

    /**
     * 应用市场会话的加密形式：Base64(3DES-CBC(sessionId, 密钥, 向量yyyyMMdd))，未登录时为null
     */
    public String getAppMarketAppsid() {
        LoginResultVO loginResult = mLoginResult;
        if (loginResult == null || !loginResult.isLoginSucess()) {
            return null;
        }
        // The IV is today's date, so the token stays the same within one day and changes after
        // midnight.
        return TripleDESUtils.encode(loginResult.getSessionId(), CSTR_APPMARKET_DESKEY, getDesVi());
    }

    public UserVO getCalsatoUserVO() {
        return mCalsatoUserVO;
    }

    public void setCalsatoUserVO(UserVO calsatoUserVO) {
        mCalsatoUserVO = calsatoUserVO;
        if (calsatoUserVO == null) {
            new File(getCalsatoUserFileName()).delete();
        } else {
            BaseVO.saveVO(calsatoUserVO, getCalsatoUserFileName());
        }
    }

    public boolean isCalsatoUserLogin() {
        UserVO calsatoUserVO = mCalsatoUserVO;
        // Logged in means a report user exists and has a non-empty session id.
        return calsatoUserVO != null && !TextUtils.isEmpty(calsatoUserVO.getSessionId());
    }

    /**
     * 报告服务请求的会话参数：Base64(3DES-CBC(报告服务sessionId, 密钥=getLegalKey(请求序号+设备id), 向量yyyyMMdd))，
     * 报告服务未登录时为null(参数不发送)
     *
     * @param requestId JsonCreater 生成的请求序号
     */
    public String getCalsatoAppsid(int requestId) {
        UserVO calsatoUserVO = mCalsatoUserVO;
        if (calsatoUserVO == null || TextUtils.isEmpty(calsatoUserVO.getSessionId())) {
            return null;
        }
        // The key material is the request id followed by the device id, with null treated as
        // empty. For example, request 5 and device "abc" give "5abc", which getLegalKey turns into
        // the key.
        String key = TripleDESUtils.getLegalKey(String.valueOf(requestId) + (mDevId == null ? "" : mDevId));
        return TripleDESUtils.encode(calsatoUserVO.getSessionId(), key, getDesVi());
    }

    private static String getDesVi() {
        // Uses the current local date as yyyyMMdd, so each day's IV differs.
        return TimeUtil.dateToString(new Date(), "yyyyMMdd");
    }

    /**
     * 下载的报告文件等按用户区分时使用的用户标识，未登录时为空串
     */
    public String getUserId_2() {
        CalsatoUserInfoVO userVO = mUserVO;
        // Gives "" both when no user is set and when the user has no id.
        return userVO == null || userVO.getId() == null ? "" : userVO.getId();
    }

    /**
     * 报告服务的网页地址：报告服务已登录时带上(或替换)参数 appsid(请求序号为0的会话参数)
     */
    public String createCalsatoUrl(String url) {
        // Empty URLs, and every URL while the report service is logged out, are returned
        // unchanged.
        if (TextUtils.isEmpty(url) || !isCalsatoUserLogin()) {
            return url;
        }
        // Web pages always use request id 0. The Base64 token is URL-encoded because it may
        // contain +, / or =.
        return setUrlParameter(url, UrlUtil.CSTR_CALSATO_APPSID, encodeUrlValue(getCalsatoAppsid(CINT_WEB_REQUEST_ID)));
    }

    /**
     * 应用的H5地址：带上 appIdentify、appName、appstamp(yyyyMMddHHmmss)，已登录时带上应用市场会话 appsid
     */
    public String createAppH5Url(String url, String appIdentify, String appName) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        if (!TextUtils.isEmpty(appIdentify)) {
            result = setUrlParameter(result, UrlUtil.CSTR_CALSATO_APPIDENTIFY, encodeUrlValue(appIdentify));
        }
        if (!TextUtils.isEmpty(appName)) {
            result = setUrlParameter(result, UrlUtil.CSTR_CALSATO_APPNAME, encodeUrlValue(appName));
        }
        // The stamp is always added. It is not encoded because it contains only digits.
        result = setUrlParameter(result, UrlUtil.CSTR_CALSATO_APPSTAMP, TimeUtil.dateToString(new Date(), "yyyyMMddHHmmss"));
        String appsid = getAppMarketAppsid();
        if (!TextUtils.isEmpty(appsid)) {
            // The app-market token is attached only while logged in; otherwise any appsid already
            // in the URL is left as it is.
            result = setUrlParameter(result, UrlUtil.CSTR_CALSATO_APPSID, encodeUrlValue(appsid));
        }
        return result;
    }

    private static String setUrlParameter(String url, String name, String value) {
        // An existing parameter is found only when it directly follows "?" or "&", so a name like
        // "xappsid=" does not match "appsid". For example, "a?x=1" with y=v gives "a?x=1&y=v", and
        // "a" gives "a?y=v".
        if (url.contains("?" + name + "=") || url.contains("&" + name + "=")) {
            return UrlUtil.replaceUrlParametr(url, name, value);
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    private static String encodeUrlValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback only keeps the raw value if
            // encoding were ever refused.
            return value;
        }
    }

    //endregion

    public String getDevId() {
        return mDevId;
    }

    public void setDevId(String devId) {
        mDevId = devId;
        // Also written to preferences, so onCreate reloads it on the next start.
        mSpHelper.put(CSTR_SP_KEY_DEVID, devId);
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public String getHuaweiPushToken() {
        return mHuaweiPushToken;
    }

    public void setHuaweiPushToken(String huaweiPushToken) {
        mHuaweiPushToken = huaweiPushToken;
    }

    /**
     * 友盟推送未启用(UmengUtil 不注册推送)，没有设备token
     */
    public String getUmengPushDeviceToken() {
        // Always returns null.
        return null;
    }

    /**
     * 灰色模式(由版本检查设置)，保存在 DiskCacheUtil
     */
    public boolean isGrayStatus() {
        // Returns false when nothing has been stored yet.
        return DiskCacheUtil.getInstance().getData(DiskCacheUtil.CSTR_CACHE_GRAYSTATUS_BOOL, Boolean.FALSE);
    }

    public void setGrayStatus(boolean grayStatus) {
        DiskCacheUtil.getInstance().saveData(DiskCacheUtil.CSTR_CACHE_GRAYSTATUS_BOOL, grayStatus);
    }

    /**
     * 使用指南浮标在本次运行中已被关闭
     */
    public boolean isUseGuideClose() {
        return mGuideClose;
    }

    public void setUseGuideClose(boolean guideClose) {
        mGuideClose = guideClose;
    }

    public UserLocationVO getUserLocation() {
        return mUserLocation;
    }

    public void setUserLocaion(UserLocationVO userLocation) {
        mUserLocation = userLocation;
    }

    public void setLocalApps(List<LocalAppVO> localApps) {
        mLocalApps = localApps;
    }

    public List<LocalAppVO> getLocalApps() {
        if (mLocalApps == null) {
            // Read from the device once and then cached; calling setLocalApps(null) makes the next
            // get read it again.
            mLocalApps = LocalAppVO.getPackages(this);
        }
        return mLocalApps;
    }

    //region 报告查询条件的字典数据：内存中缓存并保存到文件，内存中没有时从文件读取

    public List<DataItemVO> getAJLXDatas() {
        // Loaded from its file on first use; if the file is missing, the result from SerializeUtil
        // is cached as it is.
        if (mAJLXDatas == null) {
            mAJLXDatas = loadDataItems(CSTR_DATAITEMS_AJLX);
        }
        return mAJLXDatas;
    }

    public void setAJLXDatas(List<DataItemVO> datas) {
        // The memory copy and the file are updated together; passing null deletes the file, so the
        // next get reads nothing back.
        mAJLXDatas = datas;
        saveDataItems(datas, CSTR_DATAITEMS_AJLX);
    }

    public List<DataItemVO> getXZQHDatas() {
        if (mXZQHDatas == null) {
            mXZQHDatas = loadDataItems(CSTR_DATAITEMS_XZQH);
        }
        return mXZQHDatas;
    }

    public void setXZQHDatas(List<DataItemVO> datas) {
        mXZQHDatas = datas;
        saveDataItems(datas, CSTR_DATAITEMS_XZQH);
    }

    public List<DataItemVO> getSSJYAJLXDatas() {
        if (mSSJYAJLXDatas == null) {
            mSSJYAJLXDatas = loadDataItems(CSTR_DATAITEMS_SSJYAJLX);
        }
        return mSSJYAJLXDatas;
    }

    public void setSSJYAJLXDatas(List<DataItemVO> datas) {
        mSSJYAJLXDatas = datas;
        saveDataItems(datas, CSTR_DATAITEMS_SSJYAJLX);
    }

    public List<DataItemVO> getZMDatas() {
        if (mZMDatas == null) {
            mZMDatas = loadDataItems(CSTR_DATAITEMS_ZM);
        }
        return mZMDatas;
    }

    public void setZMDatas(List<DataItemVO> datas) {
        mZMDatas = datas;
        saveDataItems(datas, CSTR_DATAITEMS_ZM);
    }

    public List<DataItemVO> getJDNRDatas() {
        if (mJDNRDatas == null) {
            mJDNRDatas = loadDataItems(CSTR_DATAITEMS_JDNR);
        }
        return mJDNRDatas;
    }

    public void setJDNRDatas(List<DataItemVO> datas) {
        mJDNRDatas = datas;
        saveDataItems(datas, CSTR_DATAITEMS_JDNR);
    }

    private List<DataItemVO> loadDataItems(String flag) {
        // The file name is built from the shared dictionary id plus this list's flag, so each list
        // has its own file.
        return SerializeUtil.loadArraylistFromFile(BaseVO.dataListFileName(this, CLONG_FILEID_DATAITEMS, flag));
    }

    private void saveDataItems(List<DataItemVO> datas, String flag) {
        String fileName = BaseVO.dataListFileName(this, CLONG_FILEID_DATAITEMS, flag);
        if (datas == null) {
            new File(fileName).delete();
        } else {
            BaseVO.saveVOList(datas, fileName);
        }
    }

    //endregion
}
