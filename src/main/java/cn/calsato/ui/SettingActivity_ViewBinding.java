/*
 * Binds SettingActivity's four view fields and eight clickable views to its click handlers, and
 * can undo that binding. When one id is both a field and a click target, a single lookup serves
 * both: castView type-checks the found view for the field, and that same view gets the listener.
 * The version text and the version row both route to onVerClick. Each listener-bearing view is
 * kept in its own field here so unbind can detach it, and unbind clears the activity's fields and
 * may succeed only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view7f0801c6;

  private View view7f0801d0;

  private View view7f0801be;

  private View view7f0801c4;

  private View view7f0801bf;

  private View view7f0801c1;

  private View view7f0801c5;

  private View view7f0801c0;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the id.
    view = Utils.findRequiredView(source, R.id.as_login_out, "field 'mTvLoginOut' and method 'onLogoutClick'");
    // castView throws if the found view is not a TextView, so the layout type must match the field
    // type.
    target.mTvLoginOut = Utils.castView(view, R.id.as_login_out, "field 'mTvLoginOut'", TextView.class);
    view7f0801c6 = view;
    // This debounce adds to SettingActivity's own CheckFastClickUtil check, so a tap must pass
    // both before any handler body runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // The cache size view has no click handler, so it is not kept for unbind.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.as_tv_cachesize, "field 'mTvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.as_tv_verinfo, "field 'mTvVerinfo' and method 'onVerClick'");
    target.mTvVerinfo = Utils.castView(view, R.id.as_tv_verinfo, "field 'mTvVerinfo'", TextView.class);
    view7f0801d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_accoutsafe, "field 'mLlAccoutsafe' and method 'onAccoutSafeClick'");
    target.mLlAccoutsafe = Utils.castView(view, R.id.as_ll_accoutsafe, "field 'mLlAccoutsafe'", LinearLayout.class);
    view7f0801be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccoutSafeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_privacy, "method 'onPrivacyClick'");
    view7f0801c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_bind, "method 'onBindClick'");
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.as_ll_help, "method 'onHelpClick'");
    view7f0801c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    // A second route to onVerClick, so the version row and the version text behave the same.
    view = Utils.findRequiredView(source, R.id.as_ll_ver, "method 'onVerClick'");
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerClick();
      }
    });
    // The last of the eight listener views; unbind must clear each of them.
    view = Utils.findRequiredView(source, R.id.as_ll_clearcache, "method 'onClearCacheClick'");
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled next, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views in the layout.
    target.mTvLoginOut = null;
    target.mTvCacheSize = null;
    target.mTvVerinfo = null;
    target.mLlAccoutsafe = null;

    // Each listener is removed, and the reference to its view dropped, so no view keeps an
    // anonymous listener that captures the activity.
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f0801d0.setOnClickListener(null);
    view7f0801d0 = null;
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f0801c4.setOnClickListener(null);
    view7f0801c4 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
  }
}
