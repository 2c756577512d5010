/*
 * Holds the detail of one legal news item as plain fields with getters and setters, inheriting its
 * id from BaseVO. The like and comment counts each have a second setter taking text, so values
 * that arrive as strings can be stored without the caller converting them. The view count takes
 * only an int.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;

/***
 * <p>
 * 法律资讯详情
 */
public class NewsInfoVO extends BaseVO {
	/** 法律资讯标题. */
	private String newsTitle;
	/** 发布时间. */
	private String releaseTimeStr;
	/** 简介. */
	private String intro;
	/** 法律资讯图片. */
	private String newsImg;
	/** 详情地址. */
	private String detailUrl;
	/** 来源. */
	private String newsSource;
	/** 推荐图片. */
	private String recommendImg;
	/** 法律资讯分类. */
	private String newsCategory;
	/** 法律资讯分类名称. */
	private String newsCategoryName;
	/** 点赞数. */
	private int likeCount;
	/** 评论数. */
	private int commentCount;
	/** 访问量. */
	private int viewCount;

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getReleaseTimeStr() {
		return releaseTimeStr;
	}

	public void setReleaseTimeStr(String releaseTimeStr) {
		this.releaseTimeStr = releaseTimeStr;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getNewsImg() {
		return newsImg;
	}

	public void setNewsImg(String newsImg) {
		this.newsImg = newsImg;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getRecommendImg() {
		return recommendImg;
	}

	public void setRecommendImg(String recommendImg) {
		this.recommendImg = recommendImg;
	}

	public String getNewsCategory() {
		return newsCategory;
	}

	public void setNewsCategory(String newsCategory) {
		this.newsCategory = newsCategory;
	}

	public String getNewsCategoryName() {
		return newsCategoryName;
	}

	public void setNewsCategoryName(String newsCategoryName) {
		this.newsCategoryName = newsCategoryName;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * Text overload of the like-count setter: the string goes through JavaLangUtil.StrToInteger
	 * with 0 as its default argument, and the int result replaces the stored count.
	 */
	public void setLikeCount(String likeCountStr) {
		this.likeCount = JavaLangUtil.StrToInteger(likeCountStr, 0);
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Text overload of the comment-count setter, converted the same way as setLikeCount(String)
	 * with 0 as the default; there is no matching text overload for viewCount.
	 */
	public void setCommentCount(String commentCountStr) {
		this.commentCount = JavaLangUtil.StrToInteger(commentCountStr, 0);
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
}
