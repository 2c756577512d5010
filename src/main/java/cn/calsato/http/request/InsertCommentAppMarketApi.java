/*
 * Sends a like or an unlike on a comment, with all three fields marked required and set through
 * chainable setters.
 */
package cn.calsato.http.request;

/**
 * 律政客评论点赞/踩请求
 */
public class InsertCommentAppMarketApi extends BaseAppMarketApi {

    // 评论ID
    // 必传
    public String id;

    // 评论ID
    // 必传
    public String commontId;

    // 1:点赞    0：取消点赞
    // 必传
    public int opertype;

    public String getId() {
        return id;
    }

    public InsertCommentAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    public String getCommontId() {
        return commontId;
    }

    public InsertCommentAppMarketApi setCommontId(String commontId) {
        this.commontId = commontId;
        return this;
    }

    public int getOpertype() {
        return opertype;
    }

    /**
     * opertype 1 likes and 0 removes a like; an int field starts at 0, so leaving it unset sends
     * an unlike rather than a like.
     */
    public InsertCommentAppMarketApi setOpertype(int opertype) {
        this.opertype = opertype;
        return this;
    }

    /**
     * 律政客评论点赞/踩服务接口
     */
    public InsertCommentAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@insertComment");
    }
}
