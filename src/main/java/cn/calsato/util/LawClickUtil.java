/*
 * Collects page views, sub-page views and click events into one in-memory LawClickVO record,
 * writes it to a local cache file and posts it as JSON through EasyHttp. init must run first. It
 * stores the activity, registers the app foreground, background and UI-destroyed callbacks, and
 * starts the first record by posting whatever the cache file holds. startPage, startSupPage and
 * addEvent then append to the current record and link each entry to the last page, sub-page or
 * click, which are kept in static fields. The record is saved, posted and replaced when it grows
 * past ten pages (at most once per 15 seconds) or when the app goes to the background. All state
 * is static and shared by every caller.
 */
package cn.calsato.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.SaveBuriedPointDataAppMarketApi;
import cn.calsato.vo.LawClickVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.dorroza.lawlib.http.net.NetUtil;
import com.dorroza.lawlib.util.ScreenUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.vo.BaseVO;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 界面点击数据收集工具
 */
public class LawClickUtil {
    private static final String TAG = "LawData";

    /**
     * 页面名称为application退到后台时的值。
     */
    public final static String CSTR_PAGENAME_BACKGRROUND = "background";

    /**
     * 页面名称为Activity销毁时的值。
     */
    public final static String CSTR_PAGENAME_DESTROYED = "destroyed";

    /**
     * eventName点击事件的值。
     */
    public final static String CSTR_EVENTNAME_CLICK = "click";

    /**
     * 后台重新启动的间隔时间
     */
    public final static long CLONG_NEWSTART_BACKGROUND = 30000;

    /**
     * 点击数据上传间隔时间
     */
    public final static long CLONG_POSTDATA_TIMEMIN = 15000;
    /**
     * 单次上传数据记录数
     */
    public final static int CINT_POSTDATA_PAGENUMBER = 10;


    /**
     * 当前记录的数据
     */
    private static LawClickVO mData;
    /**
     * 当前activity对象
     */
    private static WeakReference<AppCompatActivity> mActivityWeakReference;
    /**
     * 转入后台时间
     */
    private static long mBackgroundStartTime;
    /**
     * 上次上传数据时间
     */
    private static long mLastPostDataTime;
    /**
     * 上一个打开的页面的数据，在调用startPage()时赋值。
     */
    private static LawClickVO.PageDataBean mLastPageDataBean;

    /**
     * 上一个使用的子页面的数据，在调用startSupPage()时赋值。
     */
    private static LawClickVO.SubPageDataBean mLastSubPageDataBean;

    /**
     * 上一个eventName为“click”的事件数据，每次调用addEvent()加入一条数据后，赋值。
     */
    private static LawClickVO.EventDataBean mLastEventDataBean;

    /**
     * 最近一次写入本地缓存文件的数据
     */
    private static LawClickVO mSavedData;

    /**
     * 输出数据
     *
     * @return 数据的JSON字符串，无数据时为空串
     */
    public static String dataToString() {
        // Before init has created a record, mData is null and an empty string is returned.
        if (mData == null) {
            return "";
        }
        return mData.toJsonStr();
    }

    /**
     * 信息初始化
     */
    public static void init(AppCompatActivity activity) {
        Logger.d(String.format(Locale.getDefault(), "%s init", TAG));
        // The reference is refreshed on every call, even after the first, so uploads and device
        // info use the latest activity, and the WeakReference does not keep it alive.
        mActivityWeakReference = new WeakReference<>(activity);
        // Only the first call, while no record exists, registers the monitor callback. Later calls
        // return here after swapping the activity, and mData is never reset to null, so the
        // callback is registered once.
        if (mData != null) {
            return;
        }
        mBackgroundStartTime = 0L;
        mLastPostDataTime = 0L;

        AppMonitor.Callback callback = new AppMonitor.Callback() {
            @Override
            public void onAppForeground() {
                // A return from the background after more than 30 s counts as a new start. For
                // example, backgrounded at 100000 ms and foregrounded at 140000 ms gives 140000 -
                // 30000 = 110000 > 100000, so the cache file is posted and a fresh record begins.
                // A return within 30 s keeps the current record. Zero means no background time is
                // pending.
                if (mBackgroundStartTime > 0 &&
                        (System.currentTimeMillis() - CLONG_NEWSTART_BACKGROUND) > mBackgroundStartTime) {
                    startNewRecord(true, false);
                }
                mBackgroundStartTime = 0L;
            }

            @Override
            public void onAppBackground() {
                // The page that was showing is marked as leading to "background".
                mBackgroundStartTime = System.currentTimeMillis();
                if (mLastPageDataBean != null) {
                    mLastPageDataBean.setNextPage(CSTR_PAGENAME_BACKGRROUND);
                }
                // These are cleared before startNewRecord runs, so the new record does not carry
                // the page over and later events are not linked to the old page, sub-page or
                // click.
                mLastPageDataBean = null;
                mLastSubPageDataBean = null;
                mLastEventDataBean = null;
                // isPostData true skips the 15-second throttle, so going to the background always
                // attempts a save and upload.
                startNewRecord(false, true);
            }

            @Override
            public void onAppUIDestroyed() {
                // Saves and posts without the throttle but keeps mData, so recording continues in
                // the same record.
                saveAndPostData(true);
            }
        };
        AppMonitor.get().register(callback);

        // The first record begins by posting the cached record from an earlier run.
        startNewRecord(true, false);
    }

    /**
     * 重新开始记录数据
     *
     * @param isFromFile 由文件读取数据
     * @param isPostData 上传数据
     */
    private static void startNewRecord(boolean isFromFile, boolean isPostData) {
        if (isFromFile) {
            // From-file path: the record left in the cache by an earlier run is posted, if
            // present. mSavedData points at it so the success callback clears the file only for
            // that record. The new record gets sysTime 0, which getNewClickVO turns into now.
            LawClickVO historyData = (LawClickVO) LawClickVO.loadVO(
                    LawClickVO.dataFileName(ApplicationSet.getInstance().getApplicationContext()));
            mSavedData = historyData;
            postLawData(historyData);
            mData = getNewClickVO(0);
        } else {
            // Otherwise the record is replaced only when saveAndPostData returns true. When the
            // record has no pages, is throttled, or the upload is not started, events keep
            // accumulating in the same record.
            if (saveAndPostData(isPostData)) {
                // The new record keeps the old sysTime, so consecutive records of one session
                // share a start time and differ in dataTime.
                mData = getNewClickVO(mData == null ? 0 : mData.getSysTime());
                // 如果上一个page没有结束，就继续记录
                if (mLastPageDataBean != null) {
                    // The still-open page object is placed in the new record, so its later endTime
                    // or nextPage is written to the new record as well.
                    mData.setPageData(new ArrayList<>());
                    mData.getPageData().add(mLastPageDataBean);
                }
            }
        }
    }

    /**
     * 保存并上传数据
     *
     * @return 是否已经处理
     */
    private static boolean saveAndPostData(boolean isPostData) {
        // Nothing is saved or posted until at least one page has been recorded, so events alone
        // never cause a flush.
        if (mData == null || mData.getPageData() == null || mData.getPageData().isEmpty()) {
            Logger.d(String.format(Locale.getDefault(), "%s saveAndPostData:data empty!", TAG));
            return false;
        }
        if (!isPostData) {
            // Throttle for non-forced calls. For example, a last post at 100000 ms and now 110000
            // ms gives 10000 < 15000, so nothing is written. mLastPostDataTime starts at 0, so the
            // first call passes.
            long nLongTime = System.currentTimeMillis() - mLastPostDataTime;
            // 上传间隔时间
            if (nLongTime < CLONG_POSTDATA_TIMEMIN) {
                Logger.d(String.format(Locale.getDefault(), "%s saveAndPostData:Time interval is too short:%dms!", TAG, nLongTime));
                return false;
            }
        }
        // The time is stamped before the upload result is known, so a failed upload still restarts
        // the 15-second window.
        mLastPostDataTime = System.currentTimeMillis();
        // The record is written to the cache file before posting, so it survives a failed upload.
        // mSavedData marks which record the file now holds.
        LawClickVO.saveVO(mData,
                LawClickVO.dataFileName(ApplicationSet.getInstance().getApplicationContext()));
        mSavedData = mData;
        // The return value is whether the upload request was started, and it decides whether
        // startNewRecord replaces the record.
        return postLawData(mData);
    }

    /**
     * 新界面， 不支持overlays页面统计
     * 只记录栈顶页
     *
     * @param pageName 页面名称
     * @param pageProp 页面属性
     */
    public static void startPage(String pageName, String pageProp) {
        // Calls made before init are ignored.
        if (mData == null) {
            return;
        }
        if (mData.getPageData() == null) {
            mData.setPageData(new ArrayList<>());
        }
        LawClickVO.PageDataBean page = new LawClickVO.PageDataBean();
        page.setPageName(pageName);
        // An empty property leaves pageProp unset rather than storing an empty string.
        if (!StringUtil.isEmpty(pageProp)) {
            page.setPageProp(pageProp);
        }
        page.setStartTime(System.currentTimeMillis());
        // Links the new page and the previous one in both directions by name and prop.
        if (mLastPageDataBean != null) {
            page.setPrevPage(mLastPageDataBean.getPageName());
            page.setPrevPageProp(mLastPageDataBean.getPageProp());
            mLastPageDataBean.setNextPage(pageName);
            // prevEventTime is kept only when the last click happened on the previous page (same
            // name and prop). Otherwise that stale click is dropped so no later page picks it up.
            if (mLastEventDataBean != null) {
                // 上一个点击事件属于上一个页面时，记录其时间
                if (StringUtil.isEqual(mLastPageDataBean.getPageName(), mLastEventDataBean.getPageName()) &&
                        StringUtil.isEqual(mLastPageDataBean.getPageProp(), mLastEventDataBean.getPageProp())) {
                    page.setPrevEventTime(mLastEventDataBean.getEventTime());
                } else {
                    mLastEventDataBean = null;
                }
            }
        }
        // Each new page replaces the tracked one, so only the most recent page is open at a time.
        mLastPageDataBean = page;
        mData.getPageData().add(page);
        // With a limit of 10, the eleventh page triggers a flush attempt. If it is throttled,
        // pages keep accumulating until a later startPage gets through. On success, the new record
        // starts with this page carried over.
        if (mData.getPageData().size() > CINT_POSTDATA_PAGENUMBER) {
            startNewRecord(false, false);
        }
    }

    /**
     * 关闭页
     *
     * @param pageName 页面名称
     * @param pageProp 页面属性
     */
    public static void endPage(String pageName, String pageProp) {
        if (mLastPageDataBean == null) {
            return;
        }
        // Only the latest page can be closed. An endPage for an older page, after another
        // startPage, is ignored and its endTime stays unset.
        if (!mLastPageDataBean.equalPage(pageName, pageProp)) {
            return;
        }
        mLastPageDataBean.setEndTime(System.currentTimeMillis());
    }

    /**
     * 记录 用户打开子页面 行为。
     *
     * @param pageName 页面名称
     * @param pageProp 页面属性
     */
    public static void startSupPage(String pageName, String pageProp) {
        // A sub-page is recorded only inside a current page, whose name and prop become its
        // parent.
        if (mData == null || mLastPageDataBean == null) {
            return;
        }
        if (mData.getSubPageData() == null) {
            mData.setSubPageData(new ArrayList<>());
        }
        LawClickVO.SubPageDataBean page = new LawClickVO.SubPageDataBean();
        page.setPageName(pageName);
        page.setPageProp(pageProp);
        page.setStartTime(System.currentTimeMillis());
        page.setParentPage(mLastPageDataBean.getPageName());
        page.setParentPageProp(mLastPageDataBean.getPageProp());
        // Only the latest sub-page is tracked, for endSupPage and for tagging events.
        mLastSubPageDataBean = page;
        mData.getSubPageData().add(page);
    }

    /**
     * 记录 用户关闭子页面 行为。
     */
    public static void endSupPage(String pageName, String pageProp) {
        if (mLastSubPageDataBean == null) {
            return;
        }
        // A mismatched or older sub-page is ignored, just as in endPage.
        if (!mLastSubPageDataBean.equalPage(pageName, pageProp)) {
            return;
        }
        mLastSubPageDataBean.setEndTime(System.currentTimeMillis());
    }

    /**
     * 记录 用户点击 行为。
     *
     * @param name 事件名称
     * @param prop 事件属性
     */
    public static void addEvent(String name, String prop) {
        // Delegates with no module id and no items.
        addEvent(name, prop, null, null);
    }

    /**
     * 记录 用户点击 行为。
     *
     * @param name     事件名称
     * @param prop     事件属性
     * @param moduleId 模块ID
     */
    public static void addEvent(String name, String prop, String moduleId) {
        addEvent(name, prop, moduleId, null);
    }

    /**
     * 记录带单个附加内容的事件
     *
     * @param name     事件名称
     * @param prop     事件属性
     * @param moduleId 模块ID
     * @param itemsBean      事件扩展属性
     */
    public static void addEventWithItem(String name, String prop, String moduleId, LawClickVO.EventDataBean.ItemsBean itemsBean) {
        ArrayList<LawClickVO.EventDataBean.ItemsBean> items = null;
        // A single item is wrapped in a one-element list; a null item passes a null list, not an
        // empty one.
        if (itemsBean != null) {
            items = new ArrayList<>();
            items.add(itemsBean);
        }
        addEvent(name, prop, moduleId, items);
    }

    /**
     * 记录 用户点击 行为。
     *
     * @param eventName  事件名称
     * @param pageType   页面类型
     * @param moduleId   模块ID
     * @param itemsBeans 事件附加内容
     */
    public static void addEvent(String eventName, String pageType, String moduleId, ArrayList<LawClickVO.EventDataBean.ItemsBean> itemsBeans) {
        // Events before init are dropped.
        if (mData == null) {
            return;
        }
        LawClickVO.EventDataBean event = new LawClickVO.EventDataBean();
        event.setEventName(eventName);
        // pageType is stored as eventProp and moduleId as eventProp2.
        event.setEventProp(pageType);
        event.setEventProp2(moduleId);
        event.setItems(itemsBeans);
        event.setEventTime(System.currentTimeMillis());
        // The event is tagged with the current page. The sub-page is added only when the last
        // sub-page's parent matches that page, so a sub-page opened under an earlier page is not
        // attributed.
        if (mLastPageDataBean != null) {
            event.setPageName(mLastPageDataBean.getPageName());
            event.setPageProp(mLastPageDataBean.getPageProp());
            if (mLastSubPageDataBean != null && StringUtil.isEqual(mLastPageDataBean.getPageName(), mLastSubPageDataBean.getParentPage()) &&
                    StringUtil.isEqual(mLastPageDataBean.getPageProp(), mLastSubPageDataBean.getParentPageProp())) {
                event.setSubPageName(mLastSubPageDataBean.getPageName());
                event.setSubPageProp(mLastSubPageDataBean.getPageProp());
            }
        }
        if (mData.getEventData() == null) {
            mData.setEventData(new ArrayList<>());
        }
        // Only events named "click" become the last click that startPage uses for prevEventTime.
        // Other events are recorded but not tracked.
        if (CSTR_EVENTNAME_CLICK.equals(eventName)) {
            mLastEventDataBean = event;
        }
        mData.getEventData().add(event);
    }

    private static LawClickVO getNewClickVO(long sysTime) {
        LawClickVO result = new LawClickVO();
        result.setDevId(ApplicationSet.getInstance().getDevId());

        long nowTime = System.currentTimeMillis();
        // A sysTime of zero or less starts a new session at the current time. dataTime is always
        // now.
        result.setSysTime(sysTime <= 0 ? nowTime : sysTime);
        result.setDataTime(nowTime);
        // When no user is logged in, the user id is an empty string.
        if (ApplicationSet.getInstance().getUserVO() == null) {
            result.setUserId("");
        } else {
            result.setUserId(ApplicationSet.getInstance().getUserVO().getId());
        }

        LawClickVO.AppDataBean appBean = new LawClickVO.AppDataBean();
        // App id, channel and version are fixed constants in every record.
        appBean.setAppId("cn.calsato");
        appBean.setChannel("calsato_mi");
        appBean.setVersion("1.2.2412");
        result.setAppData(appBean);

        LawClickVO.DevDataBean devBean = new LawClickVO.DevDataBean();
        devBean.setSystem("Android");
        devBean.setSystemVersion(Build.VERSION.RELEASE);

        // Resolution and network are filled in only while the activity is still reachable;
        // otherwise those fields stay unset.
        if (mActivityWeakReference != null && mActivityWeakReference.get() != null) {
            devBean.setResolution(ScreenUtil.getScreenWHInfo(mActivityWeakReference.get()));
            devBean.setNetwork(NetUtil.getNetWorkClass(mActivityWeakReference.get()));
        }
        devBean.setModel(android.os.Build.MODEL);
        devBean.setBrand(android.os.Build.BRAND);

        result.setDevData(devBean);

        return result;
    }

    public static LawClickVO.EventDataBean.ItemsBean createEventItem(String key, String value) {
        // Builds a key/value item for addEventWithItem or the list form of addEvent.
        LawClickVO.EventDataBean.ItemsBean result = new LawClickVO.EventDataBean.ItemsBean();
        result.setKey(key);
        result.setValue(value);
        return result;
    }

    /**
     * 更改用户信息
     */
    public static void updateUser() {
        if (mData == null) {
            return;
        }
        // Rewrites the user id of the whole current record after login or logout, including events
        // already collected in it.
        if (ApplicationSet.getInstance().getUserVO() == null) {
            mData.setUserId("");
        } else {
            mData.setUserId(ApplicationSet.getInstance().getUserVO().getId());
        }
    }

    /**
     * 上传数据
     *
     * @param data 需要上传的数据
     * @return 是否已经处理
     */
    public static boolean postLawData(LawClickVO data) {
        // Skips the upload when there is no data, no device id, or BaseAppMarketApi reports the
        // held activity's lifecycle as inactive. Returning false makes callers keep the current
        // record.
        if (data == null || TextUtils.isEmpty(data.getDevId()) ||
                !BaseAppMarketApi.isLifecycleActive(mActivityWeakReference.get())) {
            Logger.d(String.format(Locale.getDefault(), "%s postLawData:%s", TAG,
                    data == null ? "data null!" : "data empty devid or not LifecycleActive!"));
            return false;
        }

        SaveBuriedPointDataAppMarketApi saveBuriedPointDataAppMarketApi = new SaveBuriedPointDataAppMarketApi();
        saveBuriedPointDataAppMarketApi.setJsonData(data.toJsonStr());
        EasyHttp.post(mActivityWeakReference.get())
                .api(saveBuriedPointDataAppMarketApi)
                .tag(data.getDevId() + data.getDataTime())
                .request(new HttpCallback<>(new OnHttpListener<Object>() {
                    @Override
                    public void onSucceed(Object result) {
                        // 上传成功后，若本地缓存仍是本次数据则清空
                        if (mSavedData == null || mSavedData == data) {
                            mSavedData = null;
                            BaseVO.saveVO(null,
                                    LawClickVO.dataFileName(ApplicationSet.getInstance().getApplicationContext()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failures are only logged. The record stays in the cache file, unless a
                        // later save overwrites it, and is posted by the next from-file start.
                        Logger.d(String.format(Locale.getDefault(), "%s postLawData error:%s",
                                TAG, e.getMessage()));
                    }
                }));
        // true means the request was started, not that it succeeded.
        return true;
    }
}
