/*
 * Request that removes the item with the given id from the user's favorites; it differs from the
 * add request only in the handler after '@'.
 */
package cn.calsato.http.request;

/**
 * @Desc: 解除收藏
 */
public class CancelFavorAppMarketApi extends BaseAppMarketApi {

    public String id;

    public CancelFavorAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserMycollectDto@cancelFavor");
    }

    public CancelFavorAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }
}
