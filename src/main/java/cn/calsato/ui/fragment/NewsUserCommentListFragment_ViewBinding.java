/*
 * Looks up the three views of NewsUserCommentListFragment in the inflated layout, assigns them to
 * its fields, and clears them on unbind; findRequiredViewAsType throws when an id is absent or has
 * the wrong type.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class NewsUserCommentListFragment_ViewBinding implements Unbinder {
  private NewsUserCommentListFragment target;

  public NewsUserCommentListFragment_ViewBinding(NewsUserCommentListFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsUserCommentListFragment target = this.target;
    // Calling unbind twice throws, because the target reference was dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these views nulled, responses that arrive later hit the null check in updateRefrsh
    // instead of touching views.
    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
