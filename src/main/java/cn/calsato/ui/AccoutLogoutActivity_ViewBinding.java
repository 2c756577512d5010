/*
 * Connects the cancellation screen's layout to its fields and click handlers. It looks up seven
 * views by id and assigns them to the activity's fields, and it routes four of those views' clicks
 * to the activity's methods through debouncing listeners. unbind reverses this and may run only
 * once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class AccoutLogoutActivity_ViewBinding implements Unbinder {
  private AccoutLogoutActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener.
   */
  private View getCaptchaClickView;

  private View nextClickView;

  private View ugInfoClickView;

  private View ugSelClickView;

  public AccoutLogoutActivity_ViewBinding(AccoutLogoutActivity target) {
    // With no source view given, the window's decor view is searched, so the views must already be
    // in the content view.
    this(target, target.getWindow().getDecorView());
  }

  public AccoutLogoutActivity_ViewBinding(final AccoutLogoutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.aal_tv_countdown, "field 'mTvCountdown'", TextView.class);
    // The required lookup fails with this description if the id is missing; the same view then
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.aal_tv_getcaptcha, "field 'mTvGetCaptcha' and method 'getCapture'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.aal_tv_getcaptcha, "field 'mTvGetCaptcha'", TextView.class);
    getCaptchaClickView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity, which also
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCapture();
      }
    });
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.aal_et_captcha, "field 'mEtCaptcha'", EditText.class);
    target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.aal_tv_oldphone, "field 'mTvOldPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aal_tv_next, "field 'mTvNext' and method 'nextClick'");
    target.mTvNext = Utils.castView(view, R.id.aal_tv_next, "field 'mTvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aal_tv_logout_info, "field 'mTvUGInfo' and method 'ugInfoClick'");
    target.mTvUGInfo = Utils.castView(view, R.id.aal_tv_logout_info, "field 'mTvUGInfo'", TextView.class);
    ugInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ugInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aal_tv_logout_sel, "field 'mTvUGSel' and method 'ugSelClick'");
    target.mTvUGSel = Utils.castView(view, R.id.aal_tv_logout_sel, "field 'mTvUGSel'", TextView.class);
    ugSelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ugSelClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccoutLogoutActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields; handlers that check for null, such as the countdown tick,
    // then skip their UI work.
    target.mTvCountdown = null;
    target.mTvGetCaptcha = null;
    target.mEtCaptcha = null;
    target.mTvOldPhone = null;
    target.mTvNext = null;
    target.mTvUGInfo = null;
    target.mTvUGSel = null;

    // Detaching the listeners stops clicks from reaching the activity once the bindings are
    // cleared.
    getCaptchaClickView.setOnClickListener(null);
    getCaptchaClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    ugInfoClickView.setOnClickListener(null);
    ugInfoClickView = null;
    ugSelClickView.setOnClickListener(null);
    ugSelClickView = null;
  }
}
