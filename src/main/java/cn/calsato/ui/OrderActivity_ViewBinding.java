/*
 * Connects OrderActivity's annotated fields to views found under a source view and routes clicks
 * on six views to target.onClick. Each click goes through butterknife's DebouncingOnClickListener,
 * and onClick's switch on the view id picks the action. Each clickable view is kept in its own
 * field so unbind can remove its listener later. unbind nulls every bound field and listener, and
 * it throws if the bindings were already cleared. Utils.findRequiredView and its variants throw
 * when an id is missing from the layout, so a layout change that drops one of these ids fails at
 * binding time.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private OrderActivity target;

    /**
     * These six fields hold the click-bound views only so that unbind can detach their listeners.
     */
    private View view7f08010a;

    private View view7f080106;

    private View view7f080105;

    private View view7f080102;

    private View view7f080104;

    private View view7f080107;

    /**
     * Uses the activity window's decor view as the root to search, which covers the whole content
     * layout.
     */
    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View view;
        target.mVBg = Utils.findRequiredView(source, R.id.as_v_bg, "field 'mVBg'");
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ao_iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.ao_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.ao_tv_type, "field 'mTvType'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.ao_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvServiceTerm = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_term, "field 'mTvServiceTerm'", TextView.class);
        target.mTvServiceBeginTime = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_begin_time, "field 'mTvServiceBeginTime'", TextView.class);
        target.mTvServiceEndTime = Utils.findRequiredViewAsType(source, R.id.ao_tv_service_end_time, "field 'mTvServiceEndTime'", TextView.class);
        target.mTvPayMethod = Utils.findRequiredViewAsType(source, R.id.ao_tv_pay_method, "field 'mTvPayMethod'", TextView.class);
        // ao_tv_pay is both a field and a click target. It is looked up once, cast to TextView for
        // the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.ao_tv_pay, "field 'mTvPay' and method 'onClick'");
        target.mTvPay = Utils.castView(view, R.id.ao_tv_pay, "field 'mTvPay'", TextView.class);
        view7f08010a = view;
        // The listener passes the clicked view to onClick, which switches on its id. This
        // debouncing wrapper sits in front of the activity's own CheckFastClickUtil guard.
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
        view7f080106 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ao_iv_pay_sel_alipay, "field 'mIvPaySelAlipay' and method 'onClick'");
        target.mIvPaySelAlipay = Utils.castView(view, R.id.ao_iv_pay_sel_alipay, "field 'mIvPaySelAlipay'", ImageView.class);
        view7f080105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close, alipay and wechat targets below are bound for clicks only and get no field in
        // the activity.
        view = Utils.findRequiredView(source, R.id.ao_iv_close, "method 'onClick'");
        view7f080102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ao_iv_pay_alipay, "method 'onClick'");
        view7f080104 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ao_iv_pay_wechat, "method 'onClick'");
        view7f080107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and the stored views' listeners. The anonymous listeners
     * hold the target, so removing them also drops those references to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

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

        view7f08010a.setOnClickListener(null);
        view7f08010a = null;
        view7f080106.setOnClickListener(null);
        view7f080106 = null;
        view7f080105.setOnClickListener(null);
        view7f080105 = null;
        view7f080102.setOnClickListener(null);
        view7f080102 = null;
        view7f080104.setOnClickListener(null);
        view7f080104 = null;
        view7f080107.setOnClickListener(null);
        view7f080107 = null;
    }
}
