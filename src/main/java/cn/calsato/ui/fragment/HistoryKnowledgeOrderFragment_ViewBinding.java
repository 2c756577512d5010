/*
 * Fills HistoryKnowledgeOrderFragment's list, loading and refresh fields by id from the given
 * view. Each lookup fails, naming its field, when a view is missing or of another type. unbind
 * sets those fields back to null.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HistoryKnowledgeOrderFragment_ViewBinding implements Unbinder {
    private HistoryKnowledgeOrderFragment target;

    public HistoryKnowledgeOrderFragment_ViewBinding(HistoryKnowledgeOrderFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HistoryKnowledgeOrderFragment target = this.target;
        // A second unbind throws, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
    }
}
