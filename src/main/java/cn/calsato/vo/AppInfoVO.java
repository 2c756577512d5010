/*
 * Holds one application entry as received from the server and derives display and state answers
 * from it. Install and update checks find the entry by appIdentify among the device's installed
 * apps listed in ApplicationSet, then compare version names there. Purchase, permanence and expiry
 * are read from the service begin and end strings. The H5 address can be returned with a time
 * parameter appended. getItemType lets a MultiItemEntity list adapter pick a row layout from
 * showItemType, which starts as CINT_ITEMTYPE_NORMAL.
 */
package cn.calsato.vo;

import cn.calsato.config.ApplicationSet;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppInfoVO extends BaseVO implements MultiItemEntity {
    /**
     * collectStatus is expected to hold one of these two strings; isCollected compares only
     * against the collected value.
     */
    public static final String CSTR_COLLECTSTATUS_NOTCOLLECT = "0";
    public static final String CSTR_COLLECTSTATUS_COLLECTED = "1";
    /**
     * Values returned by getItemType; only setShowItemType changes the value from
     * CINT_ITEMTYPE_NORMAL.
     */
    public static final int CINT_ITEMTYPE_NORMAL = 0;
    public static final int CINT_ITEMTYPE_OTHER = 1;

    /**
     * 详情地址
     */
    private String detailUrl;
    /**
     * 应用id
     */
    private String appIdentify;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 应用简介
     */
    private String appBrief;
    /**
     * 应用类型
     */
    private String appType;
    /**
     * 应用类别
     */
    private String appTypeName;
    /**
     * 图标
     */
    private String appIcon;
    /**
     * 发布时间
     */
    private String releaseTimeStr;
    /**
     * 用户下载次数
     */
    private int userDownloadNumber;
    /**
     * 用户收藏数量
     */
    private int userCollectNumber;
    /**
     * 免费期限
     */
    private int freeTerm;
    /**
     * 续费价格
     */
    private float renewalPrice;
    /**
     * 续费期限
     */
    private int renewalTerm;
    /**
     * 是否收藏
     */
    private String collectStatus;
    /**
     * 服务开始日期
     */
    private String serviceBeginTimeStr;
    /**
     * 服务结束日期
     */
    private String serviceEndTimeStr;
    /**
     * 版本号
     */
    private String editionNo;
    /**
     * app大小
     */
    private long appSize;
    /**
     * 更新信息
     */
    private String updateInfo;

    /**
     * 内容最近更新
     */
    private String contentReleaseTimeStr;
    /**
     * 内容更新信息
     */
    private String contentUpdateInfo;

    /**
     * h5地址
     */
    private String addressH5;
    /**
     * app地址
     */
    private String addressApp;
    /**
     * 是否开放更新内容
     */
    public boolean openUpUpdateContent;
    /**
     * 应用分类
     */
    private String appClass;
    /**
     * 应用分类名称
     */
    private String appClassName;

    /**
     * 列表项显示类型
     */
    private int showItemType = CINT_ITEMTYPE_NORMAL;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getAppIdentify() {
        return appIdentify;
    }

    public void setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppBrief() {
        return appBrief;
    }

    public void setAppBrief(String appBrief) {
        this.appBrief = appBrief;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }

    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }

    public int getUserDownloadNumber() {
        return userDownloadNumber;
    }

    public void setUserDownloadNumber(int userDownloadNumber) {
        this.userDownloadNumber = userDownloadNumber;
    }

    public int getUserCollectNumber() {
        return userCollectNumber;
    }

    public void setUserCollectNumber(int userCollectNumber) {
        this.userCollectNumber = userCollectNumber;
    }

    public int getFreeTerm() {
        return freeTerm;
    }

    public void setFreeTerm(int freeTerm) {
        this.freeTerm = freeTerm;
    }

    public float getRenewalPrice() {
        return renewalPrice;
    }

    public void setRenewalPrice(float renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    public int getRenewalTerm() {
        return renewalTerm;
    }

    public void setRenewalTerm(int renewalTerm) {
        this.renewalTerm = renewalTerm;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getServiceBeginTimeStr() {
        return serviceBeginTimeStr;
    }

    public void setServiceBeginTimeStr(String serviceBeginTimeStr) {
        this.serviceBeginTimeStr = serviceBeginTimeStr;
    }

    public String getServiceEndTimeStr() {
        return serviceEndTimeStr;
    }

    public void setServiceEndTimeStr(String serviceEndTimeStr) {
        this.serviceEndTimeStr = serviceEndTimeStr;
    }

    public String getEditionNo() {
        // A null or empty editionNo reads as "1.0", so hasVerUpdate compares the installed version
        // name against "1.0" in that case.
        if (TextUtils.isEmpty(editionNo)) {
            return "1.0";
        } else {
            return editionNo;
        }
    }

    public void setEditionNo(String editionNo) {
        this.editionNo = editionNo;
    }

    /**
     * 本机已安装的该应用，未安装时为null
     */
    private LocalAppVO getLocalApp() {
        // Scans ApplicationSet's installed-app list on every call, matching package name to
        // appIdentify; a null appIdentify matches nothing because equals(null) is false, so the
        // method returns null.
        for (LocalAppVO localApp : ApplicationSet.getInstance().getLocalApps()) {
            if (localApp.getPackageName().equals(appIdentify)) {
                return localApp;
            }
        }
        return null;
    }

    public boolean hasInstall() {
        return getLocalApp() != null;
    }

    /**
     * 已安装且本机版本与服务端版本不同
     */
    public boolean hasVerUpdate() {
        LocalAppVO localApp = getLocalApp();
        // Any difference counts, whether the installed version is older or newer, and the test is
        // exact string equality, so "1.0" and "1.0.0" are reported as an update.
        return localApp != null && !getEditionNo().equals(localApp.getVersionName());
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getContentReleaseTimeStr() {
        return contentReleaseTimeStr;
    }

    public void setContentReleaseTimeStr(String contentReleaseTimeStr) {
        this.contentReleaseTimeStr = contentReleaseTimeStr;
    }

    public String getContentUpdateInfo() {
        return contentUpdateInfo;
    }

    public void setContentUpdateInfo(String contentUpdateInfo) {
        this.contentUpdateInfo = contentUpdateInfo;
    }

    public String getAddressH5() {
        return addressH5;
    }

    /**
     * Appends a calsatoT parameter holding the current local time as yyyyMMddHHmmss, so
     * "…/page?id=3" becomes "…/page?id=3&calsatoT=" plus 14 digits. Calls within the same second
     * give the same URL. An empty or null address is returned unchanged.
     */
    public String getAddressH5AddTimeStamp() {
        if (TextUtils.isEmpty(addressH5)) {
            return addressH5;
        }
        // Use '&' when the address already has a query string, otherwise start one with '?'.
        String lstrLink = "?";
        if (addressH5.contains("?")) {
            lstrLink = "&";
        }
        // The stamp is read from the clock on each call, so the returned URL changes from one
        // second to the next and cannot serve as a stable key.
        return String.format(Locale.getDefault(), "%s%sdeyiceT=%s", addressH5, lstrLink, TimeUtil.dateToString(new Date(), "yyyyMMddHHmmss"));
    }

    public void setAddressH5(String addressH5) {
        this.addressH5 = addressH5;
    }

    public String getAddressApp() {
        return addressApp;
    }

    public void setAddressApp(String addressApp) {
        this.addressApp = addressApp;
    }

    public boolean isCollected() {
        // Comparing from the constant side keeps a null collectStatus from throwing, and null
        // reads as not collected.
        return CSTR_COLLECTSTATUS_COLLECTED.equals(getCollectStatus());
    }

    public boolean isOpenUpUpdateContent() {
        return openUpUpdateContent;
    }

    public void setOpenUpUpdateContent(boolean openUpUpdateContent) {
        this.openUpUpdateContent = openUpUpdateContent;
    }

    public String getAppClass() {
        return appClass;
    }

    public void setAppClass(String appClass) {
        this.appClass = appClass;
    }

    public String getAppClassName() {
        return appClassName;
    }

    public void setAppClassName(String appClassName) {
        this.appClassName = appClassName;
    }

    /**
     * Appends contentUpdateInfo plus a newline, then the release-time label and time, skipping
     * each empty part; with info "A" and time "T" the result is "\nA\n内容发布时间：T", with only "A" it
     * is "\nA\n", and with neither it is an empty string.
     */
    private String generContentUpdateInfo() {
        StringBuilder lstrBui = new StringBuilder();
        if (!TextUtils.isEmpty(getContentUpdateInfo())) {
            lstrBui.append(getContentUpdateInfo());
            lstrBui.append('\n');
        }
        if (!TextUtils.isEmpty(getContentReleaseTimeStr())) {
            lstrBui.append("内容发布时间：");
            lstrBui.append(getContentReleaseTimeStr());
        }
        if (lstrBui.length() > 0) {
            // The leading newline is added only when something was written, so an entry with no
            // content info yields an empty string rather than a lone line break.
            lstrBui.insert(0, '\n');
        }
        return lstrBui.toString();
    }

    public String getContentUpdateInfoEx() {
        // When collapsed, every newline becomes a space, so "\nA\n内容发布时间：T" is shown as " A
        // 内容发布时间：T" on one line.
        if (openUpUpdateContent) {
            return generContentUpdateInfo();
        } else {
            return generContentUpdateInfo().replace("\n", " ");
        }
    }

    /**
     * 是否已经购买
     *
     * @return
     */
    public boolean hasPurchase() {
        // Purchase is inferred only from a non-empty service begin string; the end string and
        // today's date play no part.
        return !TextUtils.isEmpty(getServiceBeginTimeStr());
    }

    /**
     * 是否常驻
     *
     * @return
     */
    public boolean isIndefinite() {
        // Purchased with no end string means a service that never expires.
        return hasPurchase() && TextUtils.isEmpty(getServiceEndTimeStr());
    }

    /**
     * 是否到期
     *
     * @return
     */
    public boolean isRenewal() {
        // No end string means nothing can expire, so both permanent and unpurchased entries report
        // false.
        if (TextUtils.isEmpty(getServiceEndTimeStr())) {
            return false;
        } else {
            // Today's date as yyyy-MM-dd is compared as text with the end string, which orders
            // correctly only when the end string starts with the same zero-padded yyyy-MM-dd form.
            // Equal strings give 0, so the end day itself still counts as not expired; an end
            // string with a time after the date sorts after today's bare date on that day, also
            // not expired.
            return TimeUtil.dateToString(new Date(), "yyyy-MM-dd").compareTo(getServiceEndTimeStr()) > 0;
        }
    }

    /**
     * Returns the position of the first entry whose getOid() equals appId, or -1 when the list is
     * null or empty, appId is empty, or nothing matches; appIdentify is not consulted.
     */
    public static int index(List<AppInfoVO> alstrAppInfoVOs, String appId) {
        int lintIndex = -1;
        if (null == alstrAppInfoVOs || alstrAppInfoVOs.isEmpty() || TextUtils.isEmpty(appId)) {
            return lintIndex;
        }
        for (int i = 0; i < alstrAppInfoVOs.size(); ++i) {
            if (appId.equals(alstrAppInfoVOs.get(i).getOid())) {
                lintIndex = i;
                break;
            }
        }
        return lintIndex;
    }

    /**
     * Sets the value getItemType returns; pass CINT_ITEMTYPE_NORMAL or CINT_ITEMTYPE_OTHER.
     */
    public void setShowItemType(int cintItemTypeOther) {
        showItemType = cintItemTypeOther;
    }

    @Override
    public int getItemType() {
        return showItemType;
    }
}
