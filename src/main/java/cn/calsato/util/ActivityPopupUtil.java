/*
 * Shows full-screen promotional popups over an activity, one at a time, through a lazily created
 * shared instance holding a single PopupWindow. Each pop method first calls initPopView, which
 * refuses while a popup is visible and otherwise inflates and configures a new window. The method
 * then wires click handlers, most of which end in dismissPopup, and shows the window centred on
 * the decor view. dismissPopup also stops the shared CountdownUtil that drives the auto-closing
 * start popup. ftShareSucess is separate: it checks login and activity flags, posts a request and
 * stores the returned user info.
 */
package cn.calsato.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.FtShareAppMarketApi;
import cn.calsato.ui.BaseActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.act.DoubleWelfareActivity;
import cn.calsato.vo.ActivityInfoVO;
import cn.calsato.vo.CalsatoUserInfoVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.CountdownUtil;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 活动
 */
public class ActivityPopupUtil {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ActivityPopupUtil mPopupUtil;
    public static ActivityPopupUtil getInstance() {
        if(mPopupUtil==null) {
            synchronized (UpgradeUtil.class) {
                if(mPopupUtil==null) {
                    mPopupUtil=new ActivityPopupUtil();
                }
            }
        }
        return mPopupUtil;
    }

    /**
     * The one popup window in use. Every pop method reuses it, and it is null after dismissPopup.
     */
    private PopupWindow popWindow;

    public boolean isShowPopup() {
        // True only while a window exists and is on screen; a created but dismissed window counts
        // as not showing.
        return popWindow!=null && popWindow.isShowing();
    }
    public void dismissPopup() {
        // Stops the shared countdown on every call, even when no popup exists.
        CountdownUtil.getInstance().stop();
        if(popWindow!=null) {
            if(popWindow.isShowing()) {
                popWindow.dismiss();
            }
            // Dropping the reference lets the next initPopView build a fresh window.
            popWindow=null;
        }
    }
    /**
     * Returns false and leaves popWindow untouched while a popup is visible. Callers must then
     * return at once, since popWindow still refers to the visible popup.
     */
    private boolean initPopView(final Activity activity, int viewId) {
        if (isShowPopup()) { return false; }
        // 连接到布局文件
        View popView= View.inflate(activity, viewId, null);
        popWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PopupWindow createdWindow=popWindow;
        // The identity check keeps a late dismiss of an older window from clearing a newer popup.
        // A dismissal not made through dismissPopup, such as the back key, still runs it, so the
        // countdown stops and the field is cleared.
        popWindow.setOnDismissListener(() -> { if(popWindow==createdWindow) { dismissPopup(); } });
        // Focusable so the popup receives key input; with outside touches off, only its own
        // handlers or the back key close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false); // 外部点击不消失
        popWindow.setClippingEnabled(false); //设置此参数为false，允许超出布局边界
        // On API 21 and above, sets PopupWindow's private mLayoutInScreen flag by reflection so
        // the window covers the whole screen. If the field is absent or inaccessible, the error is
        // only printed and the popup still shows.
        if(Build.VERSION.SDK_INT>=21) {
            // 通过反射让弹窗布局覆盖全屏
            try {
                Field mLayoutInScreen=PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popWindow, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Gray mode is applied to each new content view, so popups match the rest of the app when
        // that setting is on.
        if(ApplicationSet.getInstance().isGrayStatus()) {
            GrayManagerUtil.getInstance().setLayerGrayType(popWindow.getContentView());
        }
        return true;
    }
    private void showDetailUrl(Activity activity,String detailUrl){
        // Opens the in-app browser at the given URL with the fixed activity-detail title.
        activity.startActivity(LawWebBrowserActivity.newInstance(activity, detailUrl, activity.getString(R.string.activity_detail_title)));
    }

    //Desc:  - 启动活动弹窗，3秒倒计时后自动关闭
    public void popAppStart(final BaseActivity activity) {
        // If another popup is showing, this call does nothing, and the countdown is not started or
        // replaced.
        if(!initPopView(activity, R.layout.pop_activity_220930)) { return; }
        View view=popWindow.getContentView();
        final TextView tvCountdown=view.findViewById(R.id.pafu_tv_countdown);
        // One listener serves the image, the close icon and the background. Only the image opens
        // the welfare screen, and all three close the popup.
        final View.OnClickListener onClickListener=new View.OnClickListener() {
            public void onClick(View v) {
                if(v.getId()==R.id.pafu_img) {
                    activity.startActivity(new Intent(activity, DoubleWelfareActivity.class)); }
                dismissPopup();
            }
        };
        view.findViewById(R.id.pafu_img).setOnClickListener(onClickListener);
        (view.findViewById(R.id.pafu_iv_close)).setOnClickListener(onClickListener);
        (view.findViewById(R.id.pafu_v_bg)).setOnClickListener(onClickListener);
        CountdownUtil countdownUtil=CountdownUtil.getInstance();
        // Replaces whatever listener the shared CountdownUtil had, so only the latest start popup
        // reacts to ticks.
        countdownUtil.setCountdownListener(new CountdownUtil.setOnCountDownListener() {

            @Override
            public void onTick(int millisUntilFinished) {
                if (tvCountdown!=null) {
                    // Each positive tick shows the value with an "S" suffix, e.g. a tick of 2
                    // shows "2S". A tick of 0 or less hides the label but keeps its space.
                    if (millisUntilFinished>0) {
                        tvCountdown.setText(String.format(Locale.getDefault(), "%dS", millisUntilFinished));
                    }else {
                        tvCountdown.setVisibility(View.INVISIBLE);
                    }
                }
            }
            @Override
            public void onFinish() {
                // Finishing closes the popup through dismissPopup, the same path as a tap.
                dismissPopup();
            }
        });
        // The countdown starts just before the window shows, so the popup closes on its own if the
        // user never taps.
        countdownUtil.start(3,1);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    //Desc:  - 双十一活动弹窗显示
    public void popActivityD11(final BaseActivity activity) {
        if(!initPopView(activity,R.layout.pop_activity_d11)) { return; }
        View view=popWindow.getContentView();
        ImageView ivClose=view.findViewById(R.id.pad11_iv_close);
        ImageView ivDetail=view.findViewById(R.id.pad11_iv_detail);
        // The outer container of the double-eleven layout.
        ConstraintLayout clV=view.findViewById(R.id.pad11_cl);

        final View.OnClickListener onClickListener=new View.OnClickListener() {
            public void onClick(View v) {
                if(v.getId()==R.id.pad11_iv_detail) {
                    // A second tap within 500 ms of the previous checked tap is ignored and the
                    // popup stays open.
                    if(CheckFastClickUtil.isFastClick()) {
                        Logger.w("重复点击!!!");
                        return;
                    }
                    // When isToLogin returns true, the handler returns before dismissing, so the
                    // popup stays behind whatever that call shows.
                    if(activity.isToLogin()) { return; }
                    activity.startActivity(new Intent(activity, MemberBuyActivity.class));
                }
                dismissPopup();
            }
        };
        ivClose.setOnClickListener(onClickListener);
        ivDetail.setOnClickListener(onClickListener);
        // Clears any click listener on the container, so tapping it does not close the popup.
        clV.setOnClickListener(null);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //Desc:  - 新认证福利弹窗显示
    public void popFtNew(final BaseActivity activity,boolean isStartAuthSuccess) {
        // The same flag picks both the layout and, later, the detail URL, so the two always match.
        if(!initPopView(activity,isStartAuthSuccess?R.layout.pop_activity_ft_newcanshare:R.layout.pop_activity_ft_newnoshare)) {
            return;
        }
        View view=popWindow.getContentView();
        ImageView ivClose=view.findViewById(R.id.pafn_iv_close);
        ImageView ivDetail= view.findViewById(R.id.pafn_iv_detail);
        ConstraintLayout clV=view.findViewById(R.id.pafn_cl);

        final View.OnClickListener onClickListener=new View.OnClickListener() {
            public void onClick(View v) {
                // The close icon falls through to dismiss only; the detail icon first opens the
                // page for the current flag.
                if(v.getId()==R.id.pafn_iv_detail) {
                    String detailUrl;
                    if(isStartAuthSuccess){
                        detailUrl = activity.getString(R.string.url_activity_ft_detail_shareextend);
                    }else{
                        detailUrl = activity.getString(R.string.url_activity_ft_detail_noextend);
                    }
                    showDetailUrl(activity, detailUrl);
                }
                dismissPopup();
            }
        };
        ivClose.setOnClickListener(onClickListener);
        ivDetail.setOnClickListener(onClickListener);
        clV.setOnClickListener(null);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //Desc:  - 分享弹窗显示
    public void popFtShare(final Activity activity, final ShareUtil shareUtil, String transaction) {
        if (!initPopView(activity,R.layout.pop_activity_ft_share)) { return; }
        View view=popWindow.getContentView();
        ImageView ivClose=view.findViewById(R.id.pafs_iv_close);
        ImageView ivExtend=view.findViewById(R.id.pafs_iv_extend);
        TextView tvWxPyq=view.findViewById(R.id.pafs_tv_wxpyq);
        TextView tvWxChat=view.findViewById(R.id.pafs_tv_wxchat);
        TextView tvSina=view.findViewById(R.id.pafs_tv_sina);
        TextView tvQq=view.findViewById(R.id.pafs_tv_qq);
        ConstraintLayout clV=view.findViewById(R.id.pafs_cl);

        // The share helper is filled before the window shows, so every target uses the same title,
        // content, link, icon and transaction.
        shareUtil.setShareContent(activity.getString(R.string.activity_share_content));
        shareUtil.setShareTitle(activity.getString(R.string.activity_share_title));
        shareUtil.setShareUrl(activity.getString(R.string.url_activity_ft_share_extend));
        shareUtil.setShareImgUrl(activity.getString(R.string.url_app_icon));
        shareUtil.setShareTransaction(transaction);
        final View.OnClickListener onClickListener=new View.OnClickListener() {
            public void onClick(View v) {
                // The close icon matches no case, and every tap, whatever its target, ends in
                // dismissPopup.
                switch(v.getId()) {
                    case R.id.pafs_iv_extend:
                        showDetailUrl(activity, activity.getString(R.string.url_activity_ft_detail_shareextend));
                        break;
                    case R.id.pafs_tv_wxpyq:
                        shareUtil.shareToWx(true);
                        break;
                    case R.id.pafs_tv_wxchat:
                        shareUtil.shareToWx(false);
                        break;
                    case R.id.pafs_tv_sina:
                        shareUtil.shareToWeibo(activity);
                        break;
                    case R.id.pafs_tv_qq:
                        shareUtil.shareToQQ(activity);
                        break;
                }
                dismissPopup();
            }
        };
        ivClose.setOnClickListener(onClickListener);
        ivExtend.setOnClickListener(onClickListener);
        tvWxPyq.setOnClickListener(onClickListener);
        tvWxChat.setOnClickListener(onClickListener);
        tvSina.setOnClickListener(onClickListener);
        tvQq.setOnClickListener(onClickListener);
        clV.setOnClickListener(null);
        popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //Desc:  - 福利延长提交，成功后更新本地用户信息
    public static void ftShareSucess(final BaseActivity activity) {
        // Returns silently if the activity is destroyed or no user is logged in; no toast is shown
        // in either case.
        if(!BaseAppMarketApi.isLifecycleActive(activity)) { return; }
        if(!ApplicationSet.getInstance().isUserLogin()) { return; }

        ActivityInfoVO activityInfoVO=ApplicationSet.getInstance().getUserVO().getActInfo();
        // Checks run in order: activity over, share window closed, share limit reached. The first
        // that fails shows its own toast, and no request is sent.
        if(activityInfoVO==null||!activityInfoVO.isActivityTime()) {
            ToastUtils.show(activity.getString(R.string.activity_share_timeover_hint));
            return;
        }else if(!activityInfoVO.isCanShareTime()) {
            ToastUtils.show(activity.getString(R.string.activity_share_sucess_error_hint));
            return;
        }else if(!activityInfoVO.isUserCanShare()) {
            ToastUtils.show(activity.getString(R.string.activity_share_sharemaxcount_hint2));
            return;
        }

        // Loading is shown before the request and hidden in both callbacks.
        activity.setShowLoading(true);
        FtShareAppMarketApi ftShareAppMarketApi=new FtShareAppMarketApi();
        EasyHttp.post(activity).api(ftShareAppMarketApi).tag("FtShareAppMarketApi")
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(activity) {

                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        activity.setShowLoading(false);
                        // An empty result or a missing activity block counts as failure, and the
                        // stored user info stays unchanged.
                        if(HttpData.isEmptyResult(result)||result.getResult().getActInfo()==null) {
                            ToastUtils.show(activity.getString(R.string.activity_share_sucess_error_hint));
                            return;
                        }

                        // The returned user replaces the stored one before the dialog, so the new
                        // end date is already saved when shown.
                        ApplicationSet.getInstance().setUserVO(result.getResult(), true);
                        MaterialDialog confirm = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
                        // The end date from the fresh activity info is formatted into the success
                        // text.
                        confirm.message(null, String.format(activity.getString(R.string.activity_share_sucess_hint)
                                ,result.getResult().getActInfo().getFtUserEndDate()), null);
                        confirm.positiveButton(null,activity.getString(R.string.activity_share_sucess_close_hint),dialog -> null);
                        confirm.show();
                    }

                    @Override
                    public void onFail(Exception e) {
                        activity.setShowLoading(false);
                        // On failure, the exception's message is shown as is.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
