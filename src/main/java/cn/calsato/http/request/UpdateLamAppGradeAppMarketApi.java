/*
 * Likes or unlikes one rating of an app, identified by the app id and the rating's scoreId, with
 * chainable setters.
 */
package cn.calsato.http.request;

/**
 * 律政客应用评分点赞请求
 */
public class UpdateLamAppGradeAppMarketApi extends BaseAppMarketApi {

    //应用的id
    // 必传
    public String id;

    //评分的Id
    // 必传
    public String scoreId;

    //操作类型
    // 非必传 1 - 点赞 0 - 取消点赞
    public int opertype;

    public String getId() {
        return id;
    }

    public UpdateLamAppGradeAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    public String getScoreId() {
        return scoreId;
    }

    public UpdateLamAppGradeAppMarketApi setScoreId(String scoreId) {
        this.scoreId = scoreId;
        return this;
    }

    public int getOpertype() {
        return opertype;
    }

    /**
     * 1 likes and 0 cancels; since the int field starts at 0, forgetting to set it sends a cancel.
     */
    public UpdateLamAppGradeAppMarketApi setOpertype(int opertype) {
        this.opertype = opertype;
        return this;
    }

    /**
     * 律政客应用评分点赞服务接口
     */
    public UpdateLamAppGradeAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamAppGradeDto@update");
    }
}
