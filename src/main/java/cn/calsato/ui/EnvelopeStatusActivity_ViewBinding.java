/*
 * Finds three required views (the list, the loading layout and the refresh layout) under a root
 * view, which defaults to the activity window's decor view, and stores them in the target
 * activity's fields. unbind nulls those fields and may run once; a second call throws
 * IllegalStateException because target is already null.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class EnvelopeStatusActivity_ViewBinding implements Unbinder {
  private EnvelopeStatusActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view, or the required lookups fail.
   */
  public EnvelopeStatusActivity_ViewBinding(EnvelopeStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvelopeStatusActivity_ViewBinding(EnvelopeStatusActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.aue_rl_envelope_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.aue_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aue_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EnvelopeStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
