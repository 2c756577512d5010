/*
 * Connects InvoicingDetailActivity's annotated fields and click methods to the views in its
 * layout, and undoes that in unbind. The one-argument constructor searches the activity's window
 * decor view. Each required lookup fails at bind time if the id is missing or the view has the
 * wrong type. Clicks go through debouncing listeners, which sit on top of the activity's own
 * fast-click check.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class InvoicingDetailActivity_ViewBinding implements Unbinder {
  private InvoicingDetailActivity target;

  /**
   * Both click views are kept only so that unbind can detach their listeners. The order-detail
   * view has no field in the activity.
   */
  private View tvInvoicedViewView;

  private View tvOrderdetailView;

  public InvoicingDetailActivity_ViewBinding(InvoicingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoicingDetailActivity_ViewBinding(final InvoicingDetailActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.aid_rv_list, "field 'mRvList'", RecyclerView.class);
    target.tvInvoiced = Utils.findRequiredViewAsType(source, R.id.aid_tv_invoiced, "field 'tvInvoiced'", TextView.class);
    View view;
    // One lookup serves both the tvInvoicedView field and its click handler.
    view = Utils.findRequiredView(source, R.id.aid_tv_invoiced_view, "field 'tvInvoicedView' and method 'showInvoiceClick'");
    target.tvInvoicedView = Utils.castView(view, R.id.aid_tv_invoiced_view, "field 'tvInvoicedView'", TextView.class);
    tvInvoicedViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInvoiceClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aid_tv_name, "field 'tvName'", TextView.class);
    target.tvTaxpayer = Utils.findRequiredViewAsType(source, R.id.aid_tv_taxpayer, "field 'tvTaxpayer'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.aid_tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.aid_tv_time, "field 'tvTime'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.aid_tv_email, "field 'tvEmail'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.aid_tv_order_num, "field 'tvOrdernum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aid_tv_orderdetail, "method 'showOrderDetailClick'");
    tvOrderdetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrderDetailClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvoicingDetailActivity target = this.target;
    // unbind works only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.tvInvoiced = null;
    target.tvInvoicedView = null;
    target.tvName = null;
    target.tvTaxpayer = null;
    target.tvAmount = null;
    target.tvTime = null;
    target.tvEmail = null;
    target.tvOrdernum = null;

    // Removing the listeners stops these views from keeping references to the activity after
    // unbinding.
    tvInvoicedViewView.setOnClickListener(null);
    tvInvoicedViewView = null;
    tvOrderdetailView.setOnClickListener(null);
    tvOrderdetailView = null;
  }
}
