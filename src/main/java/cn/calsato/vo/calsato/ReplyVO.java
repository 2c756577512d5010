/*
 * Loads a fixed list of replies, each with author name, avatar address, content, like count and
 * date, from the bundled asset reply.json and keeps it in one static list. getReplyList loads it
 * on first use through the application context and reuses it afterwards.
 */
package cn.calsato.vo.calsato;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class ReplyVO extends BaseVO {
    private static final String CSTR_EXCLUSIVE_FILE = "reply.json";

    /**
     * 回复者名称
     */
    private String replyName;

    /**
     * 回复者头像地址
     */
    private String replyImgUrl;

    /**
     * 回复的项目
     */
    private String replyContent;

    /**
     * 点赞数量
     */
    private String likesCount;

    /**
     * 回复日期
     */
    private String replyDate;

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyImgUrl() {
        return replyImgUrl;
    }

    public void setReplyImgUrl(String replyImgUrl) {
        this.replyImgUrl = replyImgUrl;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    /**
     * Reads the asset as text and has Gson build the list; empty text gives null rather than an
     * empty list.
     */
    public static ArrayList<ReplyVO> initReplyList(Context context) {
        String str = AssetsFileUtil.getAssetsString(context, CSTR_EXCLUSIVE_FILE);
        if (TextUtils.isEmpty(str))
            return null;
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, new TypeToken<ArrayList<ReplyVO>>() {
        }.getType());
    }

    private static List<ReplyVO> mReplyList = null;

    /**
     * Lazy load: on the first call the asset is read, and a null or empty result is swapped for a
     * new empty list, so the field is non-null afterwards and the asset is not read again. Every
     * caller gets the same list object, so changes made through it are seen by all later callers.
     */
    public static List<ReplyVO> getReplyList() {
        if (mReplyList == null) {
            mReplyList = initReplyList(ApplicationSet.getInstance().getApplicationContext());
            if(mReplyList == null || mReplyList.isEmpty())
                mReplyList = new ArrayList<>();
        }
        return mReplyList;
    }
}
