/*
 * Builds the request for the user's news info. It sends a fixed identifier to BaseAppMarketApi and
 * the id of the commented item, which is set through a chainable setter.
 */
package cn.calsato.http.request;

/**
 *    @I主要功能：
 *       我的新闻信息
 */
public class UserNewsInfoAppMarketApi extends BaseAppMarketApi {

    public UserNewsInfoAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@userNewsInfo");
    }

    /* 被评论id*/
    public String id;
    public String getId() {
        return id;
    }

    public UserNewsInfoAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

}
