/*
 * Connects InvoicingBillActivity to its layout. The constructor looks up each required view under
 * the given root, casts it to the field's type and stores it on the activity. It also hooks the
 * name icon, the two type options and the submit view to the activity's onClick through
 * DebouncingOnClickListener. The four clickable views are kept in fields so that unbind can remove
 * their listeners; unbind clears the bindings once, and a second call throws
 * IllegalStateException.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class InvoicingBillActivity_ViewBinding implements Unbinder {
    private InvoicingBillActivity target;
    /**
     * Views that carry click listeners, kept so that unbind can detach them; the submit view is
     * held only here and not on the activity.
     */
    private View view7f0800db;
    private View view7f0800df;
    private View view7f0800e2;
    private View view7f0800e1;

    /**
     * Uses the window's decor view as the root, so the search covers every id in the activity's
     * content.
     */
    public InvoicingBillActivity_ViewBinding(InvoicingBillActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvoicingBillActivity_ViewBinding(final InvoicingBillActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent, so a layout
        // missing any of these views fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.aib_iv_name, "field 'mIvName' and method 'onClick'");
        target.mIvName = Utils.castView(view, R.id.aib_iv_name, "field 'mIvName'", ImageView.class);
        view7f0800db = view;
        // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, in
        // addition to the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTaxpayer = Utils.findRequiredViewAsType(source, R.id.aib_tv_taxpayer, "field 'mTvTaxpayer'", TextView.class);
        target.mEtTaxpayer = Utils.findRequiredViewAsType(source, R.id.aib_et_taxpayer, "field 'mEtTaxpayer'", EditText.class);
        // mVLine3 is a plain View, so no cast is needed.
        target.mVLine3 = Utils.findRequiredView(source, R.id.aie_v_line3, "field 'mVLine3'");
        view = Utils.findRequiredView(source, R.id.aib_tv_enterprise, "field 'mTvEnterprise' and method 'onClick'");
        target.mTvEnterprise = Utils.castView(view, R.id.aib_tv_enterprise, "field 'mTvEnterprise'", TextView.class);
        view7f0800df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aib_tv_personal, "field 'mTvPersonal' and method 'onClick'");
        target.mTvPersonal = Utils.castView(view, R.id.aib_tv_personal, "field 'mTvPersonal'", TextView.class);
        view7f0800e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.aib_et_amount, "field 'mTvAmount'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.aib_et_name, "field 'mEtName'", EditText.class);
        target.mTvServer = Utils.findRequiredViewAsType(source, R.id.aib_et_server, "field 'mTvServer'", TextView.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.aib_et_email, "field 'mEtEmail'", EditText.class);
        // The submit view only triggers onClick, so it is stored in this class but not assigned to
        // any activity field.
        view = Utils.findRequiredView(source, R.id.aib_tv_oper, "method 'onClick'");
        view7f0800e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared first, so a repeated call reaches the null check and throws. The
        // method then nulls every view field on the activity and detaches the four listeners, so
        // the views stop referencing the activity.
        InvoicingBillActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvName = null;
        target.mTvTaxpayer = null;
        target.mEtTaxpayer = null;
        target.mVLine3 = null;
        target.mTvEnterprise = null;
        target.mTvPersonal = null;
        target.mTvAmount = null;
        target.mEtName = null;
        target.mTvServer = null;
        target.mEtEmail = null;

        view7f0800db.setOnClickListener(null);
        view7f0800db = null;
        view7f0800df.setOnClickListener(null);
        view7f0800df = null;
        view7f0800e2.setOnClickListener(null);
        view7f0800e2 = null;
        view7f0800e1.setOnClickListener(null);
        view7f0800e1 = null;
    }
}
