/*
 * Wires OrderMemberActivity's annotated view fields and its click handler to views found under a
 * source view, and undoes that wiring in unbind. The constructors look up each view by id, cast it
 * to the field's type and assign it directly, which needs those activity fields to be visible from
 * this class. Six views get a debouncing listener that forwards to target.onClick, and three of
 * them are bound for clicks only and keep no field on the activity. unbind may run once; it clears
 * both the fields and the listeners.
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

public class OrderMemberActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private OrderMemberActivity target;

    /**
     * Kept so unbind can remove the click listeners it added.
     */
    private View viewTvPay;
    private View viewIvPaySelWechat;
    private View viewIvPaySelAlipay;
    private View viewIvClose;
    private View viewIvPayAlipay;
    private View viewIvPayWechat;

    /**
     * With no source given, lookups search the whole window through the decor view.
     */
    public OrderMemberActivity_ViewBinding(OrderMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderMemberActivity_ViewBinding(OrderMemberActivity target, View source) {
        this.target = target;

        // Each required lookup fails with the quoted description when the id is missing from the
        // layout, so a layout change surfaces here rather than later as a null field.
        target.mVBg = Utils.findRequiredView(source, R.id.as_v_bg, "field 'mVBg'");
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.aom_tv_type, "field 'mTvType'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.aom_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvPayMethod = Utils.findRequiredViewAsType(source, R.id.aom_tv_pay_method, "field 'mTvPayMethod'", TextView.class);
        // Clickable views are found once and kept, then cast for the field, so the same view
        // instance gets both the field and the listener.
        viewTvPay = Utils.findRequiredView(source, R.id.aom_tv_pay, "field 'mTvPay' and method 'onClick'");
        target.mTvPay = Utils.castView(viewTvPay, R.id.aom_tv_pay, "field 'mTvPay'", TextView.class);
        viewTvPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOrderTo = Utils.findRequiredViewAsType(source, R.id.aom_tv_order_to, "field 'mTvOrderTo'", TextView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'mBottom'", ConstraintLayout.class);
        viewIvPaySelWechat = Utils.findRequiredView(source, R.id.aom_iv_pay_sel_wechat, "field 'mIvPaySelWechat' and method 'onClick'");
        target.mIvPaySelWechat = Utils.castView(viewIvPaySelWechat, R.id.aom_iv_pay_sel_wechat, "field 'mIvPaySelWechat'", ImageView.class);
        viewIvPaySelWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvPaySelAlipay = Utils.findRequiredView(source, R.id.aom_iv_pay_sel_alipay, "field 'mIvPaySelAlipay' and method 'onClick'");
        target.mIvPaySelAlipay = Utils.castView(viewIvPaySelAlipay, R.id.aom_iv_pay_sel_alipay, "field 'mIvPaySelAlipay'", ImageView.class);
        viewIvPaySelAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Close and the two payment icons only need clicks, so no activity field is set for them.
        viewIvClose = Utils.findRequiredView(source, R.id.aom_iv_close, "method 'onClick'");
        viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvPayAlipay = Utils.findRequiredView(source, R.id.aom_iv_pay_alipay, "method 'onClick'");
        viewIvPayAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvPayWechat = Utils.findRequiredView(source, R.id.aom_iv_pay_wechat, "method 'onClick'");
        viewIvPayWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderMemberActivity target = this.target;
        // A second call throws instead of quietly clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected even while the activity object
        // is still held.
        target.mVBg = null;
        target.mTvType = null;
        target.mTvPrice = null;
        target.mTvPayMethod = null;
        target.mTvPay = null;
        target.mTvOrderTo = null;
        target.mBottom = null;
        target.mIvPaySelWechat = null;
        target.mIvPaySelAlipay = null;

        // Removing each listener first stops a late click from reaching an unbound activity.
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
        viewIvPaySelWechat.setOnClickListener(null);
        viewIvPaySelWechat = null;
        viewIvPaySelAlipay.setOnClickListener(null);
        viewIvPaySelAlipay = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvPayAlipay.setOnClickListener(null);
        viewIvPayAlipay = null;
        viewIvPayWechat.setOnClickListener(null);
        viewIvPayWechat = null;
    }
}
