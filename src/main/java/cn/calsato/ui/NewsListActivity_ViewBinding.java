/*
 * Assigns NewsListActivity's five view fields by id and sends clear-icon clicks to its onClick.
 * The clear icon view is also kept in view2131230974 so that unbind can remove its click listener.
 * As with the other binding, the one-argument constructor searches the window's decor view, and
 * unbind throws if it is called a second time.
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

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View view2131230974;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.mAnlRlPopularList = Utils.findRequiredViewAsType(source, R.id.anl_rl_popular_list, "field 'mAnlRlPopularList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.anl_et_search, "field 'mEtSearch'", EditText.class);
    // One lookup serves both the mIvClear field and the click wiring. The description names both,
    // so a missing view reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.anl_ivClear, "field 'mIvClear' and method 'onClick'");
    // castView checks that the view found is an ImageView before assigning the field.
    target.mIvClear = Utils.castView(view, R.id.anl_ivClear, "field 'mIvClear'", ImageView.class);
    view2131230974 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks before onClick runs. onClick also
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAnlLlLoading = Utils.findRequiredViewAsType(source, R.id.apn_ll_loading, "field 'mAnlLlLoading'", LoadingLayout.class);
    target.mAnlSrlRefresh = Utils.findRequiredViewAsType(source, R.id.apn_srl_refresh, "field 'mAnlSrlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnlRlPopularList = null;
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mAnlLlLoading = null;
    target.mAnlSrlRefresh = null;

    // The listener is removed so the clear icon no longer refers to the activity through it. The
    // stored view is then nulled, like the other fields.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
