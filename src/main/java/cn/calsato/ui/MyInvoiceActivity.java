/*
 * Shows the invoice menu screen and routes its three entries. Two of the entries open
 * CommonTabActivity with three tabs each, one for invoicing orders and one for invoice history.
 * The third entry opens a web page with the invoicing instructions. Each tab screen is described
 * entirely by intent extras: a title, a list of fragment class names and a parallel list of tab
 * titles.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.ui.fragment.HistoryKnowledgeOrderFragment;
import cn.calsato.ui.fragment.HistoryMemberOrderFragment;
import cn.calsato.ui.fragment.HistoryReportOrderFragment;
import cn.calsato.ui.fragment.InvoicingKnowledgeOrderFragment;
import cn.calsato.ui.fragment.InvoicingMemberOrderFragment;
import cn.calsato.ui.fragment.InvoicingReportOrderFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class MyInvoiceActivity extends BaseActivity {


    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        initCommonToolBar("我的发票");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_invoice;
    }

    @OnClick({R.id.ami_ll_myinvoice, R.id.ami_ll_history, R.id.ami_ll_instructions})
    public void onClick(View v) {
        // Repeat taps flagged by isFastClick() are logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // There is no default branch, so an unlisted id does nothing.
        switch (v.getId()) {
            case R.id.ami_ll_myinvoice://我的开票
                myInvoiceClick();
                break;
            case R.id.ami_ll_history://开票历史
                myHistoryClick();
                break;
            case R.id.ami_ll_instructions://开票说明
                // newInstance builds the Intent from this activity, the resolved instructions URL
                // and the page title.
                startActivity(LawWebBrowserActivity.newInstance(
                        this,
                        UrlUtil.getUrl(this, R.string.url_calsato_invoice_intro),
                        "开票说明"));
                break;
        }
    }

    //开票历史页面
    private void myHistoryClick() {
        // Nothing opens when isToLogin() returns true.
        if (isToLogin()) {
            return;
        }
        Intent intent1 = new Intent(mContext, CommonTabActivity.class);
        intent1.putExtra("title", getString(R.string.mn_tv_history));
        ArrayList<String> fragmentList1 = new ArrayList<>();
        // Fragment classes are sent as class-name strings, and the order of the list sets the
        // order of the tabs.
        fragmentList1.add(HistoryMemberOrderFragment.class.getName());
        fragmentList1.add(HistoryReportOrderFragment.class.getName());
        fragmentList1.add(HistoryKnowledgeOrderFragment.class.getName());

        intent1.putStringArrayListExtra("tabfragmentclass", fragmentList1);

        // Titles are added in the same member, report, knowledge order as the fragments, so index
        // 0 of both lists describes the member tab.
        ArrayList<String> titleList1 = new ArrayList<>();
        titleList1.add(getString(R.string.mr_tv_member));
        titleList1.add(getString(R.string.mr_tv_report));
        titleList1.add(getString(R.string.mr_tv_knowledge));
        intent1.putStringArrayListExtra("tabtitles", titleList1);

        startActivity(intent1);
    }

    //我的开票界面的显示
    private void myInvoiceClick() {
        if (isToLogin()) {
            return;
        }
        // Uses the same extra keys and tab titles as myHistoryClick. Only the screen title and the
        // three invoicing fragment classes differ.
        Intent intent = new Intent(mContext, CommonTabActivity.class);
        intent.putExtra("title", getString(R.string.mn_tv_invoice));
        ArrayList<String> fragmentList = new ArrayList<>();
        fragmentList.add(InvoicingMemberOrderFragment.class.getName());
        fragmentList.add(InvoicingReportOrderFragment.class.getName());
        //Knowledge
        fragmentList.add(InvoicingKnowledgeOrderFragment.class.getName());

        intent.putStringArrayListExtra("tabfragmentclass", fragmentList);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.mr_tv_member));
        titleList.add(getString(R.string.mr_tv_report));
        titleList.add(getString(R.string.mr_tv_knowledge));
        intent.putStringArrayListExtra("tabtitles", titleList);

        startActivity(intent);
    }
}
