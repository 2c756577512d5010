/*
 * Wires the NormalWebBrowserActivity layout into that activity's fields and sends taps on the back
 * icon to backClick. Views are looked up by id under a root view, and a missing id or a wrong view
 * type fails at once. unbind clears those fields and the listener, and it may run only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class NormalWebBrowserActivity_ViewBinding implements Unbinder {
  private NormalWebBrowserActivity target;

  /**
   * Held here because the back icon has no field on the activity, and unbind needs it to remove
   * the listener.
   */
  private View mViewBack;

  public NormalWebBrowserActivity_ViewBinding(NormalWebBrowserActivity target) {
    // Uses the window's decor view as root, so ids across the whole window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebBrowserActivity_ViewBinding(final NormalWebBrowserActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.lwb_ll, "field 'mLlContent'", LinearLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.wt_v_line, "field 'mLineView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.wt_tv_title, "field 'mTitleTextView'", TextView.class);
    target.mMoreImageView = Utils.findRequiredViewAsType(source, R.id.wt_iv_more, "field 'mMoreImageView'", ImageView.class);
    target.mIvFinish = Utils.findRequiredViewAsType(source, R.id.wt_iv_finish, "field 'mIvFinish'", ImageView.class);
    target.mIvFeedback = Utils.findRequiredViewAsType(source, R.id.wt_iv_feedback, "field 'mIvFeedback'", ImageView.class);
    target.mVSpace = Utils.findRequiredView(source, R.id.wt_v_space, "field 'mVSpace'");
    // The field is a plain WebView despite its name.
    target.mAgentWeb = Utils.findRequiredViewAsType(source, R.id.lwb_wv, "field 'mAgentWeb'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.lwb_pb, "field 'mProgressBar'", ProgressBar.class);
    // The quoted text names the bound method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.wt_iv_back, "method 'backClick'");
    mViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    NormalWebBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mLlContent = null;
    target.mLineView = null;
    target.mTitleTextView = null;
    target.mMoreImageView = null;
    target.mIvFinish = null;
    target.mIvFeedback = null;
    target.mVSpace = null;
    target.mAgentWeb = null;
    target.mProgressBar = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    mViewBack.setOnClickListener(null);
    mViewBack = null;
  }
}
