/*
 * Binds MpCheckOldMobileActivity's views and clicks in the ButterKnife pattern. The constructor
 * finds each required view by id under the source view and stores it in the activity field. It
 * gives the three clickable views debouncing listeners that call getCapture, nextClick and
 * hintNoOldPhoneClick. unbind nulls those fields and removes the listeners, which is why the
 * activity checks its views for null in late callbacks; a second unbind throws.
 */
package cn.calsato.ui.modifyphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

/**
 * Description:检核老手机号界面
 */
public class MpCheckOldMobileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings were already cleared.
     */
    private MpCheckOldMobileActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View mGetCaptchaView;
    private View mNextView;
    private View mHintNoOldPhoneView;

    public MpCheckOldMobileActivity_ViewBinding(MpCheckOldMobileActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be in
        // place or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MpCheckOldMobileActivity_ViewBinding(final MpCheckOldMobileActivity target, View source) {
        this.target = target;

        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.ampcom_tv_countdown, "field 'mTvCountdown'", TextView.class);

        // The description text names the field and method, and appears in the error when the id is
        // missing or the view has the wrong type.
        View getCaptchaView = Utils.findRequiredView(source, R.id.ampcom_tv_getcaptcha, "field 'mTvGetCaptcha' and method 'getCapture'");
        target.mTvGetCaptcha = Utils.castView(getCaptchaView, R.id.ampcom_tv_getcaptcha, "field 'mTvGetCaptcha'", TextView.class);
        mGetCaptchaView = getCaptchaView;
        // The debouncing listener filters rapid repeat clicks before they reach the handler, which
        // also runs its own CheckFastClickUtil guard.
        getCaptchaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getCapture();
            }
        });

        target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.ampcom_et_captcha, "field 'mEtCaptcha'", EditText.class);
        target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.ampcom_tv_oldphone, "field 'mTvOldPhone'", TextView.class);

        View nextView = Utils.findRequiredView(source, R.id.ampcom_tv_next, "field 'mTvNext' and method 'nextClick'");
        target.mTvNext = Utils.castView(nextView, R.id.ampcom_tv_next, "field 'mTvNext'", TextView.class);
        mNextView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextClick();
            }
        });

        View hintNoOldPhoneView = Utils.findRequiredView(source, R.id.ampcom_tv_hintnooldphone, "field 'mTvHintNoOldPhone' and method 'hintNoOldPhoneClick'");
        target.mTvHintNoOldPhone = Utils.castView(hintNoOldPhoneView, R.id.ampcom_tv_hintnooldphone, "field 'mTvHintNoOldPhone'", TextView.class);
        mHintNoOldPhoneView = hintNoOldPhoneView;
        hintNoOldPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hintNoOldPhoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        MpCheckOldMobileActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later unbind call hits the exception above.
        this.target = null;

        target.mTvCountdown = null;
        target.mTvGetCaptcha = null;
        target.mEtCaptcha = null;
        target.mTvOldPhone = null;
        target.mTvNext = null;
        target.mTvHintNoOldPhone = null;

        // Removing the listeners drops the reference to the activity that each one holds through
        // target.
        mGetCaptchaView.setOnClickListener(null);
        mGetCaptchaView = null;
        mNextView.setOnClickListener(null);
        mNextView = null;
        mHintNoOldPhoneView.setOnClickListener(null);
        mHintNoOldPhoneView = null;
    }
}
