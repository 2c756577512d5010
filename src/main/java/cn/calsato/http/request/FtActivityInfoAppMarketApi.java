/*
 * Request that records a user's part in an activity: activity code, join type, participant info
 * and extra info. The two @HttpIgnore constants are not sent as parameters; they are values for
 * actId and joinType, for example "act0805" with join type 1 for a share. Every setter returns
 * this, so the fields can be filled in one chain before sending.
 */
package cn.calsato.http.request;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @Desc: 繁体的活动记录接口
 */
public class FtActivityInfoAppMarketApi extends BaseAppMarketApi {

    //参与类型-分享
    @HttpIgnore
    public static final int CINT_JOINTYPE_SHARE = 1;
    //活动编码- 福利活动
    @HttpIgnore
    public static final String CSTR_ACTID_WELFARE = "act0805";

    //活动编码
    public String actId;
    //参与类型
    public int joinType;
    //参与方信息
    public String joinInfo;
    //更多信息
    public String moreInfo;

    public FtActivityInfoAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamUserDto@ftActivityInfo");
    }

    public String getActId() {
        return actId;
    }

    public FtActivityInfoAppMarketApi setActId(String actId) {
        this.actId = actId;
        return this;
    }

    public int getJoinType() {
        return joinType;
    }

    public FtActivityInfoAppMarketApi setJoinType(int joinType) {
        this.joinType = joinType;
        return this;
    }

    public String getJoinInfo() {
        return joinInfo;
    }

    public FtActivityInfoAppMarketApi setJoinInfo(String joinInfo) {
        this.joinInfo = joinInfo;
        return this;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public FtActivityInfoAppMarketApi setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
        return this;
    }
}
