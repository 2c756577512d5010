/*
 * Connects the login layout to LoginActivity by finding each required view by id, assigning it to
 * its field, and wiring clicks to the matching handler methods. The clickable views are also kept
 * here. Calling unbind clears the activity's fields and detaches every click listener. Call unbind
 * only once; a second call throws.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listeners it added.
   */
  private View loginView;
  private View captchaView;
  private View ugInfoView;
  private View ugSelView;
  private View delPhoneView;
  private View wxLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and its message names the field and method
    // involved; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.al_tv_login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = Utils.castView(view, R.id.al_tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    // The debouncing listener filters back-to-back clicks before the activity's own fast-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_tv_captcha, "field 'mTvCaptcha' and method 'getCapture'");
    target.mTvCaptcha = Utils.castView(view, R.id.al_tv_captcha, "field 'mTvCaptcha'", TextView.class);
    captchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCapture();
      }
    });
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.al_et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.al_et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.al_tv_useragreement_info, "field 'mTvUGInfo' and method 'ugInfoClick'");
    target.mTvUGInfo = Utils.castView(view, R.id.al_tv_useragreement_info, "field 'mTvUGInfo'", TextView.class);
    ugInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ugInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_tv_useragreement_sel, "field 'mTvUGSel' and method 'ugSelClick'");
    target.mTvUGSel = Utils.castView(view, R.id.al_tv_useragreement_sel, "field 'mTvUGSel'", TextView.class);
    ugSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ugSelClick();
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.al_tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.al_iv_delphone, "field 'mIvDelPhone' and method 'delPhoneClick'");
    target.mIvDelPhone = Utils.castView(view, R.id.al_iv_delphone, "field 'mIvDelPhone'", ImageView.class);
    delPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delPhoneClick();
      }
    });
    // The WeChat button has no field in the activity, so it is wired only to its click method.
    view = Utils.findRequiredView(source, R.id.al_iv_wechat_login, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of failing on the already-null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLogin = null;
    target.mTvCaptcha = null;
    target.mEtCaptcha = null;
    target.mEtPhone = null;
    target.mTvUGInfo = null;
    target.mTvUGSel = null;
    target.mTvPhone = null;
    target.mIvDelPhone = null;

    // Detaching each listener drops the inner class that holds a reference to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    captchaView.setOnClickListener(null);
    captchaView = null;
    ugInfoView.setOnClickListener(null);
    ugInfoView = null;
    ugSelView.setOnClickListener(null);
    ugSelView = null;
    delPhoneView.setOnClickListener(null);
    delPhoneView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
