/*
 * Shows a full-screen popup that asks the user to accept the privacy policy and reports the choice
 * to a listener. The constructor stores a request code and the listener. showPrivacyDialog builds
 * the popup through initPopView, then fills in the policy link line and the HTML permission list.
 * It wires both buttons to one click handler, which calls the listener with the stored code and 1
 * for agree or 0 for refuse, then dismisses the popup. The policy link is a NoUnderLineSpan that
 * opens the policy URL in LawWebBrowserActivity.
 */
package cn.calsato.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.calsato.R;
import cn.calsato.listener.ICommonResultListener;
import cn.calsato.ui.LawWebBrowserActivity;

import com.dorroza.lawlib.util.HtmlUtil;

import java.lang.reflect.Field;

/**
 * @Desc: 用户隐私展示弹窗
 */
public class PrivacyDialog {

    /**
     * Called as onResult(request code, 1 or 0, null) when one of the two buttons is pressed.
     */
    private ICommonResultListener mReultListener;
    /**
     * Passed back unchanged as the first callback argument, so a caller that shares one listener
     * across dialogs can tell which one answered.
     */
    private int mRequestCode;

    public PrivacyDialog(int requestCode, ICommonResultListener listener){
        this.mRequestCode = requestCode;
        this.mReultListener = listener;
    }

    /**
     * 显示用户隐私
     * @param activity
     */
    public void showPrivacyDialog(AppCompatActivity activity) {
        // Every view below is looked up inside this popup's content view, so the popup has to be
        // created first.
        PopupWindow popupWindow = initPopView(activity, R.layout.pop_user_privacy);
        View view = popupWindow.getContentView();
        TextView tv_bt_agree = view.findViewById(R.id.pur_bt_agree);
        TextView tv_bt_unagree = view.findViewById(R.id.pur_bt_unagree);
        View bgView = view.findViewById(R.id.pur_v_bg);
        ConstraintLayout clPanel = view.findViewById(R.id.pur_cl);
        TextView tv_Privacy = view.findViewById(R.id.pur_privacy);
        setPrivacyTextView(activity, tv_Privacy);
        TextView tv_permissionuseinfo = view.findViewById(R.id.pur_tv_permissionuseinfo);
        tv_permissionuseinfo.setText(HtmlUtil.fromHtml(getPermissionUseInfo()));
        //各种点击事件
        View.OnClickListener listener = v -> {
            // Both buttons share this handler, so the view id picks the branch; any other id falls
            // through and leaves the popup open.
            if (v.getId() == R.id.pur_bt_agree) {
                //通过
                mReultListener.onResult(mRequestCode, 1, null);
                popupWindow.dismiss();
            } else if (v.getId() == R.id.pur_bt_unagree) {
                //拒绝
                if (mReultListener != null) {
                    mReultListener.onResult(mRequestCode, 0, null);
                    popupWindow.dismiss();
                }
            }
        };

        tv_bt_agree.setOnClickListener(listener);
        tv_bt_unagree.setOnClickListener(listener);
        clPanel.setOnClickListener(null);
        bgView.setOnClickListener(null);

        // Shown centred on the activity's decor view. Because it is sized to the display and laid
        // out in screen, it covers the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns HTML with three headings for storage, device information and camera, each followed
     * by one paragraph. HtmlUtil.fromHtml turns it into styled text for the permission TextView.
     */
    private String getPermissionUseInfo() {
        StringBuilder sbPermisInfo = new StringBuilder();

        sbPermisInfo.append("<H4>1.存储权限</H4><br/>");
        sbPermisInfo.append("<p>开启权限后，可在得一策中实现报告文件存储，基础服务需要用到该权限。</p><br/>");
        sbPermisInfo.append("<H4>2.设备信息</H4><br/>");
        sbPermisInfo.append("<p>开启权限后，用于采集设备基础信息，以便提供设备应用性能监控服务，为用户提供完善、优质的服务。</p><br/>");
        sbPermisInfo.append("<H4>3.相机权限</H4><br/>");
        sbPermisInfo.append("<p>用于修改和上传用户头像以及反馈系统问题可能会使用的权限，方便提供优质的服务和功能。</p><br/>");

        return sbPermisInfo.toString();
    }

    /**
     * Span bounds come from the builder's length at run time. Here the prefix is 9 characters and
     * the title 6, so the span covers 9 to 15 and both brackets stay unstyled. Editing the prefix
     * keeps the span aligned.
     */
    private void setPrivacyTextView(AppCompatActivity act, TextView tv_PrivacyText){
        StringBuilder sbStr = new StringBuilder();
        sbStr.append("更多详情，请查阅《");
        int noLineSpanStartInde = sbStr.length();
        sbStr.append("用户隐私政策");
        int noLineSpanEndIndex = sbStr.length();
        sbStr.append("》");

        SpannableString spannableString = new SpannableString(sbStr.toString());
        NoUnderLineSpan noLineSpan = new NoUnderLineSpan(act, act.getString(R.string.url_user_privacy), "用户隐私协议");
        spannableString.setSpan(noLineSpan, noLineSpanStartInde, noLineSpanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_PrivacyText.setText(spannableString);
        // LinkMovementMethod is what sends taps on the span to NoUnderLineSpan.onClick; without it
        // the text is drawn but does not respond.
        tv_PrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Creates a focusable popup sized to the display's full pixel width and height, and turns off
     * dismissal by outside touches.
     */
    private PopupWindow initPopView(Activity context, int resouceId) {
        View view = View.inflate(context, resouceId, null);
        int popwidth = context.getResources().getDisplayMetrics().widthPixels;
        int popHeight = context.getResources().getDisplayMetrics().heightPixels;
        final PopupWindow popupWindow = new PopupWindow(view, popwidth, popHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // 允许弹窗铺满整个屏幕
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return popupWindow;
    }

    /**
     * URLSpan whose text is drawn with no underline in a fixed colour. A tap starts
     * LawWebBrowserActivity with the stored URL and title instead of the default URL handling.
     */
    public static class NoUnderLineSpan extends URLSpan {
        private Context mContext;
        private String mUrl;
        private String mTitle;

        public NoUnderLineSpan(Context context, String url, String title) {
            super(url);
            this.mContext = context;
            this.mUrl = url;
            this.mTitle = title;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the standard link colour and underline first, and the two calls after
            // it override both, so the order matters.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#d63537"));
        }

        @Override
        public void onClick(@NonNull View widget) {
            // mContext must be able to start an activity; setPrivacyTextView passes the showing
            // activity.
            Intent intent = LawWebBrowserActivity.newInstance(mContext, mUrl, mTitle);
            mContext.startActivity(intent);
        }
    }

}
