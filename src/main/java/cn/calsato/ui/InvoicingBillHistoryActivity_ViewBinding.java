/*
 * Binds the list, the loading layout and the refresh layout of InvoicingBillHistoryActivity,
 * searching under the window's decor view and failing at bind time if any id is missing. unbind
 * nulls these three fields and may run only once; a second call throws IllegalStateException. No
 * click listeners are set here, because row taps go through the adapter.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class InvoicingBillHistoryActivity_ViewBinding implements Unbinder {
    private InvoicingBillHistoryActivity target;

    public InvoicingBillHistoryActivity_ViewBinding(InvoicingBillHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvoicingBillHistoryActivity_ViewBinding(InvoicingBillHistoryActivity target,
            View source) {
        this.target = target;

        target.mRlList = Utils.findRequiredViewAsType(source, R.id.auf_rl_my_collect_list, "field 'mRlList'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.auf_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.auf_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a repeated unbind fail at the null check instead
        // of nulling the fields again.
        InvoicingBillHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRlList = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
    }
}
