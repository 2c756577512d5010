/*
 * Collects invoice details for one or more orders and submits them to one of two backend APIs.
 * initView reads the order type, order ids and total from the launching intent, formats the total
 * to two decimals, and refills the form from values cached by DiskCacheUtil. Clicks switch between
 * enterprise and personal mode, open the title history screen, or start submission. operInvoice
 * validates the fields and shows a confirmation dialog; its positive button saves the inputs and
 * then calls either the app-market request or the calsato request. Both requests close the screen
 * on success and only show a toast on failure.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.http.request.ApplyInvoiceAppMarketApi;
import cn.calsato.http.request.calsato.ApplyInvoiceCalsatoApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.calsato.InvoiceVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Locale;

/**
 * @desc  : 开票
 **/
public class InvoicingBillActivity extends BaseActivity {
    /**
     * Labels for the two invoice types; the same literal values are what the code sends as the
     * company type and passes to the history screen.
     */
    public final static String CSTR_COMPANYTYPE_PER = "个人";
    public final static String CSTR_COMPANYTYPE_ENT = "企业";

    /**
     * Intent extra keys. The order type is read as an int: 2 and 3 go to the app-market API, and
     * any other value, including the default 1, goes to the calsato API.
     */
    public final static String CSTR_EXTRA_ORDER_TYPE_INT = "INVOICE";
    public final static String CSTR_EXTRA_ORDERIDS = "orderId";
    public final static String CSTR_EXTRA_TOTAL_DOUBLE = "total";


    /**
     * Opens the history title picker, and is shown only in enterprise mode.
     */
    @BindView(R.id.aib_iv_name)
    ImageView mIvName;
    @BindView(R.id.aib_tv_taxpayer)
    TextView mTvTaxpayer;

    /**
     * Taxpayer number input; in personal mode it is hidden, skipped by validation and sent as an
     * empty string.
     */
    @BindView(R.id.aib_et_taxpayer)
    EditText mEtTaxpayer;
    /**
     * Divider hidden and shown together with the taxpayer row.
     */
    @BindView(R.id.aie_v_line3)
   View mVLine3;
    @BindView(R.id.aib_tv_enterprise)
    TextView mTvEnterprise;
    @BindView(R.id.aib_tv_personal)
    TextView mTvPersonal;
    /**
     * Read-only display of the formatted total with a currency sign in front.
     */
    @BindView(R.id.aib_et_amount)
    TextView mTvAmount;
    @BindView(R.id.aib_et_name)
    EditText mEtName;
    /**
     * Its text is sent as the invoiced project or service to both APIs, and this screen never
     * edits it.
     */
    @BindView(R.id.aib_et_server)
    TextView mTvServer;
    @BindView(R.id.aib_et_email)
    EditText mEtEmail;
    /**
     * True for enterprise mode and false for personal; it decides which cache keys, which
     * validation and which request fields apply.
     */
    private boolean mSelectCompany;
    private String mOrderId;
    private int mOrderType;
    /**
     * Total formatted to two decimals with Locale.US, so the separator is always a dot (12.5
     * becomes 12.50); it is sent as the amount to both APIs.
     */
    private String mTotal;
    /**
     * Lets the cache refill in updateSelectEntOrPer run only on the first type switch.
     */
    private boolean mIsFirstChange;




    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        initCommonToolBar("填写发票信息");
        setShowLoading(true);
        mSelectCompany = true;
        mIsFirstChange = true;
        // A missing extra gives 1, which routes the submission to the calsato API.
        mOrderType = getIntent().getIntExtra(CSTR_EXTRA_ORDER_TYPE_INT, 1);
        mOrderId = getIntent().getStringExtra(CSTR_EXTRA_ORDERIDS);

        // A missing total defaults to 0 and is shown as 0.00.
        mTotal = String.format(Locale.US, "%.2f", getIntent().getDoubleExtra(CSTR_EXTRA_TOTAL_DOUBLE, 0));
        mTvAmount.setText("¥" + mTotal);

        // Runs while mSelectCompany is still true, so only the enterprise cache keys are read at
        // start.
        initLastInput();

    }

    /**
     * 初始化上一次的输入
     *
     * @reutrn void
     */

    private void initLastInput() {
        // The email is restored in either mode. Each cached value fills a field only if that field
        // is still empty, so text the user has already typed is never overwritten.
        String lastEmail = DiskCacheUtil.getInstance().getData("invoicemail", "");
        if (!TextUtils.isEmpty(lastEmail)
                && TextUtils.isEmpty(mEtEmail.getText().toString())) {
            mEtEmail.setText(lastEmail);
        }


        // Enterprise mode restores both the name and the taxpayer number; personal mode restores
        // only the name, from a separate key.
        if (mSelectCompany) {
            String lastEntName = DiskCacheUtil.getInstance().getData("invoiceentname", "");

            if (!TextUtils.isEmpty(lastEntName)
                    && TextUtils.isEmpty(mEtName.getText().toString())) {
                mEtName.setText(lastEntName);
            }

            String lastTaxpayer = DiskCacheUtil.getInstance().getData("invoiceenttaxpayer", "");
            if (!TextUtils.isEmpty(lastTaxpayer)
                    && TextUtils.isEmpty(mEtTaxpayer.getText().toString())) {
                mEtTaxpayer.setText(lastTaxpayer);
            }
        } else {
            String lastPerName = DiskCacheUtil.getInstance().getData("invoiceper", "");

            if (!TextUtils.isEmpty(lastPerName)
                    && TextUtils.isEmpty(mEtName.getText().toString())) {
                mEtName.setText(lastPerName);
            }
        }

    }

    /**
     * 保存上一次的输入信息
     *
     * @reutrn void
     */

    private void saveLastInput() {
        // Writes under the keys that initLastInput reads. Enterprise and personal names are stored
        // apart, so each mode restores its own name.
        if (mSelectCompany) {
            DiskCacheUtil.getInstance().setData("invoiceentname", mEtName.getText().toString(), false);
            DiskCacheUtil.getInstance().setData("invoiceenttaxpayer", mEtTaxpayer.getText().toString(), false);
        } else {
            DiskCacheUtil.getInstance().setData("invoiceper", mEtName.getText().toString(), false);
        }

        DiskCacheUtil.getInstance().saveData("invoicemail", mEtEmail.getText().toString());

    }

    /**
     * Handles the four clickable views that InvoicingBillActivity_ViewBinding wires to this
     * method.
     */
    @OnClick({R.id.aib_iv_name, R.id.aib_tv_oper, R.id.aib_tv_enterprise, R.id.aib_tv_personal})
    public void onClick(View view) {
        //多次点击
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        switch (view.getId()) {
            case R.id.aib_iv_name:
                // The current mode is passed so that the history list is fetched for that company
                // type; the chosen entry comes back through onActivityResult with the same request
                // code.
                Intent intent = new Intent(mContext, InvoicingBillHistoryActivity.class);
                intent.putExtra(InvoicingBillHistoryActivity.CSTR_INTENT_PARAM_COMPANY_TYPE, mSelectCompany ? "企业" : "个人");
                startActivityForResult(intent, CINT_ACTIVITY_REQUESTCODE_INVOICVO);
                break;
            case R.id.aib_tv_enterprise:
                // Switching mode keeps the field contents; updateSelectEntOrPer only changes the
                // visibility, the hint and the radio icons.
                mSelectCompany = true;
                updateSelectEntOrPer();
                break;
            case R.id.aib_tv_personal:
                mSelectCompany = false;
                updateSelectEntOrPer();
                break;

            case R.id.aib_tv_oper:
                operInvoice();
                break;
            default:
                break;
        }
    }


    /**
     * 开票
     *
     * @reutrn void
     */

    private void operInvoice() {
        // Builds the confirmation text while it validates. Each failed check shows a toast and
        // returns before the dialog opens, so nothing is sent.
        StringBuilder msgStrBuilder = new StringBuilder();
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtils.show("请输入发票抬头");
            return;
        }
        msgStrBuilder.append("发票抬头：").append(mEtName.getText().toString());

        if (mSelectCompany) {
            // The taxpayer number is checked only in enterprise mode.
            if (!StringUtil.validateTaxpayer(mEtTaxpayer.getText().toString())) {
                ToastUtils.show("请输入有效的纳税人识别号");
                return;
            }
            msgStrBuilder.append("\n").append("纳税人识别号：").append(mEtTaxpayer.getText().toString());

        }
        if (!StringUtil.validateEmail(mEtEmail.getText().toString())) {
            ToastUtils.show("请输入有效邮箱地址");
            return;
        }

        msgStrBuilder.append("\n").append("电子邮箱：").append(mEtEmail.getText().toString());

        // Touching outside does not dismiss the dialog, so the user has to choose confirm or
        // cancel.
        MaterialDialog dialog = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelOnTouchOutside(false);
        dialog.title(null, "开票确认");
        dialog.message(null, msgStrBuilder.toString(), null);
        dialog.positiveButton(null, "确认提交",
                (materialDialog) -> {
                    // Inputs are cached before the request starts, so they are kept even if the
                    // request fails.
                    saveLastInput();
                    //此两种开票 调用appmarket接口开票
                    if (mOrderType == 2 || mOrderType == 3) {
                        // Types 2 and 3 each map to a fixed category string, which is passed as
                        // orderCategary; for example, type 3 sends the first string.
                        getApplyInvoiceMarketApi(mOrderId, mTotal, mOrderType == 3 ?
                                "210909BBN1RFDN9P" : "210909BBR1C0TF80");


                    } else {
                        getApplyInvoiceCalsato();
                    }


                    return null;
                });


        // Cancel has no callback, so it only closes the dialog.
        dialog.negativeButton(null, "取消", null);
        dialog.show();
    }


    /**
     * 设置选择的企业或个人
     *
     * @reutrn void
     */

    public void updateSelectEntOrPer() {
        // Swaps the radio icons, and shows or hides the history button and the taxpayer row, to
        // match mSelectCompany.
        Drawable selDrawable = getDrawable(R.drawable.icon_radio_sel);
        Drawable normalDrawable = getDrawable(R.drawable.icon_radio);

        if (mSelectCompany) {
            mTvEnterprise.setCompoundDrawablesRelativeWithIntrinsicBounds(selDrawable, null, null, null);
            mTvPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(normalDrawable, null, null, null);
            mIvName.setVisibility(View.VISIBLE);
            mTvTaxpayer.setVisibility(View.VISIBLE);
            mEtTaxpayer.setVisibility(View.VISIBLE);
            mVLine3.setVisibility(View.VISIBLE);
            mEtName.setHint("请输入企业名称");
        } else {
            mTvPersonal.setCompoundDrawablesRelativeWithIntrinsicBounds(selDrawable, null, null, null);
            mTvEnterprise.setCompoundDrawablesRelativeWithIntrinsicBounds(normalDrawable, null, null, null);
            mIvName.setVisibility(View.GONE);
            mIvName.setVisibility(View.GONE);
            mTvTaxpayer.setVisibility(View.GONE);
            mEtTaxpayer.setVisibility(View.GONE);
            mVLine3.setVisibility(View.GONE);
            mEtName.setHint("请输入姓名");
        }

        // On the first switch only, refills the form from the cache for the new mode. Filling
        // skips fields that are not empty, so if a cached enterprise name already fills the name
        // field, switching to personal leaves it unchanged.
        if (mIsFirstChange) {
            mIsFirstChange = false;
            initLastInput();
        }

    }


    /**
     * 请求开票接口
     *
     * @reutrn void
     */

    public void getApplyInvoiceCalsato() {

        // The mTvServer text is sent whatever the selected type; the taxpayer text only for an enterprise.
        ApplyInvoiceCalsatoApi api = new ApplyInvoiceCalsatoApi.Builder().build(mOrderId,
                mSelectCompany ? "企业" : "个人", mEtName.getText().toString(),
                mSelectCompany ? mEtTaxpayer.getText().toString() : "",
                mTvServer.getText().toString(), mTotal, mEtEmail.getText().toString());

        // Posts through the calsato channel; the response body is taken as a raw String and not
        // inspected. On failure the screen stays open with the entered values, so the user can
        // submit again.
        EasyHttp.postEx(this, "calsato")
                .api(api)
                .tag("getApplyInvoiceCalsato")
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String s) {
                        ToastUtils.show("申请开票成功,请稍后在开票历史中查看或您填报的邮箱中进行查收");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("开票失败:" + e.getMessage());
                    }
                });

    }

    /**
     * 调用appmarket开票
     *
     * @param orderIds      订单id
     * @param amount        开票金额
     * @param orderCategary 订单类别
     * @return void
     */


    private void getApplyInvoiceMarketApi(String orderIds, String amount, String orderCategary) {
        // Fills the app-market request from the current form; the amount and order ids come from
        // the caller, and the taxpayer number is blank in personal mode.
        ApplyInvoiceAppMarketApi api = new ApplyInvoiceAppMarketApi();
        api.setAmount(amount);
        api.setCompanyName(mEtName.getText().toString());
        api.setCompanyType(mSelectCompany ? "企业" : "个人");
        api.setOrderIds(orderIds);
        api.setEmail(mEtEmail.getText().toString());

        api.setProject(mTvServer.getText().toString());
        api.setTaxIdentity(mSelectCompany ? mEtTaxpayer.getText().toString() : "");
        api.setOrderCategary(orderCategary);

        // Unlike the calsato call, this uses plain EasyHttp.post with no channel name or tag, and
        // parses the body as HttpData of InvoiceVO; the parsed result only signals success.
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<InvoiceVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<InvoiceVO> result) {
                        ToastUtils.show("申请开票成功,请稍后在开票历史中查看或您填报的邮箱中进行查收");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("开票失败:" + e.getMessage());
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_OK is what the history screen sets when a title is picked.
        // Backing out returns without data and is ignored.
        if (CINT_ACTIVITY_REQUESTCODE_INVOICVO == requestCode) {
            if (resultCode == RESULT_OK) {
                // Copies both the name and the taxpayer number from the picked entry, then moves
                // each cursor to the end of its text.
                InvoiceVO invoicVO = (InvoiceVO) data.getSerializableExtra(
                        InvoicingBillHistoryActivity.CSTR_INTENT_PARAM_INVOICVO);

                mEtName.setText(invoicVO.getCompanyName());
                mEtTaxpayer.setText(invoicVO.getTaxIdentity());
                mEtName.setSelection(mEtName.length());
                mEtTaxpayer.setSelection(mEtTaxpayer.length());
            }
            //resultCode为回传的标记，我在B中回传的是RESULT_OK
        } else {
            // Other request codes are left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoicing_bill;
    }
}
