/*
 * Assigns HistoryReportOrderFragment's list, loading and refresh views from the inflated layout
 * and clears them on unbind. Each lookup requires the id to exist with the expected view class;
 * unbind nulls the fields and throws IllegalStateException if it is called again.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HistoryReportOrderFragment_ViewBinding implements Unbinder {
  private HistoryReportOrderFragment target;

  @UiThread
  public HistoryReportOrderFragment_ViewBinding(HistoryReportOrderFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception whose message names the field
    // being bound.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReportOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    // Once mRefreshLayout is null, the fragment's updateRefrsh returns immediately for any
    // response that arrives late.
    target.mRefreshLayout = null;
  }
}
