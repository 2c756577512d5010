/*
 * Presents a share panel, forwards the chosen channel to ShareUtil, and returns the outcome to the
 * caller through setResult. Callers build the launch Intent with Builder, and initView reads those
 * extras into a ShareUtil whose result listener ends the activity via dismiss. If a share type was
 * passed, onResume starts that channel once without waiting for a tap. WeChat and DingTalk replies
 * arrive as RxBus events and go back to ShareUtil with the stored transaction, while other SDK
 * replies come through onActivityResult. Each shareTo method rewrites mShareType, so the listener
 * and dismiss report the channel actually used.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.listener.IShareResultListener;
import cn.calsato.util.ShareUtil;
import cn.calsato.widget.SpringInterpolator;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.util.StringUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ShareActivity extends BaseActivity {

    public static final String CSTR_EXTRA_TITLE_STR = "title";
    public static final String CSTR_EXTRA_WEB_URL_STR = "webUrl";
    public static final String CSTR_EXTRA_CONTENT_STR = "content";
    public static final String CSTR_EXTRA_IMG_STR = "img";
    public static final String CSTR_EXTRA_TRANSCATION_STR = "transaction";
    /**
     * Read with getIntExtra defaulting to 0, so a missing or non-positive value means no channel
     * is started automatically.
     */
    public static final String CSTR_EXTRA_SHARETYPE_INT = "sharetype";//微信:1、微信朋友:2、qq:3、微博:4、钉钉:5、企业微信:6
    public static final String CSTR_EXTRA_SHARERESULT_SHARERESULT_BOOL = "shareresult";//分享结果
    /**
     * Uses the same key string as CSTR_EXTRA_SHARETYPE_INT, so the launch Intent and the result
     * Intent carry the share type under one name.
     */
    public static final String CSTR_EXTRA_SHARERESULT_SHARETYPE_INT = "sharetype";//分享类型
    public static final String CSTR_EXTRA_SHARERESULT_SHARETRANSCATION = "sharetransaction";//交易号
    /**
     * Written into the result Intent by dismiss whenever the transaction is null or empty, so
     * callers always receive a non-empty transaction string.
     */
    private static final String CSTR_SHARE_TRANSACTION_DEFAULT = "deyicecommonshare";

    private View vBg, clBottom;
    private TextView tvShareTo, tvWeChat, tvWxFriend, tvQq, tvSina, tvWorkWX, tvDingTalk, tvCancel;

    /**
     * Channel of the share in progress. It starts from the launch extra, is overwritten by
     * whichever shareTo method runs, and is then read by the result listener.
     */
    private int mShareType;
    private ShareUtil mShareUtil;
    /**
     * Transaction from the launch Intent, possibly null. It is passed to ShareUtil and to the
     * WeChat and DingTalk response handlers.
     */
    private String mTransaction;

    /**
     * Collects the share parameters and turns them into a launch Intent; no field is required.
     */
    public static final class Builder {
        private int mShareType;
        private String mTransaction;
        private String mTitile;
        private String mWebUrl;
        private String mContent;
        private String mImg;

        public Builder() {
        }

        public Builder title(String val) {
            mTitile = val;
            return this;
        }

        public Builder webUrl(String val) {
            mWebUrl = val;
            return this;
        }

        public Builder content(String val) {
            mContent = val;
            return this;
        }

        public Builder img(String val) {
            mImg = val;
            return this;
        }

        public Builder transaction(String val) {
            mTransaction = val;
            return this;
        }

        public Builder shareType(int val) {
            mShareType = val;
            return this;
        }

        /**
         * Only non-empty strings and a positive share type are written, so an empty title becomes
         * an absent extra and the activity reads null for it. For example, shareType(0) leaves the
         * extra out, and the panel then waits for a tap. The Intent must be started for a result
         * to receive the Intent that dismiss builds.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, ShareActivity.class);
            if (!StringUtil.isEmpty(mTitile)) {
                intent.putExtra(CSTR_EXTRA_TITLE_STR, mTitile);
            }
            if (!StringUtil.isEmpty(mContent)) {
                intent.putExtra(CSTR_EXTRA_CONTENT_STR, mContent);
            }
            if (!StringUtil.isEmpty(mImg)) {
                intent.putExtra(CSTR_EXTRA_IMG_STR, mImg);
            }
            if (!StringUtil.isEmpty(mWebUrl)) {
                intent.putExtra(CSTR_EXTRA_WEB_URL_STR, mWebUrl);
            }
            if (!StringUtil.isEmpty(mTransaction)) {
                intent.putExtra(CSTR_EXTRA_TRANSCATION_STR, mTransaction);
            }
            if (mShareType > 0) {
                intent.putExtra(CSTR_EXTRA_SHARETYPE_INT, mShareType);
            }
            return intent;
        }
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.activity_share;
    }

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        // Must run before any click can reach a shareTo method, because those methods skip the
        // share while mShareUtil is null.
        initShareParam();
        vBg = findViewById(R.id.as_v_bg);
        clBottom = findViewById(R.id.clBottom);
        tvShareTo = findViewById(R.id.as_tv_share_to);
        tvWeChat = findViewById(R.id.as_tv_we_chat);
        tvWxFriend = findViewById(R.id.as_tv_friends);
        tvQq = findViewById(R.id.as_tv_qq);
        tvSina = findViewById(R.id.as_tv_sina);
        tvWorkWX = findViewById(R.id.as_tv_workwx);
        tvDingTalk = findViewById(R.id.as_tv_dingtalk);
        tvCancel = findViewById(R.id.as_tv_cancel);

        // Tapping the dimmed background or Cancel ends with RESULT_CANCELED, share type 0, a false
        // result and the default transaction.
        vBg.setOnClickListener(v -> {
            ShareActivity.this.dismiss(true, 0, false, null);
        });
        tvCancel.setOnClickListener(v -> ShareActivity.this.dismiss(true, 0, false, null));

        tvWeChat.setOnClickListener(v -> ShareActivity.this.shareToWx(false));
        tvWxFriend.setOnClickListener(v -> ShareActivity.this.shareToWx(true));
        tvWorkWX.setOnClickListener(v -> ShareActivity.this.shareToWorkWX());
        tvDingTalk.setOnClickListener(v -> ShareActivity.this.shareToDingTalk());
        tvQq.setOnClickListener(v -> ShareActivity.this.shareToQQ());
        tvSina.setOnClickListener(v -> ShareActivity.this.shareToWeibo());
    }

    /**
     * Copies every launch extra into ShareUtil and installs the single listener through which SDK
     * outcomes finish this activity.
     */
    private void initShareParam() {
        mShareType = getIntent().getIntExtra(CSTR_EXTRA_SHARETYPE_INT, 0);
        mTransaction = getIntent().getStringExtra(CSTR_EXTRA_TRANSCATION_STR);

        mShareUtil = new ShareUtil(this)
                .setShareContent(getIntent().getStringExtra(CSTR_EXTRA_CONTENT_STR))
                .setShareImgUrl(getIntent().getStringExtra(CSTR_EXTRA_IMG_STR))
                .setShareTitle(getIntent().getStringExtra(CSTR_EXTRA_TITLE_STR))
                .setShareUrl(getIntent().getStringExtra(CSTR_EXTRA_WEB_URL_STR))
                .setShareTransaction(mTransaction)
                .setResultListener(new IShareResultListener() {
                    // Reads mShareType at call time, so it reflects the channel picked by the
                    // latest shareTo call rather than only the launch extra.
                    @Override
                    public void onResult(boolean shareResult, int errCode, String msg, String transaction) {
                        // The WeChat channels show no toast; every other channel shows
                        // msg.
                        if (mShareType != ShareUtil.CINT_SHARETYPE_WX && mShareType != ShareUtil.CINT_SHARETYPE_WXFRIEND) {
                            ToastUtils.show(msg);
                        }
                        // Only the cancel code gives RESULT_CANCELED. Every other code gives RESULT_OK,
                        // with shareResult carrying the outcome.
                        ShareActivity.this.dismiss(errCode == ShareUtil.CINT_SHARERESULT_CODE_CANCEL, mShareType, shareResult, transaction);
                    }
                });
    }

    @Override
    protected void setStatusBarStatus() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mIsFirst comes from the base class. Clearing it here keeps the automatic share from
        // repeating when the activity resumes after coming back from the target app.
        if (!mIsFirst) {
            return;
        }

        mIsFirst = false;

        // Example: launched with CINT_SHARETYPE_QQ, the first resume calls shareToQQ. An unknown
        // type or 0 falls to default, and nothing starts.
        switch (mShareType) {
            case ShareUtil.CINT_SHARETYPE_WX:
                shareToWx(false);
                break;
            case ShareUtil.CINT_SHARETYPE_WXFRIEND:
                shareToWx(true);
                break;
            case ShareUtil.CINT_SHARETYPE_QQ:
                shareToQQ();
                break;
            case ShareUtil.CINT_SHARETYPE_SINA:
                shareToWeibo();
                break;
            case ShareUtil.CINT_SHARETYPE_DINGTALK:
                shareToDingTalk();
                break;
            case ShareUtil.CINT_SHARETYPE_WORKWX:
                shareToWorkWX();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareUtil gets the result first; when it reports that it consumed the result, the base
        // class never sees it.
        if (mShareUtil != null && mShareUtil.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信分享响应
     */
    @Subscribe(
            tags = {
                    @Tag("wxshareresp")
            }
    )
    public void wxShareResp(Object baseResp) {
        // The payload is cast to the WeChat SDK BaseResp, so anything posted on this tag must be
        // of that type. The transaction passed is the one from the launch Intent.
        if (mShareUtil != null) {
            mShareUtil.processWxShareResult((BaseResp) baseResp, mTransaction);
        }
    }

    /**
     * 钉钉分享响应
     */
    @Subscribe(
            tags = {
                    @Tag("dingtalkresp")
            }
    )
    public void dingtalkResp(Object baseResp) {
        // The payload is cast to the DingTalk SDK BaseResp, so anything posted on this tag must be
        // of that type. The transaction passed is the stored launch transaction.
        if (mShareUtil != null) {
            mShareUtil.processDingTalkShareResult((com.android.dingtalk.share.ddsharemodule.message.BaseResp) baseResp, mTransaction);
        }
    }

    private void shareToWeibo() {
        // Set before calling ShareUtil so that the listener attributes any result to Weibo; the
        // other shareTo methods follow the same order.
        mShareType = ShareUtil.CINT_SHARETYPE_SINA;
        if (mShareUtil != null) {
            mShareUtil.shareToWeibo(this);
        }
    }

    private void shareToQQ() {
        mShareType = ShareUtil.CINT_SHARETYPE_QQ;
        if (mShareUtil != null) {
            mShareUtil.shareToQQ(this);
        }
    }

    private void shareToWx(boolean isWxFriend) {
        // The friend flag chooses between the two WeChat codes, and both are excluded from the
        // toast in the result listener.
        mShareType = isWxFriend ? ShareUtil.CINT_SHARETYPE_WXFRIEND : ShareUtil.CINT_SHARETYPE_WX;
        if (mShareUtil != null) {
            mShareUtil.shareToWx(isWxFriend);
        }
    }

    private void shareToDingTalk() {
        mShareType = ShareUtil.CINT_SHARETYPE_DINGTALK;
        if (mShareUtil != null) {
            mShareUtil.shareToDingTalkWebPage();
        }
    }

    private void shareToWorkWX() {
        mShareType = ShareUtil.CINT_SHARETYPE_WORKWX;
        // Unlike the other channels, this one does not wait for the listener: the activity ends
        // right after the call with RESULT_OK, a true result and the launch transaction. The
        // isFinishing check prevents a second dismiss when the activity is already closing.
        if (mShareUtil != null) {
            mShareUtil.shareToWorkWX();
            if (!isFinishing()) {
                dismiss(false, mShareType, true, mTransaction);
            }
        }
    }

    /**
     * Slides the panel and its buttons to translationY 0 and fades the background to half opacity.
     * Start delays from 50 to 200 ms stagger the items, and the platform buttons use
     * SpringInterpolator.
     */
    private void startAnimation() {
        vBg.animate()
                .alpha(0.5f)
                .setDuration(300)
                .start();
        clBottom.animate()
                .translationY(0)
                .setDuration(250)
                .start();
        tvShareTo.animate()
                .translationY(0)
                .setStartDelay(50)
                .setDuration(250)
                .start();
        tvQq.animate()
                .translationY(0)
                .setStartDelay(100)
                .setDuration(350)
                .setInterpolator(new SpringInterpolator())
                .start();
        tvSina.animate()
                .translationY(0)
                .setStartDelay(150)
                .setDuration(350)
                .setInterpolator(new SpringInterpolator())
                .start();
        tvWeChat.animate()
                .translationY(0)
                .setStartDelay(100)
                .setDuration(350)
                .setInterpolator(new SpringInterpolator())
                .start();
        tvWxFriend.animate()
                .translationY(0)
                .setStartDelay(150)
                .setDuration(350)
                .setInterpolator(new SpringInterpolator())
                .start();
        tvCancel.animate()
                .translationY(0)
                .setStartDelay(200)
                .setDuration(250)
                .start();
    }

    /**
     * Reverses startAnimation by moving each view down by the panel height and fading the
     * background out. The longest step is a 250 ms delay plus a 250 ms duration, which is why
     * finish is posted after 500 ms.
     */
    private void stopAnimation() {
        vBg.animate()
                .alpha(0f)
                .setDuration(300)
                .start();
        tvCancel.animate()
                .translationY(clBottom.getHeight())
                .setDuration(200)
                .start();
        tvSina.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(150)
                .setDuration(250)
                .setInterpolator(new BounceInterpolator())
                .start();
        tvQq.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(200)
                .setDuration(250)
                .setInterpolator(new BounceInterpolator())
                .start();
        tvWxFriend.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(150)
                .setDuration(250)
                .setInterpolator(new BounceInterpolator())
                .start();
        tvWeChat.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(200)
                .setDuration(250)
                .setInterpolator(new BounceInterpolator())
                .start();
        tvShareTo.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(250)
                .setDuration(250)
                .start();
        clBottom.animate()
                .translationY(clBottom.getHeight())
                .setStartDelay(250)
                .setDuration(250)
                .start();

        clBottom.postDelayed(() -> {
            ShareActivity.this.finish();
            // Zero transition resources stop a system window animation from playing after the
            // custom slide-out.
            ShareActivity.this.overridePendingTransition(0, 0);
        }, 500);
    }

    /**
     * Builds the result Intent and finishes immediately. Only isCancel chooses RESULT_CANCELED
     * over RESULT_OK, while shareResult carries success. Example: dismiss(true, 0, false, null)
     * yields RESULT_CANCELED with share type 0, false and the default transaction.
     */
    public final void dismiss(boolean isCancel, int shareType, boolean shareResult, String transaction) {
        Intent intent = new Intent();
        intent.putExtra(CSTR_EXTRA_SHARERESULT_SHARETYPE_INT, shareType);
        intent.putExtra(CSTR_EXTRA_SHARERESULT_SHARERESULT_BOOL, shareResult);
        intent.putExtra(CSTR_EXTRA_SHARERESULT_SHARETRANSCATION,
                TextUtils.isEmpty(transaction) ? CSTR_SHARE_TRANSACTION_DEFAULT : transaction);
        setResult(isCancel ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }
}
