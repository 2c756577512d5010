/*
 * A comment on a news item, with author, time, reply and like counts and the current user's like
 * state; every field has a setter, so a comment can be built or updated entirely in code.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;

/**
 * 资讯评论
 */
public class NewsCommentVO extends BaseVO {
    private static final long serialVersionUID = -6802394126650321774L;
    //评论内容
    private String commentContent;
    //评论时间
    private String commentTime;
    //评论用户名称
    private String userName;
    //评论用户头像
    private String photo;
    //回复数
    private int commentCount;
    //点赞数
    private int likeCount;
    //当前用户是否已点赞
    private boolean likeFlag;

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Counts are stored as given; changing likeFlag does not adjust likeCount, so callers update
     * both.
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

    /**
     * Parses a string flag with JavaLangUtil.StrToBool, passing false as the second argument;
     * setLikeFlag(null) compiles and picks this overload, because a boolean parameter cannot take
     * null.
     */
    public void setLikeFlag(String strData) {
        this.likeFlag = JavaLangUtil.StrToBool(strData, false);
    }
}
