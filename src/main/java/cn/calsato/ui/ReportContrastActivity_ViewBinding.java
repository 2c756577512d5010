/*
 * Connects ReportContrastActivity to its layout: it assigns the four view fields from the given
 * root and routes clicks on the close and OK views to onCloseClick and onEnterClick. Unbinding
 * clears those fields and listeners.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class ReportContrastActivity_ViewBinding implements Unbinder {
  private ReportContrastActivity target;

  private View viewSource;

  private View viewSource1;

  /**
   * With only the activity given, the window's decor view is used as the root for lookups.
   */
  public ReportContrastActivity_ViewBinding(ReportContrastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportContrastActivity_ViewBinding(final ReportContrastActivity target, View source) {
    this.target = target;

    // Each lookup is required, and the message names the field or method the view is meant for.
    // The typed variants also check the view's class.
    target.mVBg = Utils.findRequiredView(source, R.id.arc_v_bg, "field 'mVBg'");
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.arc_rv_datalist, "field 'mRvList'", RecyclerView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.arc_cl_content, "field 'mBottom'", ConstraintLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.arc_tv_title, "field 'mTvTitle'", TextView.class);
    viewSource = Utils.findRequiredView(source, R.id.arc_iv_close, "method 'onCloseClick'");
    // Clicks go through DebouncingOnClickListener before reaching the activity's own fast-click
    // check.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    viewSource1 = Utils.findRequiredView(source, R.id.arc_tv_ok, "method 'onEnterClick'");
    viewSource1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportContrastActivity target = this.target;
    // A second unbind() throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBg = null;
    target.mRvList = null;
    target.mBottom = null;
    target.mTvTitle = null;

    // Listeners are removed before the view references are dropped, so the detached views no
    // longer call into the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
