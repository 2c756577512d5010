/*
 * Binds a list fragment's RecyclerView, loading layout and pull-to-refresh layout from its
 * inflated view into that fragment's fields, and unbind clears them; there are no click handlers,
 * so unbind holds no extra view references.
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

public class MyMessageKnowledgeFragment_ViewBinding implements Unbinder {
  private MyMessageKnowledgeFragment target;

  @UiThread
  public MyMessageKnowledgeFragment_ViewBinding(MyMessageKnowledgeFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view is of
    // another type.
    target.mAumRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mAumRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageKnowledgeFragment target = this.target;
    // Calling unbind twice fails here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAumRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
