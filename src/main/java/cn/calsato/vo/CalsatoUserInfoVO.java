/*
 * Extends the base user profile with membership dates, an activity record, a free
 * comparison-report flag and unread/favorite counters. The boolean checks are derived from these:
 * VIP status from the membership end time, free-time status from the attached activity.
 * dataFileName gives the storage name for this profile, with a "_l" suffix when
 * Constants.isLanVer() is true.
 */
package cn.calsato.vo;

import android.content.Context;

import cn.calsato.config.Constants;

import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.vo.UserInfoVO;

import java.util.Date;

public class CalsatoUserInfoVO extends UserInfoVO {
    /**
     * Also passed into dataFileName as part of the storage key.
     */
    private static final long serialVersionUID = 2371086925032897349L;
    public static final int CINT_COMPAREREPORT_FREE = 0;
    private String memberName;
    private String memberBuyTime;
    private String memberEndTime;
    private ActivityInfoVO activityinfo;
    private int freeCompareReport;
    private int commentNotReadCount;
    private int likeNotReadCount;
    private int newsFavorCount;

    public int getFreeCompareReport() {
        return freeCompareReport;
    }

    public void setFreeCompareReport(int freeCompareReport) {
        this.freeCompareReport = freeCompareReport;
    }

    /**
     * Returns true when freeCompareReport differs from CINT_COMPAREREPORT_FREE (0). So 0 gives
     * false and 1 or any other value gives true.
     */
    public boolean isFreeCompareReport(){
        return freeCompareReport != CINT_COMPAREREPORT_FREE;
    }
    /**
     * A null or unparsable memberEndTime (strToDate returns null) means not a member. Otherwise
     * the result is true while TimeUtil.interval from now to the end time is zero or more.
     */
    public boolean isVipMember(){
        Date memEndTime = TimeUtil.strToDate(memberEndTime, null);
        if(memEndTime == null)
            return false;
        return TimeUtil.interval(new Date(), memEndTime) >= 0;
    }

    public boolean isUserFreeTime(){
        // With no activity record the user is never in free time; otherwise the answer comes from
        // the activity itself.
        return activityinfo != null && activityinfo.isUserFreeTime();
    }

    public ActivityInfoVO getActInfo(){
        return activityinfo;
    }

    public void setActInfo(ActivityInfoVO act){
        this.activityinfo = act;
    }

    /**
     * Picks between two storage names: the "_l" variant when Constants.isLanVer() is true, and the
     * default one (null extension) otherwise.
     */
    public static String dataFileName(Context context){
        return dataFileName(context, CalsatoUserInfoVO.serialVersionUID, Constants.isLanVer() ? "_l" : null);
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberBuyTime() {
        return memberBuyTime;
    }

    public void setMemberBuyTime(String memberBuyTime) {
        this.memberBuyTime = memberBuyTime;
    }

    public String getMemberEndTime() {
        return memberEndTime;
    }

    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public int getCommentNotReadCount() {
        return commentNotReadCount;
    }

    public void setCommentNotReadCount(int commentNotReadCount) {
        this.commentNotReadCount = commentNotReadCount;
    }

    public int getLikeNotReadCount() {
        return likeNotReadCount;
    }

    public void setLikeNotReadCount(int likeNotReadCount) {
        this.likeNotReadCount = likeNotReadCount;
    }

    public int getNewsFavorCount() {
        return newsFavorCount;
    }

    public void setNewsFavorCount(int newsFavorCount) {
        this.newsFavorCount = newsFavorCount;
    }
}
