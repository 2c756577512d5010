/*
 * Wires BindPhoneActivity to its layout with ButterKnife. It finds each view by id, assigns it to
 * the matching field, and routes clicks on the bind and captcha views to bindPhone and getCapture
 * through debouncing listeners. unbind reverses all of this once, clearing the fields and the two
 * click listeners.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View bindPhoneClickView;

  private View captchaClickView;

  /**
   * Uses the window's decor view as the search root, so it must run after the layout is set;
   * otherwise findRequiredView will not find the ids.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, for the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ab_tv_bindphone, "field 'mTvBindPhone' and method 'bindPhone'");
    target.mTvBindPhone = Utils.castView(view, R.id.ab_tv_bindphone, "field 'mTvBindPhone'", TextView.class);
    bindPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_tv_captcha, "field 'mTvCaptcha' and method 'getCapture'");
    target.mTvCaptcha = Utils.castView(view, R.id.ab_tv_captcha, "field 'mTvCaptcha'", TextView.class);
    captchaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCapture();
      }
    });
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.ab_et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.ab_et_phone, "field 'mEtPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBindPhone = null;
    target.mTvCaptcha = null;
    target.mEtCaptcha = null;
    target.mEtPhone = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    bindPhoneClickView.setOnClickListener(null);
    bindPhoneClickView = null;
    captchaClickView.setOnClickListener(null);
    captchaClickView = null;
  }
}
