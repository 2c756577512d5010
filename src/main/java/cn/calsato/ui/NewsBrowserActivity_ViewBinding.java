/*
 * Binds the views of a NewsBrowserActivity to its fields and wires its click handlers, then undoes
 * both. The constructor looks up each required view under a root view, casts it and stores it on
 * the target. Each clickable view gets a DebouncingOnClickListener that forwards to a method on
 * the target, and that view is kept in a field of this class. unbind clears the target reference,
 * nulls every bound field and detaches every listener the constructor installed. It may run only
 * once per binding: a second call throws.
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

public class NewsBrowserActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and null here is the signal that unbind already
   * ran.
   */
  private NewsBrowserActivity target;

  /**
   * The seven view fields below hold only views that got a click listener, so unbind can detach
   * those listeners later.
   */
  private View view2131624166;

  private View view2131624772;

  private View view2131624767;

  private View view2131624768;

  private View view2131624169;

  private View view2131624770;

  private View view2131624771;

  public NewsBrowserActivity_ViewBinding(NewsBrowserActivity target) {
    // Uses the window's decor view as the search root, so every lookup covers the whole activity
    // layout, which must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public NewsBrowserActivity_ViewBinding(final NewsBrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted text names the member
    // in that error.
    target.mLineView = Utils.findRequiredView(source, R.id.wt_v_line, "field 'mLineView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.wt_tv_title, "field 'mTitleTextView'", TextView.class);
    target.mMoreImageView = Utils.findRequiredViewAsType(source, R.id.wt_iv_more, "field 'mMoreImageView'", ImageView.class);
    // The local view is reused so that a single lookup feeds both the typed field and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.wt_iv_finish, "field 'mFinishImageView' and method 'finishClick'");
    target.mFinishImageView = Utils.castView(view, R.id.wt_iv_finish, "field 'mFinishImageView'", ImageView.class);
    view2131624166 = view;
    // The debouncing listener keeps rapid repeated taps from calling finishClick more than once in
    // a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick();
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.anb_tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.anb_iv_fav, "field 'mIvFav' and method 'favNewsClick'");
    target.mIvFav = Utils.castView(view, R.id.anb_iv_fav, "field 'mIvFav'", ImageView.class);
    view2131624772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favNewsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.anb_iv_like, "field 'mIvLike' and method 'likeNewsClick'");
    target.mIvLike = Utils.castView(view, R.id.anb_iv_like, "field 'mIvLike'", ImageView.class);
    view2131624767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeNewsClick();
      }
    });
    target.mIvFeedback = Utils.findRequiredViewAsType(source, R.id.wt_iv_feedback, "field 'mIvFeedback'", ImageView.class);
    target.mLlWv = Utils.findRequiredViewAsType(source, R.id.anb_ll_wv, "field 'mLlWv'", LinearLayout.class);
    // This view only triggers backClick and has no field on the target, so it is kept here just
    // for unbind.
    view = Utils.findRequiredView(source, R.id.wt_iv_back, "method 'backClick'");
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.anb_iv_publiccommnet_bg, "method 'publicCommentClick'");
    view2131624768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.anb_iv_comment, "method 'showCommentClick'");
    view2131624770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCommentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.anb_iv_share, "method 'showShareClick'");
    view2131624771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewsBrowserActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields and detach listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineView = null;
    target.mTitleTextView = null;
    target.mMoreImageView = null;
    target.mFinishImageView = null;
    target.mTvCommentNum = null;
    target.mIvFav = null;
    target.mIvLike = null;
    target.mIvFeedback = null;
    target.mLlWv = null;

    // Removing each listener stops the views from keeping the anonymous listeners alive, and with
    // them the activity.
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624772.setOnClickListener(null);
    view2131624772 = null;
    view2131624767.setOnClickListener(null);
    view2131624767 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624768.setOnClickListener(null);
    view2131624768 = null;
    view2131624770.setOnClickListener(null);
    view2131624770 = null;
    view2131624771.setOnClickListener(null);
    view2131624771 = null;
  }
}
