/*
 * Binds the order activity's layout views to its fields and wires six clickable views to the
 * activity's single onClick handler, then undoes all of it in unbind. The constructor looks up
 * each view by resource id inside a source view, casting it where the field needs a specific type,
 * and keeps a private reference to every view that gets a listener. unbind must run at most once:
 * it nulls the activity's view fields, detaches each stored listener and drops those references,
 * so this object no longer holds the views or the activity.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class AppOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AppOrderActivity target;

  /**
   * Views with click listeners are kept only so unbind can detach them; three of them (close and
   * the two pay icons) are held nowhere else.
   */
  private View view2131230792;

  private View view2131230793;

  private View view2131230796;

  private View view2131230794;

  private View view2131230795;

  private View view2131230797;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public AppOrderActivity_ViewBinding(AppOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppOrderActivity_ViewBinding(final AppOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source, and the AsType form also
    // throws when the view is not of the given class; the quoted text only names the member in
    // that error.
    target.mVBg = Utils.findRequiredView(source, R.id.as_v_bg, "field 'mVBg'");
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ao_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.ao_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.ao_tv_type, "field 'mTvType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.ao_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvServiceTerm = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_term, "field 'mTvServiceTerm'", TextView.class);
    target.mTvServiceBeginTime = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_begin_time, "field 'mTvServiceBeginTime'", TextView.class);
    target.mTvServiceEndTime = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_end_time, "field 'mTvServiceEndTime'", TextView.class);
    target.mTvPayMethod = Utils.findRequiredViewAsType(source, R.id.ao_tv_pay_method, "field 'mTvPayMethod'", TextView.class);
    // The pay button is looked up once as a plain view, so the same instance both fills the typed
    // field through castView and receives the click listener.
    view = Utils.findRequiredView(source, R.id.ao_tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.ao_tv_pay, "field 'mTvPay'", TextView.class);
    view2131230793 = view;
    // The debouncing wrapper drops rapid repeated clicks; every clickable view forwards to the
    // same target.onClick, passing the clicked view so one handler can tell the six apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderTo = Utils.findRequiredViewAsType(source, R.id.ao_tv_order_to, "field 'mTvOrderTo'", TextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'mBottom'", ConstraintLayout.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.ao_tv_orderno, "field 'mTvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ao_iv_pay_sel_wechat, "field 'mIvPaySelWechat' and method 'onClick'");
    target.mIvPaySelWechat = Utils.castView(view, R.id.ao_iv_pay_sel_wechat, "field 'mIvPaySelWechat'", ImageView.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_iv_pay_sel_alipay, "field 'mIvPaySelAlipay' and method 'onClick'");
    target.mIvPaySelAlipay = Utils.castView(view, R.id.ao_iv_pay_sel_alipay, "field 'mIvPaySelAlipay'", ImageView.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close and the two pay-option icons below get click listeners only; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.ao_iv_close, "method 'onClick'");
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_iv_pay_alipay, "method 'onClick'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao_iv_pay_wechat, "method 'onClick'");
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppOrderActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is cleared here, all fifteen of them.
    target.mVBg = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvPrice = null;
    target.mTvServiceTerm = null;
    target.mTvServiceBeginTime = null;
    target.mTvServiceEndTime = null;
    target.mTvPayMethod = null;
    target.mTvPay = null;
    target.mTvOrderTo = null;
    target.mBottom = null;
    target.mTvOrderNo = null;
    target.mIvPaySelWechat = null;
    target.mIvPaySelAlipay = null;

    // Removing the anonymous listeners drops their reference to target, so the views no longer
    // keep the activity reachable.
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
  }
}
