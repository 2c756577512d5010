/*
 * Binds ArticleNewsListActivity's RecyclerView, LoadingLayout and SmartRefreshLayout fields by
 * resource id, and unbind sets them back to null. The one-argument constructor searches the
 * window's decor view. Each lookup is required and fails at bind time if the id is missing or the
 * view has another type.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class ArticleNewsListActivity_ViewBinding implements Unbinder {
  private ArticleNewsListActivity target;

  @UiThread
  public ArticleNewsListActivity_ViewBinding(ArticleNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleNewsListActivity_ViewBinding(ArticleNewsListActivity target, View source) {
    this.target = target;

    target.mRvArticlelist = Utils.findRequiredViewAsType(source, R.id.aanl_rv_article_list, "field 'mRvArticlelist'", RecyclerView.class);
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.aanl_ll_loading, "field 'mLlLoading'", LoadingLayout.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.aanl_srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleNewsListActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once mSrlRefresh is null, updateRefrsh returns early for responses that arrive late.
    target.mRvArticlelist = null;
    target.mLlLoading = null;
    target.mSrlRefresh = null;
  }
}
