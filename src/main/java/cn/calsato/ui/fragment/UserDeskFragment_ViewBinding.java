/*
 * Connects a UserDeskFragment to its layout: the constructor finds the list, swipe-refresh and
 * loading views under the given root view and stores them in the fragment's fields, and unbind
 * later sets those fields back to null. The binding keeps a reference to the fragment until unbind
 * runs, and unbind may run only once.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import ezy.ui.layout.LoadingLayout;

public class UserDeskFragment_ViewBinding implements Unbinder {
    private UserDeskFragment target;

    public UserDeskFragment_ViewBinding(UserDeskFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type under source; otherwise ButterKnife
        // throws, and the message names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fu_rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fu_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fu_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        UserDeskFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLoadingLayout = null;
    }
}
