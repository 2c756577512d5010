/*
 * Submits feedback text; content is the only field and is set through a chainable setter, with no
 * getter.
 */
package cn.calsato.http.request;

/**
 * 律政客提交意见反馈
 */
public class PostFeedbackAppMarketApi extends BaseAppMarketApi{

    /**
     * 反馈内容
     * 必传
     */
    public String content;

    public PostFeedbackAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamFeedbackOpinionDto@postFeedback");
    }

    public PostFeedbackAppMarketApi setContent(String content) {
        this.content = content;
        return this;
    }
}
