/*
 * Shows an invitation page where a logged-in user shares a promotional image to WeChat chat,
 * WeChat Moments or DingTalk, and reports each successful share to the server. A click handler
 * records the chosen channel in mNowShareType and hands the image to ShareUtil. Results arriving
 * through onActivityResult or the RxBus handlers are passed to ShareUtil, and the listener
 * registered on it in initView starts postUserShareOper on success. That report sends the stored
 * channel, so mNowShareType must be set before each share begins. On success the returned user
 * record replaces the cached one and is broadcast on RxBus.
 */
package cn.calsato.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.FtActivityInfoAppMarketApi;
import cn.calsato.listener.IShareResultListener;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.ShareUtil;
import cn.calsato.vo.CalsatoUserInfoVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class DoubleWelfareActivity extends BaseActivity {

    /**
     * Share image, decoded lazily by getImg and reused for later shares, then recycled in
     * onDestroy.
     */
    private Bitmap mImg;
    private ShareUtil mShareUtil;

    /**
     * Transaction tag set on ShareUtil and passed again when WeChat and DingTalk responses are
     * processed, so both steps use the same value.
     */
    private static final String CSTR_SHARETRANSACTION = "doublewelfare";//微信分享凭证
    private static final String CSTR_SHARE_TYPE_WX = "微信" ;
    private static final String CSTR_SHARE_TYPE_WXFRIEND = "朋友圈" ;
    private static final String CSTR_SHARE_TYPE_DINGDING = "钉钉" ;
    /**
     * Written by the click handlers and read by postUserShareOper as join info and in the request
     * tag; it is null until the first share click.
     */
    private String mNowShareType ; //当前分享类型

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welfare;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);
        super.initCommonToolBar("邀请可得免费会员");
        super.setToolBarRightTextOper("活动规则", v -> inAppBrowser(getString(R.string.url_activity_welfare_rule), "活动规则", 0));
        // ShareUtil exists only from here on, which is why onActivityResult and the RxBus handlers
        // check it for null.
        mShareUtil = new ShareUtil(this) ;
        mShareUtil.setShareTransaction(CSTR_SHARETRANSACTION);
        mShareUtil.setResultListener(new IShareResultListener() {
            @Override
            public void onResult(boolean isSuccess, int errorCode, String errorMsg, String transaction) {
                // A failed share only shows the error message; nothing is reported to the server.
                if(!isSuccess){
                    ToastUtils.show(errorMsg);
                    return ;
                }
                // Posting to the decor view queues the report on the main thread, so the request
                // and the loading indicator start outside the share callback itself.
                getWindow().getDecorView().post(() -> postUserShareOper());
            }
        });
    }

    /**
     * 上报分享
     */
    private void postUserShareOper(){
        // Join type 1, with the channel name recorded by the last click as join info.
        FtActivityInfoAppMarketApi api = new FtActivityInfoAppMarketApi()
                .setActId("act0805")
                .setJoinType(1)
                .setJoinInfo(mNowShareType);
        setShowLoading(true);
        EasyHttp.post(this)
                .api(api)
                .tag("postUserShareOper_"+mNowShareType)
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        setShowLoading(false);
                        // When HttpData.isEmptyResult holds, the cached user is left unchanged and
                        // the server description is shown, or a default saying the reward was
                        // already claimed.
                        if(HttpData.isEmptyResult(result)){
                            ToastUtils.show(TextUtils.isEmpty(result.getDescription())?"您已领取过活动奖励": result.getDescription());
                            return ;
                        }
                        // The returned record replaces the cached user, and the cached copy is
                        // then posted on RxBus under this tag.
                        ApplicationSet.getInstance().setUserVO(result.getResult(), false);
                        RxBus.get().post("deyiceuig", ApplicationSet.getInstance().getUserVO());
                        ToastUtils.show(TextUtils.isEmpty(result.getDescription())?"您已领取过活动奖励": result.getDescription());
                    }

                    @Override
                    public void onFail(Exception e) {
                        setShowLoading(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because getImg may never have run, and a bitmap already recycled must not be
        // recycled again.
        if (null != mImg && !mImg.isRecycled()){
            mImg.recycle();
        }
    }

    @OnClick({R.id.aw_bt_share_wx, R.id.aw_bt_share_wxfriend})
    protected void shareToWxClick(View view) {
        // Fast repeat taps are dropped before the login check runs.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // When isToLogin returns true, no share starts and the channel stays unchanged.
        if(isToLogin()){
            return ;
        }
        // Scene 2 for the Moments button and 1 for the chat button; the same id test picks the
        // channel name below.
        int scene = (view.getId() == R.id.aw_bt_share_wxfriend) ? 2 : 1;
        //设置分享类型为微信或者微信朋友圈
        mNowShareType = (view.getId() == R.id.aw_bt_share_wxfriend) ? CSTR_SHARE_TYPE_WXFRIEND : CSTR_SHARE_TYPE_WX ;
        mShareUtil.shareToWxPicture(getImg(), scene);
    }

    @OnClick(R.id.aw_bt_share_dingding)
    protected void saveToLocalClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if(isToLogin()){
            return ;
        }
        //设置分享类型为钉钉
        mNowShareType = CSTR_SHARE_TYPE_DINGDING ;
        // DingTalk receives the image by URL from a string resource instead of the local bitmap,
        // so getImg is not called on this path.
        mShareUtil.shareToDingTalkOnlineImage(getString(R.string.url_activity_welfare_shareimg));
    }

    private Bitmap getImg() {
        if (mImg == null) {
            mImg = AssetsFileUtil.getImageFromAssetsFile(this, "img_act0805_share.jpg");
        }
        return mImg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareUtil gets the result first; only results it does not handle, or any result arriving
        // before initView created it, go to the superclass.
        if(null == mShareUtil || !mShareUtil.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives WeChat responses posted on RxBus under this tag; the object is cast to the WeChat
     * BaseResp, so another type on this tag would throw ClassCastException.
     */
    @Subscribe(tags = {@Tag("wxshareresp")})
    public void wxShareResp(Object resp){
        if(null != mShareUtil){
            mShareUtil.processWxShareResult((BaseResp)resp, CSTR_SHARETRANSACTION);
        }
    }

    /**
     * Same as above for DingTalk; its BaseResp shares a simple name with the WeChat class, hence
     * the fully qualified cast.
     */
    @Subscribe(tags = {@Tag("dingtalkresp")})
    public void dingtalkResp(Object resp){
        if(null != mShareUtil){
            mShareUtil.processDingTalkShareResult((com.android.dingtalk.share.ddsharemodule.message.BaseResp)resp, CSTR_SHARETRANSACTION);
        }
    }
}
