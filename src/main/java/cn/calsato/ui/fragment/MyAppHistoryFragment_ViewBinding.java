/*
 * Fills the fragment's three view fields from the inflated layout and clears them on unbind. Each
 * lookup fails with an error naming the field if the view is missing or has another type.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyAppHistoryFragment_ViewBinding implements Unbinder {
  private MyAppHistoryFragment target;

  public MyAppHistoryFragment_ViewBinding(MyAppHistoryFragment target, View source) {
    this.target = target;

    target.mAufRlMyCollectList = Utils.findRequiredViewAsType(source, R.id.fmf_rl_my_collect_list, "field 'mAufRlMyCollectList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fmf_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fmf_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyAppHistoryFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets callbacks such as updateRefrsh see that the views are gone.
    target.mAufRlMyCollectList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
