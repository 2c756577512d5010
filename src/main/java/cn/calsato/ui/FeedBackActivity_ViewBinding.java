/*
 * Finds the feedback text field and the length-hint label under a root view, which defaults to the
 * activity's decor view, and assigns them to the target's fields. unbind nulls both fields and
 * throws IllegalStateException if it is called a second time.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view only holds the layout after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mEtFeedbackUs = Utils.findRequiredViewAsType(source, R.id.afb_et_feedback_us, "field 'mEtFeedbackUs'", EditText.class);
    target.mTvLengthHint = Utils.findRequiredViewAsType(source, R.id.afb_tv_lengthhint, "field 'mTvLengthHint'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFeedbackUs = null;
    target.mTvLengthHint = null;
  }
}
