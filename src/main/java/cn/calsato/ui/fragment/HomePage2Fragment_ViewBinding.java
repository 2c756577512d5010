/*
 * Connects HomePage2Fragment's annotated fields and click methods to the views of its layout. The
 * constructor looks up each view by id in the given root, casts it, stores it on the fragment and
 * attaches DebouncingOnClickListener wrappers that forward clicks to onHomeSearchClick,
 * onMessageClick and hotRecommendMoreClick. unbind reverses this by clearing every bound field and
 * click listener, and it can run only once per binding.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

public class HomePage2Fragment_ViewBinding implements Unbinder {
  private HomePage2Fragment target;

  /**
   * Views with click listeners, kept so unbind can detach those listeners.
   */
  private View viewTopBackground;

  private View viewMessage;

  private View viewMore;

  public HomePage2Fragment_ViewBinding(final HomePage2Fragment target, View source) {
    this.target = target;

    target.mClTop = Utils.findRequiredViewAsType(source, R.id.fh2_cl_top, "field 'mClTop'", ConstraintLayout.class);
    // One view both fills mIvTopBackground and receives the search click, so it is looked up once
    // and reused; the description string names both uses for the error raised when the id is
    // missing.
    View view = Utils.findRequiredView(source, R.id.fh2_cl_top_iv_background, "field 'mIvTopBackground' and method 'onHomeSearchClick'");
    target.mIvTopBackground = Utils.castView(view, R.id.fh2_cl_top_iv_background, "field 'mIvTopBackground'", ImageView.class);
    viewTopBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeSearchClick();
      }
    });
    target.mTvTopSearch = Utils.findRequiredViewAsType(source, R.id.fh2_cl_top_et_search, "field 'mTvTopSearch'", TextView.class);
    target.mIvTopSearch = Utils.findRequiredViewAsType(source, R.id.fh2_cl_top_iv_search, "field 'mIvTopSearch'", ImageView.class);
    // The view variable is reused for the message icon, which likewise serves as a field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.fh2_cl_top_iv_message, "field 'mIvMessage' and method 'onMessageClick'");
    target.mIvMessage = Utils.castView(view, R.id.fh2_cl_top_iv_message, "field 'mIvMessage'", ImageView.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    target.mNsvContent = Utils.findRequiredViewAsType(source, R.id.fh2_nsv_content, "field 'mNsvContent'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fh2_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mHomeRecommendBanner = Utils.findRequiredViewAsType(source, R.id.ihh2_banner_homerecommend, "field 'mHomeRecommendBanner'", Banner.class);
    target.mLoadingLayoutHomeRecommend = Utils.findRequiredViewAsType(source, R.id.ihh2_ll_homerecommend, "field 'mLoadingLayoutHomeRecommend'", LoadingLayout.class);
    target.mRvModuleList = Utils.findRequiredViewAsType(source, R.id.ihh2_rv_modulelist, "field 'mRvModuleList'", RecyclerView.class);
    target.mLoadingLayoutHotRecommend = Utils.findRequiredViewAsType(source, R.id.fh2_ll_hotrecommend, "field 'mLoadingLayoutHotRecommend'", LoadingLayout.class);
    target.mRvHotRecommend = Utils.findRequiredViewAsType(source, R.id.fh2_rv_hotrecommendlist, "field 'mRvHotRecommend'", RecyclerView.class);
    // Bound as a plain View without a cast, matching the field's declared type.
    target.mClNews = Utils.findRequiredView(source, R.id.ihh2_cl_news, "field 'mClNews'");
    target.mNewsBanner = Utils.findRequiredViewAsType(source, R.id.ihh2_banner_news, "field 'mNewsBanner'", Banner.class);
    // Bound only for its click; no fragment field holds this view, so viewMore is the only
    // reference kept.
    view = Utils.findRequiredView(source, R.id.ihh2_tv_more, "method 'hotRecommendMoreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotRecommendMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomePage2Fragment target = this.target;
    // target is set to null right after this check, so a second call to unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, which is why its request callbacks check
    // them before use.
    target.mClTop = null;
    target.mIvTopBackground = null;
    target.mTvTopSearch = null;
    target.mIvTopSearch = null;
    target.mIvMessage = null;
    target.mNsvContent = null;
    target.mRefreshLayout = null;
    target.mHomeRecommendBanner = null;
    target.mLoadingLayoutHomeRecommend = null;
    target.mRvModuleList = null;
    target.mLoadingLayoutHotRecommend = null;
    target.mRvHotRecommend = null;
    target.mClNews = null;
    target.mNewsBanner = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    viewTopBackground.setOnClickListener(null);
    viewTopBackground = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
