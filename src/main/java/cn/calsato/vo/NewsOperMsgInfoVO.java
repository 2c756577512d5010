/*
 * Carries one news-related message that joins three records: the news item, a comment, and the
 * comment it replies to (the "beComment" fields). Whether beCommentId holds a real id decides the
 * comment level: isLevelTwoComment and generateNewsCommentVO use the same test, and
 * isLevelOneComment builds on isLevelTwoComment. The two generate methods split the flat record
 * into a NewsInfoVO and a NewsCommentVO for code that works with those types.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 法律资讯相关消息
 *
 */
public class NewsOperMsgInfoVO extends BaseVO {

	/** 法律资讯ID. */
	private String newsId;
	/** 法律资讯图片. */
	private String newsPhoto;
	/** 法律资讯标题. */
	private String newsTitle;

	/** 评论数量. */
	private int newsCommentCount;
	/** 点赞数量. */
	private int newsLikeCount;

	/** 评论Id. */
	private String commentId;
	/** 评论内容. */
	private String commentContent;
	/** 评论时间. */
	private String commentTime;
	/** 评论用户头像. */
	private String commentUserPhoto;
	/** 评论用户名称. */
	private String commentUserName;
	/** 评论下相应的评论数量. */
	private int commentCount;
	/** 评论点赞数. */
	private int commentLikeCount;
	/** 评论点赞标志. */
	private String commentLikeFlag;

	/** 被评论Id. */
	private String beCommentId;
	/** 被评论内容. */
	private String beCommentContent;
	/** 被评论时间. */
	private String beCommentTime;
	/** 被评论用户头像. */
	private String beCommentUserPhoto;
	/** 被评论用户名称. */
	private String beCommentUserName;
	/** 被评论下相应的评论数量. */
	private int beCommentCount;
	/** 被评论点赞数. */
	private int beCommentLikeCount;
	/** 被评论点赞标志. */
	private String beCommentLikeFlag;

	/**
	 * 是否为二级评论
	 *
	 * @return true 是二级评论
	 */
	public boolean isLevelTwoComment() {
		// A missing id and the literal "0" both mean "no parent comment". For example, beCommentId
		// "0" gives false, and "35" gives true.
		if (TextUtils.isEmpty(beCommentId) || "0".equals(beCommentId)) {
			return false;
		}
		return true;
	}

	/**
	 * 是否为一级评论
	 *
	 * @return true 是一级评论
	 */
	public boolean isLevelOneComment() {
		// The level-two test runs first, so a record that carries both a commentId and a real
		// beCommentId counts only as level two. With beCommentId null and commentId "12" the
		// result is true; with both null or "0", neither level method returns true.
		if (isLevelTwoComment()) {
			return false;
		}
		if (TextUtils.isEmpty(commentId) || "0".equals(commentId)) {
			return false;
		}
		return true;
	}

	/**
	 * 负责生成法律资讯
	 *
	 * @return 法律资讯
	 */
	public NewsInfoVO generateNewsInfoVO() {
		// Only the id, image and title are copied; newsCommentCount and newsLikeCount are not
		// carried over, so the returned item keeps its default counts of zero.
		NewsInfoVO ret = new NewsInfoVO();
		ret.setId(newsId);
		ret.setNewsImg(newsPhoto);
		ret.setNewsTitle(newsTitle);
		return ret;
	}

	/**
	 * 负责生成法律资讯评论
	 *
	 * @return 法律资讯评论
	 */
	public NewsCommentVO generateNewsCommentVO() {
		NewsCommentVO ret = new NewsCommentVO();
		// Same test as isLevelTwoComment, written out inline; if one of the two tests changes, the
		// other must change with it or the level reported and the comment built will disagree.
		if (TextUtils.isEmpty(beCommentId) || beCommentId.equals("0")) {// 一级评论
			ret.setId(commentId);
			ret.setCommentTime(commentTime);
			ret.setCommentContent(commentContent);
			ret.setLikeCount(commentLikeCount);
			ret.setLikeFlag(commentLikeFlag);
			ret.setCommentCount(commentCount);
			ret.setUserName(commentUserName);
			ret.setPhoto(commentUserPhoto);
		} else {// 二级评论
			// Second-level case: the comment built is the replied-to one, taken entirely from the
			// beComment fields, so the replying comment's own content and counts are not included.
			ret.setId(beCommentId);
			ret.setCommentTime(beCommentTime);
			ret.setCommentContent(beCommentContent);
			ret.setLikeCount(beCommentLikeCount);
			ret.setLikeFlag(beCommentLikeFlag);
			ret.setCommentCount(beCommentCount);
			ret.setUserName(beCommentUserName);
			ret.setPhoto(beCommentUserPhoto);
		}
		return ret;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsPhoto() {
		return newsPhoto;
	}

	public void setNewsPhoto(String newsPhoto) {
		this.newsPhoto = newsPhoto;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public int getNewsCommentCount() {
		return newsCommentCount;
	}

	public void setNewsCommentCount(int newsCommentCount) {
		this.newsCommentCount = newsCommentCount;
	}

	public int getNewsLikeCount() {
		return newsLikeCount;
	}

	public void setNewsLikeCount(int newsLikeCount) {
		this.newsLikeCount = newsLikeCount;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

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

	public String getCommentUserPhoto() {
		return commentUserPhoto;
	}

	public void setCommentUserPhoto(String commentUserPhoto) {
		this.commentUserPhoto = commentUserPhoto;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommentLikeCount() {
		return commentLikeCount;
	}

	public void setCommentLikeCount(int commentLikeCount) {
		this.commentLikeCount = commentLikeCount;
	}

	public String getCommentLikeFlag() {
		return commentLikeFlag;
	}

	public void setCommentLikeFlag(String commentLikeFlag) {
		this.commentLikeFlag = commentLikeFlag;
	}

	public String getBeCommentId() {
		return beCommentId;
	}

	public void setBeCommentId(String beCommentId) {
		this.beCommentId = beCommentId;
	}

	public String getBeCommentContent() {
		return beCommentContent;
	}

	public void setBeCommentContent(String beCommentContent) {
		this.beCommentContent = beCommentContent;
	}

	public String getBeCommentTime() {
		return beCommentTime;
	}

	public void setBeCommentTime(String beCommentTime) {
		this.beCommentTime = beCommentTime;
	}

	public String getBeCommentUserPhoto() {
		return beCommentUserPhoto;
	}

	public void setBeCommentUserPhoto(String beCommentUserPhoto) {
		this.beCommentUserPhoto = beCommentUserPhoto;
	}

	public String getBeCommentUserName() {
		return beCommentUserName;
	}

	public void setBeCommentUserName(String beCommentUserName) {
		this.beCommentUserName = beCommentUserName;
	}

	public int getBeCommentCount() {
		return beCommentCount;
	}

	public void setBeCommentCount(int beCommentCount) {
		this.beCommentCount = beCommentCount;
	}

	public int getBeCommentLikeCount() {
		return beCommentLikeCount;
	}

	public void setBeCommentLikeCount(int beCommentLikeCount) {
		this.beCommentLikeCount = beCommentLikeCount;
	}

	public String getBeCommentLikeFlag() {
		return beCommentLikeFlag;
	}

	public void setBeCommentLikeFlag(String beCommentLikeFlag) {
		this.beCommentLikeFlag = beCommentLikeFlag;
	}
}
