/*
 * Finds the views of an AllAppActivity layout by id, stores them in the activity's fields, and
 * sends clicks on the search box to onHomeSearchClick. The constructor must run before the
 * activity uses those fields. unbind undoes the binding and may be called only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllAppActivity_ViewBinding implements Unbinder {
  private AllAppActivity target;

  private View mHomeSearchView;

  /**
   * Uses the window's decor view as the root, so all three ids are searched across the whole
   * window.
   */
  public AllAppActivity_ViewBinding(AllAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllAppActivity_ViewBinding(final AllAppActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source,
        R.id.fd_mi_indicatior, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source,
        R.id.fd_vp, "field 'mViewPager'", ViewPager2.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source,
        R.id.fd_cl_top_et_search, "field 'mEtSearch'", TextView.class);
    // This is the same id as mEtSearch, looked up again for the click binding. It is kept in
    // mHomeSearchView so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.fd_cl_top_et_search, "method 'onHomeSearchClick'");
    mHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    AllAppActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mEtSearch = null;

    mHomeSearchView.setOnClickListener(null);
    mHomeSearchView = null;
  }
}
