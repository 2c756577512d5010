/*
 * Binds the three views of NewsUserOperListFragment and releases them again. The constructor looks
 * up each view by id in source, casts it to the field's type, fails if it is absent, and assigns
 * it directly to the fragment's package-private field. unbind then sets those fields and the
 * stored target to null.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class NewsUserOperListFragment_ViewBinding implements Unbinder {
    private NewsUserOperListFragment target;

    public NewsUserOperListFragment_ViewBinding(NewsUserOperListFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.fcl_rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fcl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fcl_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsUserOperListFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;
    }
}
