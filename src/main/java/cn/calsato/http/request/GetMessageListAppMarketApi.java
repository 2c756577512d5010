/*
 * Request for one page of the user's messages; pageNo stays 0 until setPageNo is called, and
 * pageSize defaults to 20.
 */
package cn.calsato.http.request;

/**
 * 我的消息列表
 */
public class GetMessageListAppMarketApi extends BaseAppMarketApi {

    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;

    public GetMessageListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@getMessageList");
    }

    public GetMessageListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }
}
