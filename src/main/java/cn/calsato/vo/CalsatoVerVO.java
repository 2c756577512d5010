/*
 * Describes one app update record: identity, release time, update text, size, distribution
 * channel, update mode/type and a gray-release switch. getDownloadUrl returns the server-given
 * address when there is one. Otherwise it builds an .apk URL from a base string resource and the
 * channel name. ignoreVerDataFileName names the storage entry used for versions the user chose to
 * skip. The remaining members are plain accessors.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.Constants;

import com.dorroza.lawlib.vo.BaseVO;

public class CalsatoVerVO extends BaseVO {
    public static final int CINT_GRAYSTATUS_ENABLE = 1; //灰度功能启动状态
    private static final long serialVersionUID = -5387908956809097255L;
    private String appName;
    private String appIdentify;
    private String releaseTimeStr;
    private String editionNo;
    private String addressApp;
    private String updateInfo;
    private int updateMode;
    private int appSize;
    private String channelName;
    private int updateType;
    private int grayStatus; //1：开启，0：关闭

    /**
     * Only updateMode 1 is an important update; 0 and any other value are not.
     */
    public boolean isImportantVer(){
        return updateMode == 1;
    }

    /**
     * Needs a Context only for the fallback path, to read the base URL resource.
     */
    public String getDownloadUrl(Context context){
        if(!TextUtils.isEmpty(addressApp))  //若有地址，则直接返回
            return addressApp;

        // The test base URL resource is used when Constants.isLanVer() is true, the production one
        // otherwise.
        StringBuilder downloadURL = new StringBuilder(context.getString(Constants.isLanVer() ? R.string.url_calsato_apkdownload_test : R.string.url_calsato_apkdownload));
        // The "calsato_dorroza" channel maps to "calsato": base + "calsato.apk". Any other channel is
        // used as is, so "abc" gives base + "abc.apk". A null channel appends the text "null".
        if ("calsato_dorroza".equals(channelName)) {
            downloadURL.append("calsato");
        } else {
            downloadURL.append(channelName);
        }
        downloadURL.append(".apk");
        return downloadURL.toString();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIdentify() {
        return appIdentify;
    }

    public void setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
    }

    public String getReleaseTimeStr() {
        return releaseTimeStr;
    }

    public void setReleaseTimeStr(String releaseTimeStr) {
        this.releaseTimeStr = releaseTimeStr;
    }

    public String getEditionNo() {
        return editionNo;
    }

    public void setEditionNo(String editionNo) {
        this.editionNo = editionNo;
    }

    public String getAddressApp() {
        return addressApp;
    }

    public void setAddressApp(String addressApp) {
        this.addressApp = addressApp;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * Storage name keyed by this class's serialVersionUID with the fixed extension "ignore", so it
     * is distinct from other names built from the same helper.
     */
    public static String ignoreVerDataFileName(Context context){
        return dataFileName(context, CalsatoVerVO.serialVersionUID, "ignore");
    }

    /**
     * True only when grayStatus equals CINT_GRAYSTATUS_ENABLE (1); 0 or any other value means gray
     * release is off.
     */
    public boolean startGrayStatus(){
        return grayStatus == CINT_GRAYSTATUS_ENABLE;
    }

    public int getGrayStatus() {
        return grayStatus;
    }

    public void setGrayStatus(int grayStatus) {
        this.grayStatus = grayStatus;
    }
}
