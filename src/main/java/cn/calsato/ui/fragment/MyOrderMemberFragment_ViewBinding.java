/*
 * Connects MyOrderMemberFragment's three list views to its fields and later clears them. The
 * constructor looks up each view by id and expected type, and the lookup throws if a view is
 * missing or has the wrong type. unbind nulls the fields, after which the fragment's updateRefrsh
 * returns early.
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

public class MyOrderMemberFragment_ViewBinding implements Unbinder {
  private MyOrderMemberFragment target;

  @UiThread
  public MyOrderMemberFragment_ViewBinding(MyOrderMemberFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind call throws the IllegalStateException
    // above.
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
