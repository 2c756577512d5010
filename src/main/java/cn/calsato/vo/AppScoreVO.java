/*
 * One user's rating of an app, with author, score, text, time and likes. Only likeCount and
 * likeFlag have setters, so those two can change after loading while the rest stay as received.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 应用评分
 */
public class AppScoreVO extends BaseVO {
    private static final long serialVersionUID = 5316470928174316842L;
    //评分用户名称
    private String userName;
    //评分用户头像
    private String photo;
    //评分（2-10）
    private int score;
    //评价内容
    private String scoreContent;
    //评分时间
    private String scoreTime;
    //赞同数
    private int likeCount;
    //当前用户是否已赞同
    private boolean likeFlag;

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getScore() {
        return score;
    }

    public String getScoreContent() {
        return scoreContent;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Stored as given; setting the flag does not adjust the count, so callers change both
     * together.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }
}
