/*
 * Holds a signed-in user's profile, counters and session data, gets a fixed storage path from
 * dataFileName, and builds the query string for the app check from devid, phone and an encrypted
 * session id.
 */
package com.dorroza.lawlib.vo;

import android.content.Context;

import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.util.TripleDESUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class UserInfoVO extends BaseVO {
	private static final long serialVersionUID = -1302081097585243019L;
	private String phone;
	private String nickName;
	public static final int CINT_SEX_MAN = 0;
	public static final String CSTR_SEX_MALENAME  = "男";
	public static final int CINT_SEX_WOMAN = 1;
	public static final String CSTR_SEX_FENALENAME  = "女";
	/**
	 * Starts at -1, which matches neither CINT_SEX_MAN nor CINT_SEX_WOMAN, so an unset value can
	 * be told apart.
	 */
	private int sex = -1;//0先生 1女士
	private String sexName;
	private String weChatNumber;
	private String sessionId;
	private String avatar;
	private String area;
	private int unreadCount;
	private int orderCount;
	private int favorCount;
	private int appCount;
	private String devid;
	private String deyiceweChatNumber;//客服信息
	private String deyicewx;//公众号

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWeChatNumber() {
		return weChatNumber;
	}

	public void setWeChatNumber(String weChatNumber) {
		this.weChatNumber = weChatNumber;
	}

	private String wx;

	public String getWx() {
		return wx;
	}

	public void setWx(String wx) {
		this.wx = wx;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public void setFavorCount(int favorCount) {
		this.favorCount = favorCount;
	}

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public static String dataFileName(Context context) {
		// Uses this class's serialVersionUID as the id, so the profile always maps to the same
		// d-prefixed file.
		return dataFileName(context,serialVersionUID);
	}

	public int getAppCount() {
		return appCount;
	}

	public void setAppCount(int appCount) {
		this.appCount = appCount;
	}

	public String getDeyiceweChatNumber() {
		return deyiceweChatNumber;
	}

	public void setDeyiceweChatNumber(String deyiceweChatNumber) {
		this.deyiceweChatNumber = deyiceweChatNumber;
	}

	public String getDeyicewx() {
		return deyicewx;
	}

	public void setDeyicewx(String deyicewx) {
		this.deyicewx = deyicewx;
	}
	
	public String getCheckAppParam(String deskey){
		// deskey is first turned into a key by TripleDESUtils.getLegalKey; the session id is then
		// encoded with that key, with the current day formatted yyyyMMdd as the third argument.
		String legalKey=TripleDESUtils.getLegalKey(deskey);
		String encodeSessionId=TripleDESUtils.encode(getSessionId(), legalKey, TimeUtil.dateToString(
				new Date(), "yyyyMMdd"));
		try {
			// URL-encoding keeps characters in the encoded text from breaking the query; UTF-8 is
			// a charset every Java platform must support, so the catch does not fire for it.
			encodeSessionId=URLEncoder.encode(encodeSessionId, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		StringBuilder param=new StringBuilder();
		// Produces devid=D&phone=P&appsid=S; devid and phone are appended as they are, and
		// StringBuilder writes a null value as the text null.
		param.append("devid=").append(getDevid()).append("&phone=").append(getPhone()).append("&appsid=").append(encodeSessionId);
		return param.toString();
	}
}
