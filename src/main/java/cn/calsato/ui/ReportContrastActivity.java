/*
 * Shows the reports the user picked for comparison, lets each one be removed, and opens a web page
 * that compares them. The list arrives as a serializable extra and is shown in a RecyclerView. The
 * same list, minus any removed items, is sent back as the result when the screen closes.
 * Confirming checks that there are at least two items and that the user is a VIP member or has a
 * free comparison. It then builds a lawyer or law-firm comparison URL and opens it in
 * LawWebBrowserActivity before closing with an animation.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.report.ReportContrastAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.calsato.DataItemVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 报告对比界面
 */
public class ReportContrastActivity extends BaseActivity {

    public static final String CSTR_EXTRA_REPORTTYPE_STR = "reporttype";
    public static final String CSTR_EXTRA_SUBPAGETYPE_STR = "subpagetype";
    /**
     * The input list and the result list use the same key "datalist", so the caller reads the
     * edited list back under the name it sent.
     */
    public static final String CSTR_EXTEA_DATA_DATAITEMVOLIST = "datalist";
    public static final String CSTR_REULST_DATA_DATAITEMVOLIST = "datalist";

    @BindView(R.id.arc_v_bg)
    View mVBg;
    @BindView(R.id.arc_rv_datalist)
    RecyclerView mRvList;
    @BindView(R.id.arc_cl_content)
    ConstraintLayout mBottom;
    @BindView(R.id.arc_tv_title)
    TextView mTvTitle;

    /**
     * Used as the title of the upgrade dialog and of the browser page. It falls back to "对比" when
     * no "title" extra is given.
     */
    private String mContrastTitle;
    private ReportContrastAdapter mDataAdapter;
    private String mReportType;
    private String mSubPageType;
    /**
     * The working list. Cancelling an item removes it from here, and result() returns it.
     */
    private ArrayList<DataItemVO> mDatas;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_contrast;
    }

    @Override
    protected void initView(int savedInstanceState) {
        super.initView(savedInstanceState);
        setShowLoading(true);
        mContrastTitle = getIntent().getStringExtra("title");
        // With no title extra, the TextView keeps its layout text, and only the dialog and browser
        // use the default.
        if (!TextUtils.isEmpty(mContrastTitle)) {
            mTvTitle.setText(mContrastTitle);
        } else {
            mContrastTitle = "对比";
        }
        mReportType = getIntent().getStringExtra(CSTR_EXTRA_REPORTTYPE_STR);
        mSubPageType = getIntent().getStringExtra(CSTR_EXTRA_SUBPAGETYPE_STR);
        // Replaced with an empty list when absent, so the size checks and result() never see null.
        mDatas = (ArrayList<DataItemVO>) getIntent().getSerializableExtra(CSTR_EXTEA_DATA_DATAITEMVOLIST);
        if (mDatas == null) {
            mDatas = new ArrayList<DataItemVO>();
        }

        mDataAdapter = new ReportContrastAdapter(mReportType, mSubPageType);
        // Only the cancel button in each row is registered. Its handler clears the item's
        // selection, drops it from mDatas, then removes the row from the adapter.
        mDataAdapter.addChildClickViewIds(R.id.irc_tv_cancelcontrast);
        mDataAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view, position) -> {
            DataItemVO curInfo = (DataItemVO) adapter.getItem(position);
            cancelContrastData(curInfo);
            adapter.removeAt(position);
        }));
        mDataAdapter.setList(mDatas);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(mDataAdapter);
    }

    @Override
    protected void setStatusBarStatus() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    /**
     * 关闭
     * @param view
     */
    @OnClick(R.id.arc_iv_close)
    public void onCloseClick(View view) {
        // Taps that come too quickly after the previous one are ignored, so the close animation
        // does not start twice.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Closing still returns RESULT_OK with the current list, so items cancelled here also
        // reach the caller.
        result();
    }

    /**
     * 确定
     */
    @OnClick(R.id.arc_tv_ok)
    public void onEnterClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (isToLogin()) {
            return;
        }
        // Fewer than two items shows a toast and leaves the screen open; the size check alone
        // covers the empty case.
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() < 2) {
            ToastUtils.show("最少需要2条记录才能进行对比");
            return;
        }
        CalsatoUserInfoVO curUser = ApplicationSet.getInstance().getUserVO();
        // Users who are neither VIP members nor entitled to a free comparison get an upgrade
        // prompt instead. Neither dialog button sets a result or closes this screen.
        if (!curUser.isVipMember() && !curUser.isFreeCompareReport()) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, mContrastTitle);
            dialog.message(null, "此功能需要超级会员才可使用，是否现在升级为超级会员？", null);
            dialog.positiveButton(null, "升级为超级会员", (materialDialog) -> {
                startActivity(new Intent(this, MemberBuyActivity.class));
                return null;
            });
            dialog.negativeButton(null, "取消", (materialDialog) -> {
                return null;
            });
            dialog.show();
            return;
        }
        // The browser is started first, then result() sets the list and finishes this screen after
        // its exit animation.
        startContrast();
        result();
    }

    /**
     * 开始进行数据报告对比
     */
    private void startContrast() {
        if (mDatas == null || mDatas.isEmpty() || mDatas.size() < 2) {
            //不进行处理
            return;
        }
        String url = null;
        // The URL builder is chosen by report and sub-page type. If neither type matches, url
        // stays null and the toast below is shown.
        if (DataItemVO.isReportTypeLawyer(mReportType, mSubPageType)) {
            //如果是律师报告对比
            url = getLawyerContrastUrl();
        } else if (DataItemVO.isReportTypeLawfirm(mReportType, mSubPageType)) {
            //如果是律所报告对比
            url = getLawfirmContrastUrl();
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("未知的报告对比类型，请联系管理人员");
            return;
        }
        startActivity(LawWebBrowserActivity.newInstance(this, url, mContrastTitle));
    }

    /**
     * 获取律师报告对比数据URL
     * @return
     */
    private String getLawyerContrastUrl() {
        String url = UrlUtil.getUrl(mContext, R.string.url_calsato_report_compare_lawyer);
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        // Each item adds its encoded name and law-firm name followed by "::". For items A (firm F)
        // and B (firm G) this gives "users=A::F::B::G::" before trimming. Uri.encode escapes ':'
        // inside names, so "::" stays a separator.
        builder.append("users=");
        for (DataItemVO vo : mDatas) {
            builder.append(Uri.encode(vo.getName())).append("::").append(Uri.encode(vo.getLawFirmName())).append("::");
        }
        // Drops the trailing "::" left by the last item, giving "users=A::F::B::G".
        return builder.substring(0, builder.length() - 2);
    }

    /**
     * 获取律所报告对比数据URL
     * @return
     */
    private String getLawfirmContrastUrl() {
        String url = UrlUtil.getUrl(mContext, R.string.url_calsato_report_compare_lawfirm);
        StringBuilder builder = new StringBuilder(url);
        if (url.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        builder.append("users=");
        for (DataItemVO vo : mDatas) {
            // Only names are joined here: A and B give "users=A::B::", which is trimmed to
            // "users=A::B".
            builder.append(Uri.encode(vo.getName())).append("::");
        }
        return builder.substring(0, builder.length() - 2);
    }

    /**
     * Clears the selection flag on the shared item object so the caller sees it as unselected in
     * the returned data.
     */
    private void cancelContrastData(DataItemVO curInfo) {
        curInfo.setSel(false);
        mDatas.remove(curInfo);
    }

    private void result() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(CSTR_REULST_DATA_DATAITEMVOLIST, mDatas);
        setResult(RESULT_OK, resultIntent);
        dismiss();
    }

    public final void dismiss() {
        stopAnimation();
    }

    /**
     * The background fades over 300 ms while the panel slides down by its own height from 250 ms
     * to 500 ms. finish() is posted at 500 ms, and overridePendingTransition(0,0) stops a system
     * transition from playing over it.
     */
    private void stopAnimation() {
        mVBg.animate().alpha(0f).setDuration(300).start();
        mBottom.animate().translationY(mBottom.getHeight()).setStartDelay(250).setDuration(250).start();
        mBottom.postDelayed(() -> {
            finish();
            overridePendingTransition(0,0);
        } , 500);
    }

}
