/*
 * Holds the trial activity settings read from the asset activityinfo.json, together with one
 * user's trial period. isActivityTime gates setUserFirstJoin, which opens the user's period.
 * isCanShareTime and isUserCanShare gate updateUserShare, which lengthens that period. All dates
 * are day strings in CSTR_DATE_FORMAT compared as text, so the setters must receive that format.
 * The user fields are changed in place, so the caller must save the object, for example with
 * toJsonStr, for the change to last.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.Date;

/**
 * 运营活动数据
 */
public class ActivityInfoVO extends BaseVO {

    /**
     * Day precision only, so an end date covers the whole of that day in the string comparisons.
     */
    public static final String CSTR_DATE_FORMAT = "yyyy-MM-dd";
    public static final String CSTR_AICODE_FT="ft"; //当前活动信息code
    private String code;
    private String ftStartDate; //活动开始时间
    private String ftEndDate; //活动结束时间
    /**
     * Length in days of the first user period that setUserFirstJoin creates.
     */
    private int ftFirstAddDay;//注册首次赠送会员天数
    /**
     * Days added to the user's end date by each successful updateUserShare.
     */
    private int ftShareAddDay;//分享每次赠送会员天数
    /**
     * Caps total share days at ftShareAddDay times this value; zero or less disables sharing.
     */
    private int ftShareMaxCount;//最大分享次数
    private String ftUserStartDate; //用户首次使用活动日期（若为空一定要设置）
    private String ftUserEndDate; //用户活动结束日期
    private String ftShareEndDate; //截止日期

    public ActivityInfoVO(){

    }

    public boolean isActivityFt(){
        return CSTR_AICODE_FT.equals(code);
    }

    public static ActivityInfoVO fromDefAssetsFile(Context context){
        String jsonStr = AssetsFileUtil.getAssetsString(context, "activityinfo.json");
        return fromJsonStr(jsonStr);
    }

    public static ActivityInfoVO fromJsonStr(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        return GsonUtil.getGson().fromJson(jsonStr,ActivityInfoVO.class);
    }

    public String toJsonStr() {
        return GsonUtil.getGson().toJson(this);
    }

    /**
     * 是否在活动时间内
     * @return true是
     */
    public boolean isActivityTime (){
        if(!isActivityFt()){
            return false;
        }
        if(TextUtils.isEmpty(ftStartDate)||TextUtils.isEmpty(ftEndDate)){
            return false;
        }
        // Today must lie within ftStartDate and ftEndDate, both inclusive.
        String currDateStr = TimeUtil.dateToString(new Date(), CSTR_DATE_FORMAT);
        return (ftStartDate.compareTo(currDateStr)<=0&&ftEndDate.compareTo(currDateStr)>=0);
    }

    /**
     *是否是用户的使用活动期间
     */
    public boolean isUserFreeTime (){
        // Unlike the activity checks, this one ignores the activity code and looks only at the
        // user's own start and end dates.
        if(TextUtils.isEmpty(ftUserStartDate)||TextUtils.isEmpty(ftUserEndDate)){
            return false;
        }
        String currDateStr = TimeUtil.dateToString(new Date(), CSTR_DATE_FORMAT);
        return (ftUserStartDate.compareTo(currDateStr)<=0&&ftUserEndDate.compareTo(currDateStr)>=0);
    }

    /**
     * 是否可分享
     * @return 是否可分享
     */
    public boolean isCanShareTime(){
        // Sharing needs the ft code, a running activity window and a non-empty ftShareEndDate that
        // is today or later.
        if(!isActivityFt()){
            return false;
        }
        if(!isActivityTime()){
            return false;
        }
        if(TextUtils.isEmpty(ftShareEndDate)){
            return false;
        }
        String currDateStr = TimeUtil.dateToString(new Date(), CSTR_DATE_FORMAT);
        return (ftShareEndDate.compareTo(currDateStr)>=0);
    }

    /**
     * 用户是否可分享
     * @return 是否可分享
     */
    public boolean isUserCanShare(){
        if(!isCanShareTime()){
            return false;
        }
        if(ftShareMaxCount<=0){
            return false;
        }
        // A user who has not joined yet has no dates to measure, so sharing is allowed.
        if((TextUtils.isEmpty(ftUserEndDate)||TextUtils.isEmpty(ftUserStartDate))){
            return true;
        }
        // The value from compareDay for the user's start and end, minus the first-join days, is
        // the number of share days already granted. For example, with a compareDay result of 10,
        // ftFirstAddDay 7, ftShareAddDay 1 and ftShareMaxCount 5, 3 is below 5, so one more share
        // is allowed.
        int compareDay = TimeUtil.compareDay(TimeUtil.strToDate(ftUserStartDate, ActivityInfoVO.CSTR_DATE_FORMAT, null), TimeUtil.strToDate(ftUserEndDate, ActivityInfoVO.CSTR_DATE_FORMAT, null));
        return (compareDay-ftFirstAddDay)<(ftShareAddDay*ftShareMaxCount);
    }

    /**
     * 用户首次进入试用活动
     */
    public boolean setUserFirstJoin(){
        if(!isActivityTime()){
            return false;
        }
        // Joining happens once: an existing start date means the user already joined.
        if(!TextUtils.isEmpty(ftUserStartDate)){
            return false;
        }
        Date currDate=new Date();
        // Start is today and end is today plus ftFirstAddDay. With ftFirstAddDay 7, the end falls
        // seven days after the join day.
        ftUserStartDate=TimeUtil.dateToString(currDate, CSTR_DATE_FORMAT);
        currDate=TimeUtil.addDay(currDate,ftFirstAddDay);
        ftUserEndDate=TimeUtil.dateToString(currDate, CSTR_DATE_FORMAT);
        return true;
    }

    /**
     * 用户分享
     */
    public boolean updateUserShare(){
        if(!isUserCanShare()){
            return false;
        }
        // Parses the current end date, adds ftShareAddDay days and writes the result back in the
        // same format.
        ftUserEndDate =TimeUtil.dateToString(TimeUtil.addDay(TimeUtil.strToDate(ftUserEndDate, ActivityInfoVO.CSTR_DATE_FORMAT, null),ftShareAddDay), ActivityInfoVO.CSTR_DATE_FORMAT);
        return true;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFtStartDate() {
        return ftStartDate;
    }

    public void setFtStartDate(String ftStartDate) {
        this.ftStartDate = ftStartDate;
    }

    public String getFtShareEndDate() {
        return ftShareEndDate;
    }

    public void setFtShareEndDate(String ftShareEndDate) {
        this.ftShareEndDate = ftShareEndDate;
    }

    public String getFtEndDate() {
        return ftEndDate;
    }

    public void setFtEndDate(String ftEndDate) {
        this.ftEndDate = ftEndDate;
    }

    public int getFtFirstAddDay() {
        return ftFirstAddDay;
    }

    public void setFtFirstAddDay(int ftFirstAddDay) {
        this.ftFirstAddDay = ftFirstAddDay;
    }

    public int getFtShareAddDay() {
        return ftShareAddDay;
    }

    public void setFtShareAddDay(int ftShareAddDay) {
        this.ftShareAddDay = ftShareAddDay;
    }

    public int getFtShareMaxCount() {
        return ftShareMaxCount;
    }

    public void setFtShareMaxCount(int ftShareMaxCount) {
        this.ftShareMaxCount = ftShareMaxCount;
    }

    public String getFtUserStartDate() {
        return ftUserStartDate;
    }

    public void setFtUserStartDate(String ftUserStartDate) {
        this.ftUserStartDate = ftUserStartDate;
    }

    public String getFtUserEndDate() {
        return ftUserEndDate;
    }

    public void setFtUserEndDate(String ftUserEndDate) {
        this.ftUserEndDate = ftUserEndDate;
    }
}
