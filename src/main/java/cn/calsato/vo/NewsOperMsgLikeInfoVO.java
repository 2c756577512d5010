/*
 * Extends the news message record with who liked it and when: the like id, like time, and the
 * liking user's photo and name. All comment and news fields and the level and generate helpers are
 * inherited unchanged.
 */
package cn.calsato.vo;

/**
 * 法律资讯相关点赞消息
 *
 */
public class NewsOperMsgLikeInfoVO extends NewsOperMsgInfoVO {

	/** 点赞Id. */
	private String likeId;
	/** 点赞时间. */
	private String likeTime;
	/** 点赞用户头像. */
	private String likeUserPhoto;
	/** 点赞用户名称. */
	private String likeUserName;

	public String getLikeId() {
		return likeId;
	}

	public void setLikeId(String likeId) {
		this.likeId = likeId;
	}

	public String getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(String likeTime) {
		this.likeTime = likeTime;
	}

	public String getLikeUserPhoto() {
		return likeUserPhoto;
	}

	public void setLikeUserPhoto(String likeUserPhoto) {
		this.likeUserPhoto = likeUserPhoto;
	}

	public String getLikeUserName() {
		return likeUserName;
	}

	public void setLikeUserName(String likeUserName) {
		this.likeUserName = likeUserName;
	}
}
