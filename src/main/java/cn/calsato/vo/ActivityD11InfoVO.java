/*
 * Loads the settings of the activity whose code is CSTR_AICODE_D11 from the bundled asset
 * activityinfo_d11.json and tells whether that activity is running now. getInstance parses the
 * asset through fromDefAssetsFile and fromJsonStr and keeps the result for later calls.
 * isActivityTime accepts only data whose code matches and whose start and end strings bracket the
 * current time.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.Date;

public class ActivityD11InfoVO extends BaseVO {

    public static final String CSTR_AICODE_D11 = "d11_2021"; //当前活动信息code
    /**
     * The pattern is fixed-width and zero-padded, so comparing two formatted strings
     * lexicographically gives the same order as comparing the times.
     */
    public static final String CSTR_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private String code;
    private String startDate;//活动开始时间
    private String endDate;//活动结束时间
    private String activtyDesc;

    private static ActivityD11InfoVO mActivtyD11Info;

    public ActivityD11InfoVO(){}

    /**
     * If the asset text is empty, fromJsonStr returns null, so the field stays null and the next
     * call reads the asset again.
     */
    public synchronized static  ActivityD11InfoVO getInstance(Context context){
        if(mActivtyD11Info==null){
            mActivtyD11Info=ActivityD11InfoVO.fromDefAssetsFile(context);
        }
        return mActivtyD11Info;
    }

    /**
     * 判断是否为双十一活动数据
     * @return true是
     */
    public boolean isActivityD11 (){
        return CSTR_AICODE_D11.equals(code);
    }

    public static ActivityD11InfoVO fromDefAssetsFile(Context context){
        String jsonStr = AssetsFileUtil.getAssetsString(context, "activityinfo_d11.json");
        return fromJsonStr(jsonStr);
    }

    /**
     * A null or empty string returns null before any parsing.
     */
    public static ActivityD11InfoVO fromJsonStr(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return GsonUtil.getGson().fromJson(jsonStr,ActivityD11InfoVO.class);
    }

    public String toJsonStr() {
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * 是否在活动时间内
     * @return true是
     */
    public boolean isActivityTime (){
        // The window is checked only for the expected activity code, so data for another activity
        // never counts as running.
        if(!isActivityD11()){
            return false;
        }
        if(TextUtils.isEmpty(startDate)||TextUtils.isEmpty(endDate)){
            return false;
        }
        String currDateStr = TimeUtil.dateToString(new Date(), CSTR_DATE_FORMAT);
        // Both bounds are inclusive: the current time is formatted to seconds and must be no
        // earlier than startDate and no later than endDate, so a start equal to the current second
        // passes.
        return (startDate.compareTo(currDateStr)<=0&&endDate.compareTo(currDateStr)>=0);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getActivtyDesc() {
        return activtyDesc;
    }

    public void setActivtyDesc(String activtyDesc) {
        this.activtyDesc = activtyDesc;
    }
}
