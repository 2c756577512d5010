/*
 * Connects HotThemesDetailActivity's annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The single-argument constructor uses the activity window's
 * decor view as that root. unbind may run only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;
import cn.calsato.widget.RichWebView;

import ezy.ui.layout.LoadingLayout;

public class HotThemesDetailActivity_ViewBinding implements Unbinder {
    private HotThemesDetailActivity target;

    public HotThemesDetailActivity_ViewBinding(HotThemesDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotThemesDetailActivity_ViewBinding(HotThemesDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type, so the layout must contain all six ids.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.and_rv_list, "field 'mRvList'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.and_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.and_tv_time, "field 'mTvTime'", TextView.class);
        target.mTvRecommended = Utils.findRequiredViewAsType(source, R.id.and_tv_recommended, "field 'mTvRecommended'", TextView.class);
        target.mRwvHtml = Utils.findRequiredViewAsType(source, R.id.and_rwv_html, "field 'mRwvHtml'", RichWebView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.and_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);

    }

    @Override
    public void unbind() {
        HotThemesDetailActivity target = this.target;
        // Because target is cleared first, a second unbind throws instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRvList = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvRecommended = null;
        target.mRwvHtml = null;
        target.mLoadingLayout = null;

    }
}
