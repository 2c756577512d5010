/*
 * Connects HomePageFragment's fields and click methods to the views in its layout. The constructor
 * finds each required view by ID and casts the views whose fields have a specific type. It
 * attaches DebouncingOnClickListener to four views that forward taps to the fragment's @OnClick
 * methods. unbind reverses this: it nulls the fields and detaches the listeners, and it may run
 * only once per binding.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;
import cn.calsato.widget.RecyclerViewAtViewPager2;

import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how a second unbind call is detected.
     */
    private HomePageFragment target;

    /**
     * The four click views are kept so unbind can detach their listeners.
     */
    private View view7f0802b9;
    private View view7f080389;
    private View view7f08038a;
    private View view7f0802b8;

    @UiThread
    public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
        this.target = target;

        View view;
        // When a required view is missing, the lookup fails, and the description string names the
        // field in the error.
        target.mVTop = Utils.findRequiredView(source, R.id.fh_cl_top, "field 'mVTop'");
        // This view is both a field and a click target, so it is found once, cast to ImageView,
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.fh_cl_top_iv_message, "field 'mIvMessage' and method 'onMessageClick'");
        target.mIvMessage = Utils.castView(view, R.id.fh_cl_top_iv_message, "field 'mIvMessage'", ImageView.class);
        view7f0802b9 = view;
        // The debouncing listener drops rapid repeat taps before they reach the fragment, which
        // also runs its own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClick();
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fh_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mHomeRecommendBanner = Utils.findRequiredViewAsType(source, R.id.ihh_banner_homerecommend, "field 'mHomeRecommendBanner'", Banner.class);
        target.mLoadingLayoutHomeRecommend = Utils.findRequiredViewAsType(source, R.id.ihh_ll_homerecommend, "field 'mLoadingLayoutHomeRecommend'", LoadingLayout.class);
        target.mRvModuleList = Utils.findRequiredViewAsType(source, R.id.ihh_rv_modulelist, "field 'mRvModuleList'", RecyclerView.class);
        target.mLoadingLayoutHotRecommend = Utils.findRequiredViewAsType(source, R.id.ihh_ll_hotrecommend, "field 'mLoadingLayoutHotRecommend'", LoadingLayout.class);
        target.mRvHotRecommend = Utils.findRequiredViewAsType(source, R.id.ihh_rv_hotrecommendlist, "field 'mRvHotRecommend'", RecyclerViewAtViewPager2.class);
        target.mRvArticleNews = Utils.findRequiredViewAsType(source, R.id.fh_rv_list, "field 'mRvArticleNews'", RecyclerView.class);
        target.mLoadingLayoutNews = Utils.findRequiredViewAsType(source, R.id.fh_ll_loading_news, "field 'mLoadingLayoutNews'", LoadingLayout.class);
        // These three views are click targets only. No field holds them, so they are not cast.
        view = Utils.findRequiredView(source, R.id.ihh_tv_more, "method 'hotRecommendMoreClick'");
        view7f080389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hotRecommendMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ihh_tv_morenews, "method 'articleNewsMoreClick'");
        view7f08038a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.articleNewsMoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fh_cl_top_iv_background, "method 'onHomeSearchClick'");
        view7f0802b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeSearchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the fragment's later null checks on the loading layouts
        // and refresh layout skip UI work.
        target.mVTop = null;
        target.mIvMessage = null;
        target.mRefreshLayout = null;
        target.mHomeRecommendBanner = null;
        target.mLoadingLayoutHomeRecommend = null;
        target.mRvModuleList = null;
        target.mLoadingLayoutHotRecommend = null;
        target.mRvHotRecommend = null;
        target.mRvArticleNews = null;
        target.mLoadingLayoutNews = null;

        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        view7f0802b9.setOnClickListener(null);
        view7f0802b9 = null;
        view7f080389.setOnClickListener(null);
        view7f080389 = null;
        view7f08038a.setOnClickListener(null);
        view7f08038a = null;
        view7f0802b8.setOnClickListener(null);
        view7f0802b8 = null;
    }
}
