/*
 * Request that creates a membership service order for the rule id mId. Its setter also returns
 * void and cannot be chained.
 */
package cn.calsato.http.request;

/**
 * @Desc: 会员-服务订单创建
 */
public class CreateVipOrderAppMarketApi extends BaseAppMarketApi {
    //规则id
    public String mId;

    public CreateVipOrderAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamOrderManageDto@createVipOrder");
    }

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }
}
