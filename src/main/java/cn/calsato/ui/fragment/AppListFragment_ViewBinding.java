/*
 * Connects the fragment's three view fields to their layout views and clears them again. The
 * constructor finds each id in the source view and casts it, and Utils.findRequiredViewAsType
 * throws when one is missing. unbind nulls the fields and drops the target, and a second call
 * throws IllegalStateException.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class AppListFragment_ViewBinding implements Unbinder {
  private AppListFragment target;

  public AppListFragment_ViewBinding(AppListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fa_rv_applist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fa_srl_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fa_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    AppListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;
  }
}
