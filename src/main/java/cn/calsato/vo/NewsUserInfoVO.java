/*
 * Counts and flags for the current user's interaction with one news item. Only commentCount and
 * shareCount have setters; likeCount, likeFlag and collectFlag are read-only through this class.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 当前用户与资讯的互动信息
 */
public class NewsUserInfoVO extends BaseVO {
    private static final long serialVersionUID = 1954120963735092466L;
    //评论数
    private int commentCount;
    //点赞数
    private int likeCount;
    //转发数
    private int shareCount;
    //当前用户是否已点赞
    private boolean likeFlag;
    //当前用户是否已收藏
    private boolean collectFlag;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Stored as given, with no check against negative values.
     */
    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isLikeFlag() {
        return likeFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }
}
