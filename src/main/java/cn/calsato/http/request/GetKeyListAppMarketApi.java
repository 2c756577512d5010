/*
 * Requests the list of hot search keywords; it carries no parameters of its own.
 */
package cn.calsato.http.request;

/**
 * 获取律政客热搜词列表
 */
public class GetKeyListAppMarketApi extends BaseAppMarketApi{
    public GetKeyListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamHotSearchDto@getKeyList");
    }
}
