/*
 * Connects the fragment's annotated view fields to the views with matching ids inside the source
 * view, and routes taps on the select-all row and the bill button to the fragment's onClick. Each
 * tap passes through a DebouncingOnClickListener. unbind nulls the fragment's view fields and
 * detaches both listeners; it works once, and a second call throws IllegalStateException.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class InvoicingKnowledgeOrderFragment_ViewBinding implements Unbinder {
  private InvoicingKnowledgeOrderFragment target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0802bf;

  private View view7f0802c0;

  @UiThread
  public InvoicingKnowledgeOrderFragment_ViewBinding(
      final InvoicingKnowledgeOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup names the field it fills, so a missing or wrongly typed view fails with that
    // name in the error.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.fil_tv_select, "field 'tvSelect'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.fil_tv_select_total, "field 'tvTotal'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.fil_iv_select, "field 'ivSelect'", ImageView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.fil_tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fil_ll_select, "method 'onClick'");
    view7f0802bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fil_tv_bill, "method 'onClick'");
    view7f0802c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoicingKnowledgeOrderFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind hits the check above. Once the view fields are nulled,
    // the fragment's null checks on tvSelectNum and mRefreshLayout skip UI updates.
    this.target = null;

    target.mRvList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
    target.tvSelect = null;
    target.tvTotal = null;
    target.ivSelect = null;
    target.tvSelectNum = null;

    view7f0802bf.setOnClickListener(null);
    view7f0802bf = null;
    view7f0802c0.setOnClickListener(null);
    view7f0802c0 = null;
  }
}
