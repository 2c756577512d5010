/*
 * Posts a comment on a news item: the news id, the comment being replied to and the comment text
 * are all marked required and are set through chainable setters.
 */
package cn.calsato.http.request;

/**
 * 律政客发表评论
 */
public class SaveNewsCommentAppMarketApi extends BaseAppMarketApi{
    // 资讯ID
    // 必传
    public String id;

    // 被回复的评论ID
    // 必传
    public String commontId;


    // 评论内容
    // 必传
    public String commentsContent;

    public String getId() {
        return id;
    }

    public SaveNewsCommentAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    public String getCommontId() {
        return commontId;
    }

    public SaveNewsCommentAppMarketApi setCommontId(String commontId) {
        this.commontId = commontId;
        return this;
    }

    public String getCommentsContent() {
        return commentsContent;
    }

    /**
     * No length or emptiness check is made here; an unset field stays null.
     */
    public SaveNewsCommentAppMarketApi setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
        return this;
    }

    /**
     * 律政客发表评论服务接口
     */
    public SaveNewsCommentAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamNewsCommentDto@saveNewsComment");
    }
}
