/*
 * Copies the fragment's loading, list and refresh views from the inflated layout into its fields,
 * and sets them back to null on unbind. The target is held only until unbind runs, and a second
 * unbind throws.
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

public class MyAppFavFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null while the bindings are live; null means they have been cleared.
   */
  private MyAppFavFragment target;

  @UiThread
  public MyAppFavFragment_ViewBinding(MyAppFavFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw, and the error message names the field.
    target.mAufRlMyCollectList = Utils.findRequiredViewAsType(source, R.id.fmf_rl_my_collect_list, "field 'mAufRlMyCollectList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fmf_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fmf_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppFavFragment target = this.target;
    // Calling unbind twice fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAufRlMyCollectList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
