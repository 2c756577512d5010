/*
 * Shows a feedback form that keeps a live character counter and submits from the toolbar.
 * Submission checks a minimum length, then asks for confirmation in a dialog. Only the dialog's
 * confirm button calls postFeedback, which sends the text and closes the screen on success. On
 * failure the screen stays open with an error toast.
 */
package cn.calsato.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.http.request.PostFeedbackAppMarketApi;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;

/**
 * 用户反馈页面。
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Used only as the denominator of the counter text, e.g. 37/500.
     */
    private static final int CINT_FEEDBACK_LENGTH_MAX = 500;
    /**
     * Length is counted on the raw text with spaces included: 9 characters are rejected with a
     * toast, 10 pass.
     */
    private static final int CINT_FEEDBACK_LENGTH_MIN = 10;

    @BindView(R.id.afb_et_feedback_us)
    EditText mEtFeedbackUs;
    @BindView(R.id.afb_tv_lengthhint)
    TextView mTvLengthHint;

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        initCommonToolBar("用户反馈");
        setToolBarRightTextOper("提交", view -> getPostFeedback());
        // The counter starts at 0/500 before any typing.
        mTvLengthHint.setText(String.format("%d/%d", 0, CINT_FEEDBACK_LENGTH_MAX));
        showKeyBord(mEtFeedbackUs);
        mEtFeedbackUs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current length on every change, so typing "abc" shows 3/500.
                mTvLengthHint.setText(String.format("%d/%d", mEtFeedbackUs.getText().length(), CINT_FEEDBACK_LENGTH_MAX));
            }
        });
        mEtFeedbackUs.requestFocus();
        setShowLoading(true);
    }

    public void getPostFeedback() {
        String trim = mEtFeedbackUs.getText().toString();
        if (CINT_FEEDBACK_LENGTH_MIN > trim.length()) {
            ToastUtils.show(getString(R.string.afb_hint));
            mEtFeedbackUs.requestFocus();
            return;
        }

        // The MaterialDialog listeners are Kotlin function types, so these Java lambdas return
        // null in place of Unit.
        MaterialDialog materialDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        materialDialog.title(null, "提交反馈意见");
        materialDialog.message(null, "确认提交您填写的反馈意见吗？", null);
        materialDialog.positiveButton(null, "确认", materialDialog1 -> {
            postFeedback(trim);
            return null;
        });
        // Cancel only closes the dialog and leaves the typed text in place.
        materialDialog.negativeButton(null, "取消", (MaterialDialog dialog) -> null);
        materialDialog.show();
    }

    private void postFeedback(String trim) {
        EasyHttp.post(this)
                .tag("getPostFeedback")
                .api(new PostFeedbackAppMarketApi().setContent(trim))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Prefers the server's description, and falls back to a fixed message when
                        // the result or its description is empty.
                        if (result != null && !TextUtils.isEmpty(result.getDescription())) {
                            ToastUtils.show(result.getDescription());
                        } else {
                            ToastUtils.show("反馈意见已提交");
                        }
                        // The screen finishes only on success, so after a failure the text stays
                        // for another attempt.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("提交失败:" + e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back;
    }
}
