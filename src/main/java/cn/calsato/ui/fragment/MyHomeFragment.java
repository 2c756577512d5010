/*
 * Renders the personal home screen for a logged-in user or a guest, and sends its taps on to other
 * screens. On view creation it sets up the title bar and pull-to-refresh, then fills the activity
 * banner and the user panel from state cached in ApplicationSet. getUserInfo fetches fresh user
 * info, stores it in ApplicationSet and posts the stored object on RxBus. showUserInfo reads only
 * that cache, and it reruns when RxBus delivers "userinfochange" or "deyiceuic". Each click
 * handler first drops rapid repeat taps, then most of them require login through isToLogin before
 * starting an activity.
 */
package cn.calsato.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetUserInfoAppMarketApi;
import cn.calsato.ui.CommonTabActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.MemberBuyActivity;
import cn.calsato.ui.MyEnvelopeActivity;
import cn.calsato.ui.MyInvoiceActivity;
import cn.calsato.ui.SettingActivity;
import cn.calsato.ui.UserInfoActivity;
import cn.calsato.ui.act.DoubleWelfareActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.ActivityD11InfoVO;
import cn.calsato.vo.ActivityInfoVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.ReportDownFileInfoVO;
import cn.calsato.vo.calsato.UserVO;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;

/**
 * desc:我的主页
 */
public class MyHomeFragment extends BaseFragment {

    @BindView(R.id.fmh_v_top)
    View mVTop;
    /**
     * Each exit path of getUserInfo clears this spinner, including the early return for guests, so
     * it cannot stay spinning.
     */
    @BindView(R.id.fmh_srl_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.fmh_tv_name)
    TextView mTvName;
    @BindView(R.id.fmh_iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.fmh_tv_myreport)
    TextView mTvMyReport;
    @BindView(R.id.fmh_tv_myknowledge)
    TextView mTvMyKnowledge;
    @BindView(R.id.fmh_cl_activityinfo)
    View mVActivityInfo;
    @BindView(R.id.fmh_tv_enddatehint)
    TextView mTvActivityEndDateHint;
    @BindView(R.id.fmh_tv_userenddate)
    TextView mTvActivityUserEndDate;
    @BindView(R.id.fmh_tv_ftextend)
    TextView mTvActivityFtExtend;
    @BindView(R.id.fmh_tv_member_activityinfo)
    TextView mTvMemberActivityInfo;
    @BindView(R.id.fmh_iv_icon_message)
    ImageView mIvMessage;
    @BindView(R.id.fmh_iv_vip)
    ImageView mIvVip;
    @BindView(R.id.fmh_iv_icon_border)
    ImageView mIvIconBorder;
    @BindView(R.id.fmh_tv_member_content)
    TextView mTvMemberContent;
    @BindView(R.id.fmh_tv_member_extend)
    TextView mTvMemberExtend;
    @BindView(R.id.fmh_iv_icon_welfare)
    ImageView mIvWelfare;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_myhome_member;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields below are read only after the base class has built the view from
        // getLayoutResId, so this call has to come first.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImmersionBar.setTitleBar(MyHomeFragment.this, mVTop);

        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // A manual pull passes true so the user gets a success or failure toast, while onResume
        // passes false and refreshes silently.
        mRefreshLayout.setOnRefreshListener(() -> getUserInfo(true));
        // Both fill the screen from cached state without a network call, so content appears before
        // any request returns.
        showActivtyInfo();
        showUserInfo();

        return view;
    }

    /**
     * The banner text shows only when the singleton exists, the activity is in its time window and
     * the description is non-empty. In every other case the view is hidden, so text from an
     * earlier call cannot linger.
     */
    private void showActivtyInfo() {
        ActivityD11InfoVO activityInfo = ActivityD11InfoVO.getInstance(mContext);
        if (activityInfo != null && activityInfo.isActivityTime() && !TextUtils.isEmpty(activityInfo.getActivtyDesc())) {
            mTvMemberActivityInfo.setText(activityInfo.getActivtyDesc());
            mTvMemberActivityInfo.setVisibility(View.VISIBLE);
        } else {
            mTvMemberActivityInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the current user from the server into ApplicationSet. If isToLogin reports true, no
     * request is sent, and the spinner is stopped here because no callback would clear it.
     */
    private void getUserInfo(boolean showHint) {
        if (isToLogin()) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        EasyHttp.post(MyHomeFragment.this)
                .api(new GetUserInfoAppMarketApi())
                .tag("getUserInfo")
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> data) {
                        mRefreshLayout.setRefreshing(false);
                        // An empty result ends here and the cached user is not replaced; a failure
                        // toast shows only when a hint was asked for.
                        if (HttpData.isEmptyResult(data)) {
                            if (showHint) {
                                ToastUtils.show("获取个人信息失败");
                            }
                            return;
                        }
                        ApplicationSet.getInstance().setUserVO(data.getResult(), false);
                        // Posts the object ApplicationSet now holds rather than the raw response,
                        // so subscribers see the same instance that showUserInfo reads.
                        RxBus.get().post("deyiceuig", ApplicationSet.getInstance().getUserVO());
                        if (showHint) {
                            ToastUtils.show("个人信息已更新");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The exception message is toasted only for a manual pull; background
                        // refreshes fail silently.
                        mRefreshLayout.setRefreshing(false);
                        if (showHint) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests skip the request entirely, so returning to this screen does not run the isToLogin
        // path inside getUserInfo.
        if (ApplicationSet.getInstance().isUserLogin()) {
            getUserInfo(false);
        }
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        // Chooses between two full states, logged-in and guest, and sets every panel widget in
        // each branch so that switching users leaves no stale values.
        boolean islogin = ApplicationSet.getInstance().isUserLogin();
        if (islogin) {
            CalsatoUserInfoVO userInfoVO = ApplicationSet.getInstance().getUserVO();

            // The knowledge count adds app count and favorite count, so 3 apps and 5 favorites
            // show "8".
            mTvMyKnowledge.setText(String.valueOf(userInfoVO.getAppCount() + userInfoVO.getFavorCount()));
            // When the nickname is empty, the phone number is shown instead.
            mTvName.setText(TextUtils.isEmpty(userInfoVO.getNickName()) ? userInfoVO.getPhone() : userInfoVO.getNickName());

            UserVO userVO = ApplicationSet.getInstance().getCalsatoUserVO();
            // Report count is the downloaded report files stored for this user id plus favorited
            // reports, e.g. 2 downloads and 4 favorites show "6". Without a calsato UserVO it shows
            // "0" even if downloads exist.
            int num = ReportDownFileInfoVO.getReportDownFileList(mContext, ApplicationSet.getInstance().getUserId_2()).size();
            mTvMyReport.setText(userVO == null ? "0" : String.valueOf(num + userVO.getFavreportNumber()));
            GlideUtil.loadCircleImage(mContext, userInfoVO.getAvatar(), mIvIcon, R.drawable.icon_user_def);
            // A current VIP gets the crown border and a renew prompt that shows the membership end
            // date formatted by TimeUtil.
            if (userInfoVO.isVipMember()) {
                mIvIconBorder.setImageResource(R.drawable.icon_pi_hg_j);
                mIvIconBorder.setVisibility(View.VISIBLE);
                mIvVip.setImageResource(R.drawable.icon_pi_vipuser);

                mTvMemberExtend.setText("马上续费");
                mTvMemberContent.setText(String.format("超级会员至%s", TimeUtil.getDateStr(userInfoVO.getMemberEndTime())));
            } else {
                mIvIconBorder.setImageResource(R.drawable.icon_pi_hg_y);
                mIvIconBorder.setVisibility(View.VISIBLE);
                mIvVip.setImageResource(R.drawable.icon_pi_normaluser);

                // An empty end time means the user was never a member, so the prompt offers to
                // open a membership. A non-empty end time means the membership lapsed, so the
                // prompt offers renewal and shows the expiry date.
                if (TextUtils.isEmpty(userInfoVO.getMemberEndTime())) {
                    mTvMemberExtend.setText("马上开通");
                    mTvMemberContent.setText("开通超级会员 尊享多重特权");
                } else {
                    mTvMemberExtend.setText("马上续费");
                    mTvMemberContent.setText(String.format("超级会员已于%s到期", TimeUtil.getDateStr(userInfoVO.getMemberEndTime())));
                }
            }
            ActivityInfoVO activityInfo = userInfoVO.getActInfo();
            // The activity panel needs activity info that is either in its activity window or in
            // the user's free period. Otherwise the whole container is hidden.
            if (activityInfo != null && (activityInfo.isActivityTime() || activityInfo.isUserFreeTime())) {
                mTvActivityUserEndDate.setText(activityInfo.getFtUserEndDate());
                mTvActivityFtExtend.setVisibility(activityInfo.isUserCanShare() ? View.VISIBLE : View.GONE);
                // The end-date hint appears only when the user can neither share nor is in a free
                // period. For example, canShare false and freeTime false show the hint; canShare
                // true shows the extend button and hides the hint.
                mTvActivityEndDateHint.setVisibility(!(activityInfo.isUserCanShare() || activityInfo.isUserFreeTime()) ? View.VISIBLE : View.GONE);
                mVActivityInfo.setVisibility(View.VISIBLE);
            } else {
                mVActivityInfo.setVisibility(View.GONE);
            }

            int count = userInfoVO.getUnreadCount();
            // Any positive unread count switches the message icon to its "new" variant; zero or a
            // negative count shows the plain icon.
            mIvMessage.setImageResource(count > 0 ? R.drawable.icon_message_new : R.drawable.icon_message);
        } else {
            // Guest state puts placeholders in the name and counts, hides the avatar border and
            // activity panel, and resets the member texts and message icon, so nothing from a
            // previous login stays on screen.
            mTvName.setText("登录/注册");
            mIvIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_my_photo_default));
            mTvMyReport.setText("--");
            mTvMyKnowledge.setText("--");
            mVActivityInfo.setVisibility(View.GONE);

            mIvIconBorder.setVisibility(View.GONE);
            mIvVip.setImageResource(R.drawable.icon_pi_nologinuser);
            mTvMemberExtend.setText("马上开通");
            mTvMemberContent.setText("开通超级会员 尊享多重特权");
            mIvMessage.setImageResource(R.drawable.icon_message);
        }
    }

    /**
     * rxbus 监听用户信息的变更
     *
     * @param o 事件内容(未使用)
     */
    @Subscribe(tags = {@Tag("userinfochange")}, thread = EventThread.MAIN_THREAD)
    public void userInfoChange(Object o) {
        showUserInfo();
    }

    @Subscribe(tags = {@Tag("deyiceuic")}, thread = EventThread.MAIN_THREAD)
    public void calsatoUserInfoChange(Object o) {
        showUserInfo();
    }

    @OnClick(R.id.fmh_iv_icon_welfare)
    public void onWelfareClick() {
        // The fast-click guard runs before the login check, so a double tap cannot open the login
        // flow or the welfare screen twice.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (isToLogin()) {
            return;
        }
        LawClickUtil.addEvent("click", "MyHomeAct0805");
        startActivity(new Intent(mContext, DoubleWelfareActivity.class));
    }

    @OnClick(R.id.fmh_tv_ftextend)
    public void onActivityFtExtendClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        LawClickUtil.addEvent("click", "MyHomeActivtyExtend");
        startActivity(new Intent(mContext, DoubleWelfareActivity.class));
    }

    private void activityFtDetail() {
        String url = getString(R.string.url_activity_ft_detail_shareextend);
        startActivity(LawWebBrowserActivity.newInstance(getActivity(), url,
                getString(R.string.activity_detail_title)));
    }

    @OnClick({R.id.fmh_tv_member_extend, 2131231454})
    public void onMemberExtendClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (isToLogin()) {
            return;
        }
        startActivity(new Intent(mContext, MemberBuyActivity.class));
    }

    @OnClick({R.id.fmh_ll_myorder, R.id.fmh_ll_myinvoice, R.id.fmh_ll_redenvelopes, R.id.fmh_ll_setting,
            R.id.fmh_cl_myreport, R.id.fmh_cl_myapp, R.id.fmh_iv_icon, R.id.fmh_tv_name,
            R.id.fmh_iv_icon_message, R.id.fmh_ll_history})
    public void onClick(View view) {
        // Shared handler for the panel rows and header. The id is compared in order, and each
        // destination except settings requires login first.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        int id = view.getId();
        // Tapping either the avatar or the name opens UserInfoActivity in its personal-info mode,
        // with the title taken from resources.
        if (id == R.id.fmh_iv_icon || id == R.id.fmh_tv_name) {
            if (isToLogin()) {
                return;
            }
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.CSTR_EXTRA_SHOWTYPE_INT, UserInfoActivity.CINT_SHOWTYPE_PINFO);
            intent.putExtra("title", getString(R.string.pl_title_pinfo));
            startActivity(intent);
        } else if (id == R.id.fmh_iv_icon_message) {
            if (isToLogin()) {
                return;
            }
            // The 0 passed here is the same value every time this icon is tapped; its meaning is
            // defined by CommonTabActivity.
            CommonTabActivity.showMyMessage(mContext, 0);
        } else if (id == R.id.fmh_cl_myapp) {
            if (isToLogin()) {
                return;
            }
            LawClickUtil.addEvent("click", "MyKnowladge");
            CommonTabActivity.showMyKnowledge(mContext);
        } else if (id == R.id.fmh_cl_myreport) {
            if (isToLogin()) {
                return;
            }
            CommonTabActivity.showMyReport(mContext);
        } else if (id == R.id.fmh_ll_history) {
            if (isToLogin()) {
                return;
            }
            CommonTabActivity.showNewsHistory(mContext);
        } else if (id == R.id.fmh_ll_myinvoice) {
            if (isToLogin()) {
                return;
            }
            startActivity(new Intent(mContext, MyInvoiceActivity.class));
        } else if (id == R.id.fmh_ll_myorder) {
            if (isToLogin()) {
                return;
            }
            CommonTabActivity.showMyOrder(mContext);
        } else if (id == R.id.fmh_ll_redenvelopes) {
            if (isToLogin()) {
                return;
            }
            startActivity(new Intent(mContext, MyEnvelopeActivity.class));
        } else if (id == R.id.fmh_ll_setting) {
            // Settings is the only destination in this handler reachable without logging in.
            startActivity(new Intent(mContext, SettingActivity.class));
        }
    }

    @OnClick(2131231460)
    public void onContactusClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(LawWebBrowserActivity.newInstance(mContext,
                UrlUtil.getUrl(mContext, R.string.url_calsato_contact_us), "联系我们"));
    }

    @OnClick(2131231461)
    public void onFeedbackClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (isToLogin()) {
            return;
        }
        startActivity(LawWebBrowserActivity.newInstance(mContext,
                UrlUtil.getUrl(mContext, R.string.url_calsato_feedback), "意见反馈"));
    }
}
