/*
 * Binds ArticleNewsActivity's three view fields and its search-area click by resource id, and
 * unbind undoes all of it. The one-argument constructor searches the window's decor view. Each
 * lookup is required and fails at bind time if the id is missing or the view has another type.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class ArticleNewsActivity_ViewBinding implements Unbinder {
  private ArticleNewsActivity target;

  /**
   * The view is kept so unbind can detach the click listener from it.
   */
  private View view2131230790;

  @UiThread
  public ArticleNewsActivity_ViewBinding(ArticleNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleNewsActivity_ViewBinding(final ArticleNewsActivity target, View source) {
    this.target = target;

    View view;
    target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.aan_ll_loading_news, "field 'mLlLoading'", LoadingLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.aan_rv_news_list, "field 'mRvList'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.aan_srl_refresh_loading, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.aan_cl_top_iv_background, "method 'onSearchClick'");
    view2131230790 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onSearchClick, which
    // runs its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleNewsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once mSrlRefresh is null, updateRefrsh returns early for late responses.
    target.mLlLoading = null;
    target.mRvList = null;
    target.mSrlRefresh = null;

    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
