/*
 * Connects LawWebBrowserActivity's content container, title bar views and four click handlers to
 * its layout, and clears them in unbind. The one-argument constructor searches the activity's
 * window decor view, and each required lookup fails at bind time if the id is missing or the type
 * does not match. More, finish and feedback are both fields and click targets; back is only a
 * click target.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class LawWebBrowserActivity_ViewBinding implements Unbinder {
  private LawWebBrowserActivity target;

  /**
   * The four click views are held only so that unbind can remove their listeners.
   */
  private View moreView;

  private View finishView;

  private View feedbackView;

  private View backView;

  public LawWebBrowserActivity_ViewBinding(LawWebBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawWebBrowserActivity_ViewBinding(final LawWebBrowserActivity target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.lwb_ll, "field 'mLlContent'", LinearLayout.class);
    // Bound as a plain View, so no type cast is checked.
    target.mLineView = Utils.findRequiredView(source, R.id.wt_v_line, "field 'mLineView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.wt_tv_title, "field 'mTitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.wt_iv_more, "field 'mMoreImageView' and method 'moreClick'");
    target.mMoreImageView = Utils.castView(view, R.id.wt_iv_more, "field 'mMoreImageView'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // moreClick receives the tapped view; the other handlers take no arguments.
        target.moreClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wt_iv_finish, "field 'mIvFinish' and method 'finishClick'");
    target.mIvFinish = Utils.castView(view, R.id.wt_iv_finish, "field 'mIvFinish'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wt_iv_feedback, "field 'mIvFeedback' and method 'feedbackClick'");
    target.mIvFeedback = Utils.castView(view, R.id.wt_iv_feedback, "field 'mIvFeedback'", ImageView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    target.mVSpace = Utils.findRequiredView(source, R.id.wt_v_space, "field 'mVSpace'");
    // The back button is looked up only for its click handler and is not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.wt_iv_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    LawWebBrowserActivity target = this.target;
    // A second unbind call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mLineView = null;
    target.mTitleTextView = null;
    target.mMoreImageView = null;
    target.mIvFinish = null;
    target.mIvFeedback = null;
    target.mVSpace = null;

    // Detaching every listener removes the remaining references from these views back to the
    // activity.
    moreView.setOnClickListener(null);
    moreView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
