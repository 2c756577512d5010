/*
 * Connects KnowledgeFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's field, and puts click listeners on eight views that call the
 * matching fragment handler. Each clicked view is also kept in a field of its own so unbind can
 * remove its listener later. unbind sets the fragment's view fields to null and detaches every
 * listener, which is why the fragment checks for null views in its request callbacks.
 */
package cn.calsato.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.youth.banner.Banner;

import ezy.ui.layout.LoadingLayout;

public class KnowledgeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private KnowledgeFragment target;

  /**
   * Each of these eight fields holds one view that got a click listener, so unbind can clear it.
   */
  private View view7f0802d0;

  private View view7f0803b8;

  private View view7f0803b6;

  private View view7f0803b9;

  private View view7f0803b3;

  private View view7f0803b5;

  private View view7f0803b2;

  private View view7f0803b4;

  public KnowledgeFragment_ViewBinding(KnowledgeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type, so a layout change that breaks a field shows up
    // here at once.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fk_rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fk_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingLayoutNewApp = Utils.findRequiredViewAsType(source, R.id.fk_ll_loading_newapp, "field 'mLoadingLayoutNewApp'", LoadingLayout.class);
    target.mLoadingLayoutThemes = Utils.findRequiredViewAsType(source, R.id.ikh_ll_hotrecommend, "field 'mLoadingLayoutThemes'", LoadingLayout.class);
    target.mHotRecommendBanner = Utils.findRequiredViewAsType(source, R.id.ikh_banner_hotrecommend, "field 'mHotRecommendBanner'", Banner.class);
    target.mVTop = Utils.findRequiredView(source, R.id.fk_cl_top, "field 'mVTop'");
    // The same variable is reused for each clickable view, which is then stored in its own field
    // before the listener is set.
    view = Utils.findRequiredView(source, R.id.fk_cl_top_iv_background, "method 'onAppSearchClick'");
    view7f0802d0 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the handler, on top of
    // the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_recommend, "method 'recommendAppClick'");
    view7f0803b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_new, "method 'newAppClick'");
    view7f0803b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_seller, "method 'sellerAppClick'");
    view7f0803b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellerAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_free, "method 'freeAppClick'");
    view7f0803b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_my, "method 'myAppClick'");
    view7f0803b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_all, "method 'allAppClick'");
    view7f0803b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ikh_tv_more, "method 'moreThemesClick'");
    view7f0803b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreThemesClick();
      }
    });
  }

  @Override
  public void unbind() {
    KnowledgeFragment target = this.target;
    // A second call throws, since all bindings were cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the destroyed views; code that runs
    // later must check them for null.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoadingLayoutNewApp = null;
    target.mLoadingLayoutThemes = null;
    target.mHotRecommendBanner = null;
    target.mVTop = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // listener.
    view7f0802d0.setOnClickListener(null);
    view7f0802d0 = null;
    view7f0803b8.setOnClickListener(null);
    view7f0803b8 = null;
    view7f0803b6.setOnClickListener(null);
    view7f0803b6 = null;
    view7f0803b9.setOnClickListener(null);
    view7f0803b9 = null;
    view7f0803b3.setOnClickListener(null);
    view7f0803b3 = null;
    view7f0803b5.setOnClickListener(null);
    view7f0803b5 = null;
    view7f0803b2.setOnClickListener(null);
    view7f0803b2 = null;
    view7f0803b4.setOnClickListener(null);
    view7f0803b4 = null;
  }
}
