/*
 * Butter Knife binding for MyReportDownloadLocalFragment: it assigns the RecyclerView,
 * LoadingLayout and SmartRefreshLayout found by id in the root view, and unbind sets those three
 * fields back to null.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyReportDownloadLocalFragment_ViewBinding implements Unbinder {
  private MyReportDownloadLocalFragment target;

  public MyReportDownloadLocalFragment_ViewBinding(MyReportDownloadLocalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view type does not match.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReportDownloadLocalFragment target = this.target;
    // Calling unbind again after the bindings are cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
