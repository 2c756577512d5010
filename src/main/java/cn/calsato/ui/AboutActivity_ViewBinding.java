/*
 * Binds AboutActivity's WebView and two TextViews. Taps on the TextViews are routed to onClick and
 * onCalsatoClick through ButterKnife's DebouncingOnClickListener. The clickable views are kept in
 * fields so that unbind can later clear their listeners and every view reference.
 */
package cn.calsato.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

/**
 * 关于我们
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The window's decor view is used as the root, so this only works once the content view is
    // set. Otherwise findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.aau_tv_checkupdate, "field 'mTvCheckForUpdates' and method 'onClick'");
    target.mTvCheckForUpdates = Utils.castView(view, R.id.aau_tv_checkupdate, "field 'mTvCheckForUpdates'", TextView.class);
    mCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aau_tv_checkupnum, "field 'mTvCheckForNum' and method 'onCalsatoClick'");
    target.mTvCheckForNum = Utils.castView(view, R.id.aau_tv_checkupnum, "field 'mTvCheckForNum'", TextView.class);
    mCheckNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalsatoClick();
      }
    });
    target.mWvVer = Utils.findRequiredViewAsType(source, R.id.aau_wv_ver, "field 'mWvVer'", WebView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCheckForUpdates = null;
    target.mTvCheckForNum = null;
    target.mWvVer = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    mCheckUpdateView.setOnClickListener(null);
    mCheckUpdateView = null;
    mCheckNumView.setOnClickListener(null);
    mCheckNumView = null;
  }

  private View mCheckUpdateView;
  private View mCheckNumView;
}
