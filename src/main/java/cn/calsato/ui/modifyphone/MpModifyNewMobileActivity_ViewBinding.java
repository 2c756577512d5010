/*
 * Wires the views of the modify-new-mobile activity into its fields and sends taps on the captcha,
 * modify and delete-phone views to the activity's handlers. The constructor does all lookups and
 * listener setup in one pass, and unbind undoes them. The three view fields keep the clicked views
 * so unbind can detach their listeners. Binding is one-shot: after unbind, the binder holds no
 * target.
 */
package cn.calsato.ui.modifyphone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MpModifyNewMobileActivity_ViewBinding implements Unbinder {
  private MpModifyNewMobileActivity target;

  /**
   * Captcha-request view, kept only so unbind can remove its click listener.
   */
  private View view7f080167;

  private View view7f08016a;

  private View view7f080165;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view or the required lookups fail.
   */
  public MpModifyNewMobileActivity_ViewBinding(MpModifyNewMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MpModifyNewMobileActivity_ViewBinding(final MpModifyNewMobileActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, so a layout change that drops
    // one of these views fails here rather than later with a null field.
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.ampmnm_tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ampmnm_tv_getcaptcha, "field 'mTvGetCaptcha' and method 'getCapture'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.ampmnm_tv_getcaptcha, "field 'mTvGetCaptcha'", TextView.class);
    view7f080167 = view;
    // Debounced listener, so rapid repeat taps on the captcha view don't start several requests at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCapture();
      }
    });
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.ampmnm_et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mEtNewPhone = Utils.findRequiredViewAsType(source, R.id.ampmnm_et_newphone, "field 'mEtNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ampmnm_tv_modify, "field 'mTvModify' and method 'modifyClick'");
    target.mTvModify = Utils.castView(view, R.id.ampmnm_tv_modify, "field 'mTvModify'", TextView.class);
    view7f08016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyClick();
      }
    });
    target.mVLine4 = Utils.findRequiredView(source, R.id.ampmnm_v_line4, "field 'mVLine4'");
    view = Utils.findRequiredView(source, R.id.ampmnm_iv_delphone, "field 'mIvDelPhone' and method 'delPhoneClick'");
    target.mIvDelPhone = Utils.castView(view, R.id.ampmnm_iv_delphone, "field 'mIvDelPhone'", ImageView.class);
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delPhoneClick();
      }
    });
    target.mTvHistSafe = Utils.findRequiredViewAsType(source, R.id.ampmnm_tv_hintsafe, "field 'mTvHistSafe'", TextView.class);
  }

  @Override
  public void unbind() {
    MpModifyNewMobileActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCountdown = null;
    target.mTvGetCaptcha = null;
    target.mEtCaptcha = null;
    target.mEtNewPhone = null;
    target.mTvModify = null;
    target.mVLine4 = null;
    target.mIvDelPhone = null;
    target.mTvHistSafe = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
    view7f08016a.setOnClickListener(null);
    view7f08016a = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
