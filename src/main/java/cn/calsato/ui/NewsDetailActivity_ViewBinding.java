/*
 * Assigns NewsDetailActivity's six view fields from views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one accepts
 * any root view. unbind may run only once per binding.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;
import cn.calsato.widget.RichWebView;

import ezy.ui.layout.LoadingLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Uses the whole window as the search root, so every bound id must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type. The quoted text names the field in that exception.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.and_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.and_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.and_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRecommended = Utils.findRequiredViewAsType(source, R.id.and_tv_recommended, "field 'mTvRecommended'", TextView.class);
    target.mRwvHtml = Utils.findRequiredViewAsType(source, R.id.and_rwv_html, "field 'mRwvHtml'", RichWebView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.and_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this binding's references to the views. Any later use of them in
    // the activity would see null.
    target.mRvList = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvRecommended = null;
    target.mRwvHtml = null;
    target.mLoadingLayout = null;
  }
}
