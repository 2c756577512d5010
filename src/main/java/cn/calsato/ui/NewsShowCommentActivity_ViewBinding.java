/*
 * Wires the views of a NewsShowCommentActivity layout into that activity's fields and sends clicks
 * on four of them to its onClik method. The two-argument constructor looks each view up by
 * resource id under a given root view. The one-argument form uses the window's decor view as that
 * root. Views that carry a click handler are also held in this object's own fields, so unbind can
 * detach their listeners after the activity's fields are cleared. unbind works once; a second call
 * throws IllegalStateException.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class NewsShowCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already cleared.
   */
  private NewsShowCommentActivity target;

  /**
   * Kept separately because unbind nulls the activity's mTvLikes before it removes this view's
   * listener.
   */
  private View mViewLikes;

  private View mViewDataSort;

  /**
   * This view and the share view have no field on the activity, so these references are the only
   * way unbind can reach them.
   */
  private View mViewPublicCommentBg;

  private View mViewShare;

  public NewsShowCommentActivity_ViewBinding(NewsShowCommentActivity target) {
    // With the decor view as root, ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public NewsShowCommentActivity_ViewBinding(final NewsShowCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.ansc_rl_list, "field 'mRlList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ansc_ll_loading_news, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ansc_srl_refresh_loading, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCl = Utils.findRequiredViewAsType(source, R.id.tnsc_cl, "field 'mCl'", ConstraintLayout.class);
    target.mVlReplyAll = Utils.findRequiredView(source, R.id.tnsc_vl_reply_all, "field 'mVlReplyAll'");
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tnsc_tv_reply, "field 'mTvReply'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tnsc_tv_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tnsc_tv_content, "field 'mTvContent'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks the type before
    // assigning.
    view = Utils.findRequiredView(source, R.id.tnsc_tv_likes, "field 'mTvLikes' and method 'onClik'");
    target.mTvLikes = Utils.castView(view, R.id.tnsc_tv_likes, "field 'mTvLikes'", TextView.class);
    mViewLikes = view;
    // Every handler here calls the same onClik, so that method tells the sources apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tnsc_tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tnsc_tv_date, "field 'mTvDate'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.tnsc_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvPublicComment = Utils.findRequiredViewAsType(source, R.id.ansc_tv_publiccomment, "field 'mTvPublicComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tnsc_tv_earliest_reply, "field 'mTvDataSort' and method 'onClik'");
    target.mTvDataSort = Utils.castView(view, R.id.tnsc_tv_earliest_reply, "field 'mTvDataSort'", TextView.class);
    mViewDataSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    // Bound only for its click; the quoted text in the error names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.ansc_iv_publiccommnet_bg, "method 'onClik'");
    mViewPublicCommentBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ansc_iv_share, "method 'onClik'");
    mViewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClik(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsShowCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the guard above.
    this.target = null;

    target.mRlList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.mCl = null;
    target.mVlReplyAll = null;
    target.mTvReply = null;
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvLikes = null;
    target.mTvComment = null;
    target.mTvDate = null;
    target.mIvIcon = null;
    target.mTvPublicComment = null;
    target.mTvDataSort = null;

    // Removing the listeners drops their references to the activity held through the anonymous
    // classes.
    mViewLikes.setOnClickListener(null);
    mViewLikes = null;
    mViewDataSort.setOnClickListener(null);
    mViewDataSort = null;
    mViewPublicCommentBg.setOnClickListener(null);
    mViewPublicCommentBg = null;
    mViewShare.setOnClickListener(null);
    mViewShare = null;
  }
}
