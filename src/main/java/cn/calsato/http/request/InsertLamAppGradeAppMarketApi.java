/*
 * Submits a rating for an app: the app id is required, while the text and score are optional and
 * set through chainable setters.
 */
package cn.calsato.http.request;

/**
 * 律政客应用打分请求
 */
public class InsertLamAppGradeAppMarketApi extends BaseAppMarketApi {

    //应用的id
    // 必传
    public String id;

    //评分的内容
    // 非必传
    public String scoreContent;

    //评分值
    // 非必传 1 - 5 正整数
    public int score;

    public String getId() {
        return id;
    }

    public InsertLamAppGradeAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    public String getScoreContent() {
        return scoreContent;
    }

    public InsertLamAppGradeAppMarketApi setScoreContent(String scoreContent) {
        this.scoreContent = scoreContent;
        return this;
    }

    public int getScore() {
        return score;
    }

    /**
     * Only whole numbers 1 to 5 are described as valid; the setter does not check, and an unset
     * score stays 0, outside that range.
     */
    public InsertLamAppGradeAppMarketApi setScore(int score) {
        this.score = score;
        return this;
    }

    /**
     * 律政客应用打分服务接口
     */
    public InsertLamAppGradeAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamAppGradeDto@insert");
    }
}
