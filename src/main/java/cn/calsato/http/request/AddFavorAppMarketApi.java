/*
 * Request that adds the item with the given id to the user's favorites; setId returns this so
 * calls can be chained.
 */
package cn.calsato.http.request;

/**
 * @Desc: 添加收藏
 */
public class AddFavorAppMarketApi extends BaseAppMarketApi {

    public String id;

    public AddFavorAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamUserMycollectDto@addFavor");
    }

    public AddFavorAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }
}
