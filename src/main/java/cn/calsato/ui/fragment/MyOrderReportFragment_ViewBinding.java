/*
 * Butter Knife binding for MyOrderReportFragment: the constructor looks up the three list views by
 * id in the inflated layout and assigns them to the fragment's fields, and unbind clears them.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyOrderReportFragment_ViewBinding implements Unbinder {
  private MyOrderReportFragment target;

  public MyOrderReportFragment_ViewBinding(MyOrderReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyOrderReportFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
