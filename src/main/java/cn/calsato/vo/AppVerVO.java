/*
 * Models one app version entry (version label, update log, date and app metadata) and keeps a
 * process-wide list of such entries read from the bundled asset "appverinfo.json". geAppVerList
 * loads the list once through initAppVers, using the application context from ApplicationSet. If
 * the asset gives nothing, it builds a one-entry list instead; if entries exist, it relabels the
 * first one with the running version. Later calls return the cached list untouched. toAppInfoVO
 * turns an entry into an AppInfoVO for display or download.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;

import com.google.gson.reflect.TypeToken;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**应用版本信息实体类
 */
public class AppVerVO {
    private static final String CSTR_APPVERVO_FILE = "appverinfo.json";
    /**
     * Static cache shared by all callers; null means not loaded yet. Once assigned it is never
     * cleared here, so the asset is read at most once per process.
     */
    private static List<AppVerVO> mAppVerList;
    private String appVer;
    private String updateLog;
    private String appDate;

    private String appName;
    private String appIdentify;
    private String releaseTimeStr;
    private String editionNo;
    private String addressApp;
    private String updateInfo;
    private int appSize;
    private String versionName;
    private String contentReleaseTimeStr;
    private String contentUpdateInfo;
    private int updateMode;

    public int getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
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

    public int getAppSize() {
        return appSize;
    }

    public void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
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

    /**
     * Only updateMode 1 counts as important; the default 0 and any other value give false.
     */
    public boolean isImportantVersion(){
        return updateMode == 1;
    }

    public String getAppVer() {
        return appVer;
    }
    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }
    public String getUpdateLog() {
        return updateLog;
    }
    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
    public String getAppDate() {
        return appDate;
    }
    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    /**
     * Only the first call's currAppVer takes effect, because the list is cached afterwards. For
     * example, currAppVer "2.3.1" yields the label "V2.3.1".
     */
    public static List<AppVerVO> geAppVerList(String currAppVer){
        if(mAppVerList == null) {
            mAppVerList = initAppVers(ApplicationSet.getInstance().getApplicationContext());
            // A missing asset, an empty string or an empty JSON array all lead here. The single
            // synthetic entry is stamped with today's date in yyyy-MM-dd form and a fixed default
            // log text.
            if (mAppVerList == null || mAppVerList.isEmpty()) {
                AppVerVO appverObj = new AppVerVO();
                appverObj.setAppVer("V" + currAppVer);
                appverObj.setAppDate(TimeUtil.dateToString(new Date(), "yyyy-MM-dd"));
                appverObj.setUpdateLog("修正一些已知问题");
                mAppVerList = new ArrayList<>();
                mAppVerList.add(appverObj);
            }else{
                // The first asset entry is treated as the current release, so its label is
                // replaced by the running version rather than taken from the file.
                AppVerVO appverObj = mAppVerList.get(0);
                appverObj.setAppVer("V" + currAppVer);
            }
        }
        return mAppVerList;
    }

    /**
     * Returns null when the asset text is null or empty. Otherwise Gson parses it as a JSON array
     * of entries, and malformed JSON makes Gson throw instead of returning.
     */
    public static ArrayList<AppVerVO> initAppVers(Context context){
        String jsonObj = AssetsFileUtil.getAssetsString(context, CSTR_APPVERVO_FILE);
        if(TextUtils.isEmpty(jsonObj))
            return null;

        ArrayList<AppVerVO> ret = GsonUtil.getGson().fromJson(jsonObj, new TypeToken<ArrayList<AppVerVO>>(){}.getType());
        return ret;
    }

    /**
     * The icon comes from the url_app_icon string resource, not from this entry. appVer,
     * updateLog, appDate and the other version fields are not copied.
     */
    public AppInfoVO toAppInfoVO(Context context){
        AppInfoVO appInfoVO = new AppInfoVO();
        appInfoVO.setAppIcon(context.getString(R.string.url_app_icon));
        appInfoVO.setAppName(appName);
        appInfoVO.setAddressApp(addressApp);
        appInfoVO.setAppSize(appSize);
        appInfoVO.setEditionNo(editionNo);
        appInfoVO.setAppIdentify(appIdentify);
        return appInfoVO;
    }
}
