/*
 * Fills the fragment's annotated view fields with views found by id in source, and sends clicks on
 * the select and bill views to the fragment's onClick. unbind nulls those fields and removes both
 * listeners, which is why the fragment null-checks its views in late replies. A second unbind
 * throws.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class InvoicingReportOrderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings are already cleared.
   */
  private InvoicingReportOrderFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View selectView;

  private View billView;

  public InvoicingReportOrderFragment_ViewBinding(InvoicingReportOrderFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so a
    // layout without one of these views fails at bind time.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.fil_tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.fil_tv_select, "field 'tvSelect'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fil_tv_select_total, "field 'tvTotal'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.fil_iv_select, "field 'ivSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fil_ll_select, "method 'onClick'");
    selectView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, on top of the fragment's own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fil_tv_bill, "method 'onClick'");
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InvoicingReportOrderFragment target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.tvSelectNum = null;
    target.tvSelect = null;
    target.tvTotal = null;
    target.ivSelect = null;

    // The listeners are removed so later clicks on these views no longer reach the fragment.
    selectView.setOnClickListener(null);
    selectView = null;
    billView.setOnClickListener(null);
    billView = null;
  }
}
