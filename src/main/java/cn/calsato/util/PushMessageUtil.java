/*
 * Holds one pending push message, a title and an extras map, in static fields.
 * processNotivicationMsg routes it by the "mtype" extra to a message tab, to an activity named by
 * class, or to the in-app browser. initMessage stores the message. Each path that opens or rejects
 * it calls clearMessage, which nulls the extras so the message is handled once. A message that
 * needs login while the user is logged out stays pending for a later call.
 */
package cn.calsato.util;

import android.content.Intent;
import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.BaseActivity;
import cn.calsato.ui.CommonTabActivity;

import com.orhanobut.logger.Logger;

import java.util.Map;

public class PushMessageUtil {
    //标题 title
    public static final String CSTR_MSG_EXTRA_TITLE = "mtitle";
    //type 0默认，1，2，3等
    public static final String CSTR_MSG_EXTRA_TYPE = "mtype";
    public static final String CSTR_MSG_EXTRA_TYPE_VALUE_DEFAULT = "0";
    // 1 点赞
    public static final String CSTR_MSG_EXTRA_TYPE_VALUE_UCLIKE = "1";
    // 2 评论
    public static final String CSTR_MSG_EXTRA_TYPE_VALUE_UCCOMMENT = "2";
    // 3 系统消息
    public static final String CSTR_MSG_EXTRA_TYPE_VALUE_UAPPMSG = "3";
    // 4 通讯录共享请求
    public static final String CSTR_MSG_EXTRA_TYPE_VALUE_UDEYICEMSG = "4";
    //登录 1表示需要登录
    public static final String CSTR_MSG_EXTRA_LOGIN = "mlogin";
    public static final String CSTR_MSG_EXTRA_LOGIN_VALUE_YES = "1";
    public static final String CSTR_MSG_EXTRA_LOGIN_VALUE_NO = "0";
    // 打开方式：跳转界面/打开url
    public static final String CSTR_MSG_EXTRA_OPENTYPE = "mopentype";
    public static final String CSTR_MSG_EXTRA_OPENTYPE_VALUE_OPENACTIVITY = "go_activity";
    public static final String CSTR_MSG_EXTRA_OPENTYPE_VALUE_OPENURL = "go_url";
    //打开类名
    public static final String CSTR_MSG_EXTRA_ACTIVITY = "mactivity";
    //打开url
    public static final String CSTR_MSG_EXTRA_URL = "murl";

    //H5格式时兼容
    public static final String CSTR_MSG_EXTRA_TITLE_H5 = "mt";
    public static final String CSTR_MSG_EXTRA_URL_H5 = "mu";

    //消息标题
    private static String mTitle;
    //extra
    private static Map<String, String> mExtra;

    public static void initMessage(String title, Map<String, String> extra) {
        // Replaces any pending message. The map reference is stored as given, so later changes by
        // the caller to that map are seen here.
        mTitle = title;
        mExtra = extra;
    }

    public static void processNotivicationMsg(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        // Returns without change when nothing is pending.
        if (mExtra == null || mExtra.isEmpty()) {
            return;
        } else {
            Map<String, String> extra = getExtra();
            // A message without a type is discarded.
            if (!extra.containsKey(CSTR_MSG_EXTRA_TYPE)) {
                clearMessage();
                return;
            }
            // Login is required only when "mlogin" is exactly "1"; a missing or different value
            // means no login is needed.
            boolean isLogin = extra.containsKey(CSTR_MSG_EXTRA_LOGIN)
                    ? CSTR_MSG_EXTRA_LOGIN_VALUE_YES.equals(extra.get(CSTR_MSG_EXTRA_LOGIN)) : false;
            // Returns without clearing, so the message is kept and a later call after login can
            // open it.
            if (isLogin && (!ApplicationSet.getInstance().isUserLogin())) {
                return;
            }
            String type = extra.get(CSTR_MSG_EXTRA_TYPE);
            // Type "0" goes to processTypeDefault, which clears on its own paths. Types "1" to "4"
            // open the message tab at indices 1, 0, 2 and 3 respectively.
            if (CSTR_MSG_EXTRA_TYPE_VALUE_DEFAULT.equals(type)) {
                //默认通知- 通过mOpenType 区分跳转还是打开url
                processTypeDefault(activity);
            } else if (CSTR_MSG_EXTRA_TYPE_VALUE_UCLIKE.equals(type)) {
                //过滤我的消息 点赞
                CommonTabActivity.showMyMessage(activity, 1);
                clearMessage();
            } else if (CSTR_MSG_EXTRA_TYPE_VALUE_UCCOMMENT.equals(type)) {
                //过滤我的消息 评论
                CommonTabActivity.showMyMessage(activity, 0);
                clearMessage();
            } else if (CSTR_MSG_EXTRA_TYPE_VALUE_UAPPMSG.equals(type)) {
                //过滤我的消息 公告通知
                CommonTabActivity.showMyMessage(activity, 2);
                clearMessage();
            } else if (CSTR_MSG_EXTRA_TYPE_VALUE_UDEYICEMSG.equals(type)) {
                //过滤我的消息 我的好友 通讯录好友共享信息
                CommonTabActivity.showMyMessage(activity, 3);
                clearMessage();
            } else {
                // Any other type value is discarded.
                clearMessage();
            }
        }
    }

    private static void processTypeDefault(BaseActivity activity) {
        Map<String, String> extra = getExtra();
        String openType = extra.get(CSTR_MSG_EXTRA_OPENTYPE);
        if (TextUtils.isEmpty(openType)) {
            clearMessage();
            return;
        }
        // An openType other than go_activity or go_url matches no branch and returns without
        // clearMessage, so the message stays pending.
        if (CSTR_MSG_EXTRA_OPENTYPE_VALUE_OPENACTIVITY.equals(openType)) {
            String activityPath = extra.get(CSTR_MSG_EXTRA_ACTIVITY);
            openActivity(activity, activityPath);
        } else if (CSTR_MSG_EXTRA_OPENTYPE_VALUE_OPENURL.equals(openType)) {
            String url = extra.get(CSTR_MSG_EXTRA_URL);
            String currTitle = getTitle();
            // A missing title falls back to a fixed default title string.
            currTitle = TextUtils.isEmpty(currTitle) ? "得一策" : getTitle();
            openUrl(activity, currTitle, url);
        }
    }

    private static void openActivity(BaseActivity activity, String className) {
        if (TextUtils.isEmpty(className)) {
            clearMessage();
            return;
        }
        try {
            // className must be a fully qualified class name. A class that cannot be found is
            // logged, and the message is still cleared.
            Class<?> classType = Class.forName(className);
            Intent it = new Intent(activity, classType);
            activity.startActivity(it);
        } catch (ClassNotFoundException e) {
            Logger.w("%s未找到，无法启动。", className);
        }
        clearMessage();
    }

    private static void openUrl(BaseActivity activity, String title, String url) {
        // An empty url clears the message without opening anything.
        if (!TextUtils.isEmpty(url)) {
            activity.inAppBrowser(url, title, 0);
        } else {
            clearMessage();
            return;
        }
        clearMessage();
    }

    public static String getTitle() {
        return mTitle;
    }

    public static void setTitle(String title) {
        PushMessageUtil.mTitle = title;
    }

    public static Map<String, String> getExtra() {
        return mExtra;
    }

    public static void setExtra(Map<String, String> extra) {
        PushMessageUtil.mExtra = extra;
    }

    public static void clearMessage() {
        // Only the extras are cleared. The title stays until the next initMessage or setTitle, and
        // processNotivicationMsg checks only mExtra.
        mExtra = null;
    }
}
