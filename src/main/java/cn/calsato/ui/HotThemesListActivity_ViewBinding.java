/*
 * Links HotThemesListActivity's annotated fields to views found by id under a root view. It also
 * routes clicks on the clear icon to the activity's onClick through a debouncing listener. The
 * single-argument constructor binds against the window's decor view. unbind nulls every field,
 * detaches the click listener kept in mIvClearView, and throws if called a second time.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class HotThemesListActivity_ViewBinding implements Unbinder {
    private HotThemesListActivity target;

    private View mIvClearView;

    public HotThemesListActivity_ViewBinding(HotThemesListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HotThemesListActivity_ViewBinding(HotThemesListActivity target, View source) {
        this.target = target;

        target.mAnlRlPopularList = Utils.findRequiredViewAsType(source, R.id.anl_rl_popular_list, "field 'mAnlRlPopularList'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.anl_et_search, "field 'mEtSearch'", EditText.class);

        // The clear icon is looked up once as a plain View, so the same reference can take the
        // click listener and be kept for unbind; it is then cast to ImageView for the field.
        View mIvClearView = Utils.findRequiredView(source, R.id.anl_ivClear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = Utils.castView(mIvClearView, R.id.anl_ivClear, "field 'mIvClear'", ImageView.class);
        this.mIvClearView = mIvClearView;
        // DebouncingOnClickListener forwards clicks to doClick, which calls the activity's
        // onClick; the activity also applies its own fast-click check.
        mIvClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.apn_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.apn_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);


    }

    @Override
    public void unbind() {
        HotThemesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mAnlRlPopularList = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mLoadingLayout = null;
        target.mRefreshLayout = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // anonymous listener, which captures the activity.
        mIvClearView.setOnClickListener(null);
        mIvClearView = null;

    }
}
