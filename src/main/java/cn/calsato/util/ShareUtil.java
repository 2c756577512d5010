/*
 * Collects one share payload (title, summary, page URL, cover URL and a transaction id) through
 * chained setters and sends it to QQ, Weibo, WeChat, WeCom or DingTalk through each platform's
 * SDK. Every outcome goes through result, which passes it to an IShareResultListener or, without
 * one, shows the message as a toast. mNowShareType records the platform in flight so that
 * onActivityResult can hand the hosting Activity's result to the QQ or Weibo SDK. WeChat and
 * DingTalk results arrive outside this class and must be passed to processWxShareResult or
 * processDingTalkShareResult. Weibo and WeChat web shares first load the cover with Glide and send
 * from the load callback.
 */
package cn.calsato.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.listener.IShareResultListener;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.ImageUtil;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWSimpleRespMessage;

import java.io.File;
import java.util.UUID;

/**
 *
 * 分享类集合
 * 只能在Activity中使用，否则要重写部分方法（例如分享到qq，需要在Activity中重写onActivityResult）
 * 和 传入response等回调
 */
public class ShareUtil {
    //微博授权回调地址，需要保持和微博平台上你的应用填写的回调地址一致。
    private static final String CSTR_WEIBO_REDIRECT_URL = "http://www.sina.com";
    //微博授权范围
    private static final String CSTR_WEIBO_SCOPE =
            "email,direct_messages_read,friendships_groups_read,statuses_to_me_read";

    //分享方式-微信
    public static final int CINT_SHARETYPE_WX = 1;
    //分享方式-微信朋友圈
    public static final int CINT_SHARETYPE_WXFRIEND = 2;
    //分享方式-QQ
    public static final int CINT_SHARETYPE_QQ = 3;
    //分享方式-新浪微博
    public static final int CINT_SHARETYPE_SINA = 4;
    //分享方式-钉钉
    public static final int CINT_SHARETYPE_DINGTALK = 5;
    //分享方式-企业微信
    public static final int CINT_SHARETYPE_WORKWX = 6;
    //分享方式-其它
    public static final int CINT_SHARETYPE_OTHER = 0;

    //分享结果回调函数中，errCode对应值
    //分享成功
    public static final int CINT_SHARERESULT_CODE_COMPLETE = 1;
    //分享错误
    public static final int CINT_SHARERESULT_CODE_ERROR = -1;
    //分享警告
    public static final int CINT_SHARERESULT_CODE_WARNING = -2;
    //分享取消
    public static final int CINT_SHARERESULT_CODE_CANCEL = -3;

    /**
     * Used as both width and height of the Glide target, so covers for Weibo and WeChat are
     * requested at 120 by 120 before being turned into thumbnail bytes.
     */
    private static final int CINT_IMG_WIDTH = 120;

    /**
     * Used for every SDK factory call and every resource string lookup; QQ is given its
     * application context instead.
     */
    private final Context mContext;

    /**
     * These four payload fields are read by every share method and are never cleared, so one
     * instance can share the same content to several platforms in turn; any of them may be null.
     */
    private String mShareImgUrl;
    private String mShareWebUrl;
    private String mShareTitle;
    private String mShareContent;
    //分享标识，类似微信的Transaction
    private String mShareTransaction;
    //现在分享的类型
    private int mNowShareType;
    //回调
    private IShareResultListener mResultListener;

    /**************** QQ ***************************/
    private Tencent mTencent;
    /**************** QQ ***************************/

    /**************** 微博 **************************/
    private IWBAPI mWBAPI;
    /**
     * Set by whichever Glide callback runs first so that a Weibo or WeChat web share is sent at
     * most once per call; shareToWeibo and shareToWx reset it before loading.
     */
    private boolean mShareStart;
    /**************** 微博 **************************/

    public ShareUtil(Context context){
        // initWeibo runs here as well as in shareToWeibo; its installed-or-not result is ignored.
        mContext = context;
        mNowShareType = CINT_SHARETYPE_OTHER;
        initWeibo();
    }

    /**
     * 设置分享标题
     * @param title 分享标题
     */
    public ShareUtil setShareTitle(String title){
        // Each setter returns this so the payload can be built in one chained expression before a
        // share method is called.
        mShareTitle = title;
        return this;
    }

    /**
     * 设置分享URL地址
     * @param url 地址
     */
    public ShareUtil setShareUrl(String url){
        mShareWebUrl = url;
        return this;
    }

    /**
     * 设置分享封面地址
     * @param url 封面URL地址
     */
    public ShareUtil setShareImgUrl(String url){
        mShareImgUrl = url;
        return this;
    }

    /**
     * 设置分享内容
     * @param str 内容
     */
    public ShareUtil setShareContent(String str){
        mShareContent = str;
        return this;
    }

    /**
     * 设置分享ID
     * @param transaction ID
     */
    public ShareUtil setShareTransaction(String transaction){
        mShareTransaction = transaction;
        return this;
    }

    /**
     * 获得分享id
     * @return 分享ID
     */
    public String getShareTransaction(){
        // Returns only what was set; the timestamp that shareToWxPicture generates when this is
        // empty is not stored here.
        return mShareTransaction;
    }

    /**
     * 设置分享回调结果监听
     */
    public ShareUtil setResultListener(IShareResultListener listener){
        // With no listener, result shows each message, success included, as a toast instead.
        mResultListener = listener;
        return this;
    }

    /**
     * 当Activity回调时调用次方法处理分享回调
     * @return true说明处理了分享回调，可以取消后续操作;false说明未处理，继续后续操作
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        //10103为QQ分享的请求码
        if (mNowShareType == CINT_SHARETYPE_QQ || requestCode == 10103){
            // The type is reset before delegating, so a later unrelated result is not routed to
            // QQ; the boolean from the QQ SDK becomes this method's return value.
            mNowShareType = CINT_SHARETYPE_OTHER;
            return Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
        else if (mNowShareType == CINT_SHARETYPE_SINA && mWBAPI != null){
            // Needs mWBAPI, which stays null if initWeibo failed on its first run; the reset again
            // keeps a later result from being taken as Weibo's.
            mNowShareType = CINT_SHARETYPE_OTHER;
            // A new callback per result is enough because WeiboShareCallback keeps no state of its
            // own and reads mShareTransaction from the outer instance.
            mWBAPI.doResultIntent(data, new WeiboShareCallback());
            return true;
        }
        // Any other request code is reported as not handled and clears the pending type.
        mNowShareType = CINT_SHARETYPE_OTHER;
        return false;
    }

    /**
     * qq分享监听
     */
    IUiListener qqShareListener = new DefaultUiListener(){
        // Each QQ outcome reports the current mShareTransaction, read when the callback fires
        // rather than when the share started.
        @Override
        public void onCancel() {
            result(false, CINT_SHARERESULT_CODE_CANCEL, "用户取消分享",
                   mShareTransaction);
        }

        @Override
        public void onComplete(Object arg0) {
            result(true, CINT_SHARERESULT_CODE_COMPLETE, "分享成功",
                   mShareTransaction);
        }

        @Override
        public void onError(UiError uiError) {
            result(false, CINT_SHARERESULT_CODE_ERROR,
                   "分享失败:"+uiError.errorMessage,
                   mShareTransaction);
        }

        @Override
        public void onWarning(int i) {
            // Only warning code -19 is passed on, as a warning result with a read-permission
            // reminder; any other warning code produces no result at all.
            if (i == -19){
                result(false, CINT_SHARERESULT_CODE_WARNING,
                       "提醒: 请授权手Q访问分享的文件的读取权限!",
                       mShareTransaction);
            }
        }
    };

    /**
     * 分享到qq
     */
    public void shareToQQ(Activity activity) {
        mNowShareType = CINT_SHARETYPE_QQ;
        // The Tencent instance is created on the first QQ share and reused afterwards, with the
        // file provider authority passed to it.
        if (mTencent == null){
            mTencent = Tencent.createInstance(mContext.getString(R.string.open_qq_appid),
                                              mContext.getApplicationContext(),
                                              "cn.calsato.fileprovider");
        }

        Bundle params = new Bundle();

        // Cover and target URL are added only when non-empty, so absent values are left out of the
        // bundle instead of being sent as null.
        if (!TextUtils.isEmpty(mShareImgUrl)) {
            params.putString("imageUrl", mShareImgUrl);
        }

        if (!TextUtils.isEmpty(mShareWebUrl)) {
            params.putString("targetUrl", mShareWebUrl);
        }

        //摘要最多取前50个字符
        if (!TextUtils.isEmpty(mShareContent)) {
            // For example, an 80-character summary is cut to its first 50 characters, while one of
            // 30 is sent whole.
            String str = mShareContent.length() > 50 ? mShareContent.substring(0, 50) : mShareContent;
            params.putString("summary", str);
        }

        // The title is put unconditionally, so a null title is stored in the bundle as null.
        params.putString("title", mShareTitle);

        // A fixed request type value for the QQ SDK, sent with every share.
        params.putInt("req_type", 1);

        mTencent.shareToQQ(activity, params, qqShareListener);
    }



    /**
     * 创建文本消息对象
     * @return 消息对象
     */
    private WeiboMultiMessage weiboCreateMessage(byte[] imageData) {
        // The text object always carries the title; the webpage card is added only when a page URL
        // is set.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        //文本消息
        TextObject textObject = new TextObject();
        textObject.text = mShareTitle;

        WebpageObject mediaObject = null;
        if (!TextUtils.isEmpty(mShareWebUrl)) {
            mediaObject = new WebpageObject();
            // A fresh random identifier is generated for every message built, so no two Weibo
            // cards share one.
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.title = mShareTitle;
            mediaObject.description = mShareContent;
            mediaObject.actionUrl = mShareWebUrl;
            mediaObject.defaultText = mShareTitle;
            // A null thumbnail leaves thumbData at its default, which is what the Glide failure
            // path relies on.
            if (imageData != null) {
                mediaObject.thumbData = imageData;
            }
        }

        weiboMessage.textObject = textObject;
        if (mediaObject != null) {
            weiboMessage.mediaObject = mediaObject;
        }
        return weiboMessage;
    }

    /**
     * 分享到微博
     */
    public void shareToWeibo(Activity activity) {
        // The pending type must be set before the Weibo client returns, or onActivityResult will
        // not route the result to mWBAPI.
        mNowShareType = CINT_SHARETYPE_SINA;
        mShareStart = false;

        // A new Weibo API object is created and registered on every share, replacing the one built
        // in the constructor.
        initWeibo();

        if (TextUtils.isEmpty(mShareImgUrl)) {
            // The app icon URL is written into mShareImgUrl itself, so later shares from this
            // instance to other platforms also use it as their cover.
            mShareImgUrl = mContext.getString(R.string.url_app_icon);
        }
        Glide.with(mContext).asBitmap().load(mShareImgUrl).into(new CustomTarget<Bitmap>(CINT_IMG_WIDTH,
                                                                                              CINT_IMG_WIDTH) {
            @Override
            public void onResourceReady(Bitmap resource,
                                        Transition<? super Bitmap> transition) {
                // Glide may invoke both the failure and the ready paths; the flag lets only the
                // first one send.
                if (mShareStart){
                    return;
                }
                mShareStart = true;
                // The loaded cover is turned into thumbnail bytes by ImageUtil with the argument
                // 30 before the message is built.
                byte[] thumbData =  ImageUtil.bitmap2Bytes(resource, 30);
                WeiboMultiMessage weiboMessage = weiboCreateMessage(thumbData);

                mWBAPI.shareMessage(activity, weiboMessage, true);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed cover load still shares, only without a thumbnail.
                super.onLoadFailed(errorDrawable);
                if (mShareStart){
                    return;
                }
                mShareStart = true;
                WeiboMultiMessage weiboMessage = weiboCreateMessage(null);

                mWBAPI.shareMessage(activity, weiboMessage, true);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }

    /**
     * 新浪微博分享回调处理
     */
    private class WeiboShareCallback implements WbShareCallback {
        @Override
        public void onComplete() {
            // Weibo outcomes map to the same result codes as the QQ and WeChat ones, each carrying
            // the current mShareTransaction.
            result(true, CINT_SHARERESULT_CODE_COMPLETE, "分享成功", mShareTransaction);
        }
        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {
            result(false, CINT_SHARERESULT_CODE_ERROR,
                   "分享失败："+error.errorMessage,
                   mShareTransaction);
        }
        @Override
        public void onCancel() {
            result(false, CINT_SHARERESULT_CODE_CANCEL, "用户取消分享",
                   mShareTransaction);
        }
    }

    /**
     * 微博初始化
     * @return 是否安装微博客户端
     */
    public boolean initWeibo() {
        // Any exception from building AuthInfo, creating the API or registering is logged and
        // reported as false; if it is thrown before the assignment, mWBAPI keeps its previous
        // value, which is null on the first run.
        try {
            AuthInfo mAuthInfo = new AuthInfo(mContext,
                                              mContext.getString(R.string.open_weibo_appid),
                                              CSTR_WEIBO_REDIRECT_URL,
                                              CSTR_WEIBO_SCOPE);
            /** 创建微博分享接口实例 */
            mWBAPI = WBAPIFactory.createWBAPI(mContext);
            mWBAPI.setLoggerEnable(false);
            // Registration needs the app id from resources, the redirect URL and the scope list,
            // which must match the settings kept on the Weibo platform.
            mWBAPI.registerApp(mContext, mAuthInfo);
            return mWBAPI.isWBAppInstalled();
        } catch (Exception e) {
            Logger.w("ShareUtil initWeibo Error!!!");
            return false;
        }
    }

    /*************************** 微信分享 *******************************/
    /**
     * 分享到微信,好友或朋友圈
     * toFriend true分享到朋友圈
     *
     **/
    public void shareToWx(boolean toFriend) {
        // The type is recorded only for bookkeeping; WeChat results are not routed through
        // onActivityResult but must be passed to processWxShareResult.
        mNowShareType = toFriend ? CINT_SHARETYPE_WXFRIEND : CINT_SHARETYPE_WX;
        mShareStart = false;

        // Unlike Weibo there is no fallback cover here, so an empty mShareImgUrl leads to a share
        // without a thumbnail once the load fails.
        Glide.with(mContext).asBitmap().load(mShareImgUrl).into(new CustomTarget<Bitmap>(CINT_IMG_WIDTH,
                                                                                         CINT_IMG_WIDTH) {
            @Override
            public void onResourceReady(Bitmap resource,
                                        Transition<? super Bitmap> transition) {
                if (mShareStart){
                    return;
                }
                mShareStart = true;
                byte[] thumbData =  ImageUtil.bitmap2Bytes(resource, 30);
                // toFriend picks the scene: true gives CINT_SHARETYPE_WXFRIEND, which shareToWxWeb
                // maps to the timeline, and false gives a chat session.
                shareToWxWeb(mContext.getString(R.string.open_wx_appid),
                             toFriend ? CINT_SHARETYPE_WXFRIEND : CINT_SHARETYPE_WX,
                             thumbData);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (mShareStart){
                    return;
                }
                mShareStart = true;
                shareToWxWeb(mContext.getString(R.string.open_wx_appid),
                             toFriend ? CINT_SHARETYPE_WXFRIEND : CINT_SHARETYPE_WX,
                             null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }

    /**
     * 微信分享结果处理
     * @param resp 分享回调消息实体
     * @param transaction 微信分享时填写的识别码
     */
    public void processWxShareResult(BaseResp resp, String transaction) {
        // A null response is ignored and produces no result.
        if (resp == null){
            return;
        }
        // The transaction filter applies only when the caller passes one; for example, passing the
        // id set with setShareTransaction drops a response whose transaction differs, with no
        // result reported.
        if (!TextUtils.isEmpty(transaction)){
            if (!transaction.equals(resp.transaction)){
                return;
            }
        }
        // ERR_OK becomes success, ERR_USER_CANCEL becomes cancel, and ERR_AUTH_DENIED as well as
        // any other code become an error, each with its own message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result(true,
                       CINT_SHARERESULT_CODE_COMPLETE,
                       "分享成功",
                       mShareTransaction);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result(false,
                       CINT_SHARERESULT_CODE_CANCEL,
                       "用户取消分享",
                       mShareTransaction);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result(false,
                       CINT_SHARERESULT_CODE_ERROR,
                       "分享被拒绝",
                       mShareTransaction);
                break;
            default:
                result(false,
                       CINT_SHARERESULT_CODE_ERROR,
                       "分享失败",
                       mShareTransaction);
                break;
        }
    }

    /**
     * 微信简单图形分享
     * @param shareType 分享位置
     **/
    public void shareToWxPicture(Bitmap bitmap, int shareType){
        // A new WeChat API object is created for every picture share, and the installed check
        // fails with an error result before any message is built.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.open_wx_appid));

        if (!api.isWXAppInstalled()){
            result(false,
                   CINT_SHARERESULT_CODE_ERROR,
                   "您还没有安装微信",
                   mShareTransaction);
            return;
        }

        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);

        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The same bitmap serves as both the full image and, after conversion by ImageUtil with
        // the argument 30, as the thumbnail.
        msg.thumbData = ImageUtil.bitmap2Bytes(bitmap, 30);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = TextUtils.isEmpty(mShareTransaction) ?
                String.valueOf(System.currentTimeMillis()) : mShareTransaction;
        req.message = msg;
        // Only CINT_SHARETYPE_WXFRIEND selects the timeline; every other value, including
        // CINT_SHARETYPE_WX, sends to a chat session.
        req.scene =  (shareType == CINT_SHARETYPE_WXFRIEND) ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * 微信网页分享
     * @param appId 微信开发者ID
     * @param shareType 分享位置
     * @param thumbData 缩略图数据
     **/
    private void shareToWxWeb(String appId, int shareType, byte[] thumbData) {
        // Reached only from the Glide callbacks of shareToWx, with a thumbnail or with null when
        // the cover failed to load.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        if (!api.isWXAppInstalled()){
            result(false,
                   CINT_SHARERESULT_CODE_ERROR,
                   "您还没有安装微信",
                   mShareTransaction);
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareWebUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareTitle;
        msg.description = mShareContent;
        msg.thumbData = thumbData;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = TextUtils.isEmpty(mShareTransaction) ? "deyicesharetowx" :
                mShareTransaction;
        req.message = msg;
        req.scene =   (shareType == CINT_SHARETYPE_WXFRIEND) ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }
    /*************************** 微信分享 *******************************/


    private void result(boolean isSuccess, int code, String error, String shareId) {
        // Without a listener only the message text is shown, and an empty message shows nothing;
        // success and failure are then told apart only by that text.
        if (mResultListener == null){
            if (!TextUtils.isEmpty(error)){
                ToastUtils.show(error);
            }
            return;
        }
        // The listener receives the success flag, one of the CINT_SHARERESULT_CODE values, the
        // message and the share id as passed in, which is mShareTransaction in every caller.
        mResultListener.onResult(isSuccess, code, error, shareId);
    }


    /**
     * 分享到企业微信
     */
    public void shareToWorkWX(){
        mNowShareType = CINT_SHARETYPE_WORKWX;

        // The app is registered with its scheme string before the installed check, so the check
        // runs against a registered API object.
        final IWWAPI wwapi = WWAPIFactory.createWWAPI(mContext);
        wwapi.registerApp(mContext.getString(R.string.open_workwx_schema));

        if (!wwapi.isWWAppInstalled()){
            result(false,
                   CINT_SHARERESULT_CODE_ERROR,
                   "您还没有安装企业微信",
                   mShareTransaction);
            return;
        }

        WWMediaLink mediaLink = new WWMediaLink();
        // The cover is sent as a URL for the WeCom client to fetch, with no local loading as for
        // Weibo and WeChat.
        mediaLink.thumbUrl = mShareImgUrl;
        mediaLink.webpageUrl = mShareWebUrl;
        mediaLink.title = mShareTitle;
        mediaLink.description = mShareContent;
        mediaLink.appPkg = "cn.calsato";
        mediaLink.appName =mContext.getString(R.string.app_name);
        mediaLink.appId = mContext.getString(R.string.open_workwx_appid);
        mediaLink.agentId = mContext.getString(R.string.open_workwx_agentid);
        wwapi.sendMessage(mediaLink, new IWWAPIEventHandler() {
            @Override
            public void handleResp(BaseMessage resp) {
                // Responses of any other message type are ignored and produce no result.
                if (!(resp instanceof WWSimpleRespMessage)){
                    return;
                }
                WWSimpleRespMessage simpleResp = (WWSimpleRespMessage) resp;
                String str = "企业微信分享结果"
                        +",ErrCode:"+simpleResp.errCode
                        +" ErrMsg:"+simpleResp.errMsg
                        +" Transaction:"+simpleResp.transaction;
                Logger.d(str);
                // Code 0 is reported as success, -2 as cancel, and every other code as an error;
                // the full response is logged above either way.
                switch (simpleResp.errCode) {
                    case 0:
                        result(true,
                                CINT_SHARERESULT_CODE_COMPLETE,
                                "分享成功",
                                mShareTransaction);
                        break;
                    case -2:
                        result(false,
                                CINT_SHARERESULT_CODE_CANCEL,
                                "用户取消分享",
                                mShareTransaction);
                        break;
                    default:
                        result(false,
                                CINT_SHARERESULT_CODE_ERROR,
                                "分享失败",
                                mShareTransaction);
                        break;
                }
            }
        });
    }



    /*************************** 钉钉分享 *******************************/
    /**
     * 分享到钉钉网页
     */
    public void shareToDingTalkWebPage(){
        // A new DingTalk API object is created for each share; the app must be installed and must
        // support the API, otherwise an error result is reported and nothing is sent.
        mNowShareType = CINT_SHARETYPE_DINGTALK;
        IDDShareApi api = DDShareApiFactory.createDDShareApi(mContext,
                mContext.getString(R.string.open_dingtalk_appid), true);

        if (!api.isDDAppInstalled()){
            result(false,
                    CINT_SHARERESULT_CODE_ERROR,
                    "您还没有安装钉钉",
                    mShareTransaction);
            return;
        }
        if (!api.isDDSupportAPI()){
            result(false,
                    CINT_SHARERESULT_CODE_ERROR,
                    "钉钉不支持分享到好友",
                    mShareTransaction);
            return;
        }

        DDWebpageMessage webpageMessage = new DDWebpageMessage();
        // Unlike the image share, this request carries mShareTransaction, so
        // processDingTalkShareResult callers can relate the response to it.
        webpageMessage.mUrl = mShareWebUrl;

        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = webpageMessage;
        message.mTitle = mShareTitle;
        message.mContent = mShareContent;
        message.mThumbUrl = mShareImgUrl;

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        req.mTransaction = mShareTransaction;

        api.sendReq(req);
    }

    /**
     * 分享到钉钉图形
     */
    public void shareToDingTalkByteImage(Bitmap bitmap){
        // The three public image entry points each pass exactly one source to shareToDingTalkImage
        // and leave the other two null.
        shareToDingTalkImage(null, null, bitmap);
    }

    /**
     * 分享到钉钉图形
     * @param imgPath 图形文件本地路径
     **/
    public void shareToDingTalkLocalImage(String imgPath){
        shareToDingTalkImage(null, imgPath, null);
    }

    /**
     * 分享到钉钉图形
     * @param imgUrl 图形文件 http路径
     **/
    public void shareToDingTalkOnlineImage(String imgUrl){
        shareToDingTalkImage(imgUrl, null, null);
    }

    private void shareToDingTalkImage(String imgUrl, String imgPath, Bitmap bitmap){
        // The installed and API-support checks match shareToDingTalkWebPage and report the same
        // error results.
        mNowShareType = CINT_SHARETYPE_DINGTALK;
        IDDShareApi api = DDShareApiFactory.createDDShareApi(mContext,
                mContext.getString(R.string.open_dingtalk_appid),
                true);

        if (!api.isDDAppInstalled()){
            result(false,
                    CINT_SHARERESULT_CODE_ERROR,
                    "您还没有安装钉钉",
                    mShareTransaction);
            return;
        }
        if (!api.isDDSupportAPI()){
            result(false,
                    CINT_SHARERESULT_CODE_ERROR,
                    "钉钉不支持分享到好友",
                    mShareTransaction);
            return;
        }

        DDImageMessage mediaObject = null;


        // Sources are tried in order URL, local path, bitmap; for example, a call with both a URL
        // and a path shares only the URL.
        if (!TextUtils.isEmpty(imgUrl)){
            mediaObject = new DDImageMessage();
            mediaObject.mImageUrl = imgUrl;
        }
        else if (!TextUtils.isEmpty(imgPath)){
            File file = new File(imgPath);
            // A missing local file ends the share silently, with no result reported to the
            // listener or toast.
            if (!file.exists()){
                return;
            }
            mediaObject = new DDImageMessage();
            mediaObject.mImagePath = imgPath;
        }
        else if (bitmap != null){
            // The bitmap is first scaled by ImageUtil with the argument 90; the variable is then
            // reassigned, so the recycle below acts on the scaled bitmap after the message has
            // been built from it.
            bitmap = ImageUtil.zoomBitmapSize(bitmap, 90);
            if (bitmap != null){
                mediaObject = new DDImageMessage(bitmap);
                bitmap.recycle();
            }
        }

        // Reached when no source was given or scaling returned null; the share ends without any
        // result being reported.
        if (mediaObject == null){
            return;
        }

        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = mediaObject;

        // No transaction is set on image shares.
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;

        api.sendReq(req);
    }

    /** 钉钉分享回调处理
     * @param resp 钉钉返回的分享结果
     * @param transaction 分享时提交的Transaction
     */
    public void processDingTalkShareResult(com.android.dingtalk.share.ddsharemodule.message.BaseResp resp,
                                           String transaction){
        // A null response is ignored and produces no result.
        if (resp == null){
            return;
        }
        // DingTalk codes map like WeCom ones: 0 is success, -2 is cancel, and anything else is an
        // error, each reported with the current mShareTransaction.
        switch (resp.mErrCode) {
            case 0:
                result(true,
                       CINT_SHARERESULT_CODE_COMPLETE,
                       "分享成功",
                       mShareTransaction);
                break;
            case -2:
                result(false,
                       CINT_SHARERESULT_CODE_CANCEL,
                       "用户取消分享",
                       mShareTransaction);
                break;
            default:
                result(false,
                        CINT_SHARERESULT_CODE_ERROR,
                        "分享失败",
                        mShareTransaction);
                break;
        }
    }
    /*************************** 钉钉分享 *******************************/
}
