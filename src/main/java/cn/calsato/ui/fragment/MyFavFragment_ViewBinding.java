/*
 * Copies the three required views of the favorites layout into MyFavFragment's fields by id and
 * type. unbind nulls those fields again and can run only once per binding.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class MyFavFragment_ViewBinding implements Unbinder {
  private MyFavFragment target;

  public MyFavFragment_ViewBinding(MyFavFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that failure message.
    target.mAufRlMyCollectList = Utils.findRequiredViewAsType(source, R.id.fmf_rl_my_collect_list, "field 'mAufRlMyCollectList'", RecyclerView.class);
    target.mAufLlLoading = Utils.findRequiredViewAsType(source, R.id.fmf_ll_loading, "field 'mAufLlLoading'", LoadingLayout.class);
    target.mAufSrlRefresh = Utils.findRequiredViewAsType(source, R.id.fmf_srl_refresh, "field 'mAufSrlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFavFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAufRlMyCollectList = null;
    target.mAufLlLoading = null;
    target.mAufSrlRefresh = null;
  }
}
