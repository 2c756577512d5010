/*
 * Asks the signed-in user to retype their current phone number in full, and only when it matches
 * the stored number does it post that number to the server as an environment safety check before
 * the phone change. initView reads the stored number once into mOldPhone, and both the hint texts
 * and nextClick's comparison depend on it. A successful check with a non-empty check code passes
 * that code to MpModifyNewMobileActivity, marked as safe. A failure raised as ResultException
 * records the current time in the disk cache and opens MpHintNoSafeActivity. Both of these paths
 * finish this screen, so going back does not return here.
 */
package cn.calsato.ui.modifyphone;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.CheckOldPhoneAppMarketApi;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.CalsatoUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.vo.CheckOldPhoneResultVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.ResultException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.Date;

/**
 * 修改手机流程-检测当前环境安全性
 */
public class MpCheckPhoneSafeActivity extends BaseActivity {

    @BindView(R.id.ampcps_et_oldphone)
    EditText mEtOldPhone;
    @BindView(R.id.ampcps_tv_next)
    TextView mTvNext;
    @BindView(R.id.ampcps_tv_hint)
    TextView mTvHint;
    @BindView(R.id.ampcps_iv_delphone)
    ImageView mIvDelPhone;

    /**
     * Number from the cached user record, read once in initView; nextClick compares the typed text
     * to it by exact string equality.
     */
    private String mOldPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mpcheckphonesafe;
    }

    @Override
    protected void initView(int arg) {
        super.initView(arg);

        initCommonToolBar("修改手机");
        // When the login check reports true, the screen closes before the user record is read or
        // any listener is attached.
        if (isToLogin()) {
            finish();
            return;
        }

         mOldPhone = ApplicationSet.getInstance().getUserVO().getPhone();

        showKeyBord(mEtOldPhone);
        mEtOldPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE, so the clear icon keeps its space and the layout
                // does not shift while typing.
                mIvDelPhone.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Only the look of the next button changes here, not whether it can be clicked: 11
                // characters shows the enabled style, and 10 or 12 shows the disabled one, but a
                // tap still reaches nextClick, which does its own check.
                setCanNextStatus((11 == s.toString().length()));
            }
        });

        // Turns on the loading display and, below, sets its message, which asks the user to wait
        // while the operating environment is verified.
        setShowLoading(true);
        // Both the hint line and the input placeholder embed the form of the stored number
        // returned by CalsatoUtil.getSecurityPhone, and ask for the full number.
        mTvHint.setText(String.format("请输入您的原手机号%s完整手机号验证身份", CalsatoUtil.getSecurityPhone(mOldPhone)));
        mEtOldPhone.setHint(String.format("请输入%s完整手机号", CalsatoUtil.getSecurityPhone(mOldPhone)));
        // Starts hidden because the watcher only updates it after the text changes.
        mIvDelPhone.setVisibility(View.INVISIBLE);
        setLoadingHint("正在验证您的操作环境安全性，请稍后");
    }

    @OnClick(R.id.ampcps_iv_delphone)
    public void delPhoneClick() {
        // Taps that CheckFastClickUtil reports as too fast are logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        mEtOldPhone.setText("");
    }

    @OnClick(R.id.ampcps_tv_next)
    public void nextClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // A mismatch shows a toast, keeps focus on the field and sends no request, so only the
        // exact stored number reaches the server.
        if (!mOldPhone.equals(mEtOldPhone.getText().toString())) {
            ToastUtils.show("请输入正确的原手机号");
            mEtOldPhone.requestFocus();
            return;
        }

        checkOldPhone(mEtOldPhone.getText().toString());
    }

    private void checkOldPhone(String oldPhone) {
        CheckOldPhoneAppMarketApi phoneAppMarketApi = new CheckOldPhoneAppMarketApi();
        phoneAppMarketApi.setPhone(oldPhone);
        phoneAppMarketApi.setAssetsSuffix("checkPhoneSafe");

        // The request is tagged "checkOldPhone", and its callback is constructed with this
        // activity.
        EasyHttp.post(this)
                .api(phoneAppMarketApi)
                .tag("checkOldPhone")
                .request(new HttpCallback<HttpData<CheckOldPhoneResultVO>>(this) {

                    @Override
                    public void onSucceed(HttpData<CheckOldPhoneResultVO> result) {
                        // An empty response and a response with a null or empty check code both
                        // show the same empty-data toast and leave the user here to try again.
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }

                        CheckOldPhoneResultVO resultVO = result.getResult();
                        if (TextUtils.isEmpty(resultVO.getCheckCode())) {
                            ToastUtils.show(getString(R.string.http_data_empty_error));
                            return;
                        }

                        toModifyPhone(resultVO.getCheckCode());
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());

                        // Only a ResultException leads to the not-safe screen; any other exception
                        // just shows its message and keeps this screen open.
                        if (e instanceof ResultException) {
                            toHintNoSafe();
                        }
                    }
                });
    }

    /**
     * Saves the current time as a 14-character yyyyMMddHHmmss string under the key
     * checknosafetime, then opens the hint screen and closes this one.
     */
    private void toHintNoSafe() {
        // 保存一个时间
        DiskCacheUtil.getInstance().saveData("checknosafetime",
                TimeUtil.dateToString(new Date(), "yyyyMMddHHmmss"));

        startActivity(new Intent(this, MpHintNoSafeActivity.class));
        finish();
    }

    /**
     * MpModifyNewMobileActivity closes at once if the check code is empty, and shows its safe
     * banner only because this flag is true.
     */
    private void toModifyPhone(String checkCode) {
        Intent toModifyPhone = new Intent(this, MpModifyNewMobileActivity.class);
        toModifyPhone.putExtra(MpModifyNewMobileActivity.CSTR_EXTRA_DATA_CHECKCODE, checkCode);
        toModifyPhone.putExtra(MpModifyNewMobileActivity.CSTR_EXTRA_DATA_ISSAFE_BOOLEAN, true);
        startActivity(toModifyPhone);
        finish();
    }

    /**
     * Switches only the background drawable and text colour between the enable and disable styles.
     */
    private void setCanNextStatus(boolean can) {
        if (can) {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_enable);
            mTvNext.setTextColor(this.getColor(R.color.colorWhite));
        }
        else {
            mTvNext.setBackgroundResource(R.drawable.shape_btn_disable);
            mTvNext.setTextColor(getColor(R.color.colorMore));
        }
    }

}
