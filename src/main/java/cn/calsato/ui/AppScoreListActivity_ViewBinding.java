/*
 * Binds the score list activity's title, list, loading and refresh views to its fields and routes
 * clicks on the post-score and close views to publicAppScoreClick and closeClick. The two
 * clickable views are kept in fields only so unbind can detach their listeners. unbind nulls every
 * bound field and may run only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class AppScoreListActivity_ViewBinding implements Unbinder {
  private AppScoreListActivity target;

  private View view2131230815;

  private View view2131230814;

  /**
   * Searches from the window's decor view, so the content view must already be set before binding.
   */
  public AppScoreListActivity_ViewBinding(AppScoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing under source; the AsType form also throws on
   * a view of the wrong class.
   */
  public AppScoreListActivity_ViewBinding(final AppScoreListActivity target, View source) {
    this.target = target;

    View view;
    target.mVBg = Utils.findRequiredView(source, R.id.aasl_v_bg, "field 'mVBg'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.aasl_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.aasl_rv_list, "field 'mRlList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.aasl_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aasl_srl_refresh_loading, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // These two views get click listeners only, and the debouncing wrapper drops rapid repeated
    // taps before they reach the activity.
    view = Utils.findRequiredView(source, R.id.aasl_iv_publiccommnet_bg, "method 'publicAppScoreClick'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicAppScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aasl_iv_close, "method 'closeClick'");
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppScoreListActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBg = null;
    target.mTvTitle = null;
    target.mRlList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;

    // Clearing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
  }
}
