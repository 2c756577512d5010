/*
 * Assigns the three views of MyReportFavFragment from its inflated layout and clears them again on
 * unbind; findRequiredViewAsType throws when an id is absent or has another type.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyReportFavFragment_ViewBinding implements Unbinder {
  private MyReportFavFragment target;

  public MyReportFavFragment_ViewBinding(MyReportFavFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReportFavFragment target = this.target;
    // A second unbind throws, because the target was dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these views nulled, the fragment's updateRefrsh sees that its layout is gone and
    // returns early.
    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
