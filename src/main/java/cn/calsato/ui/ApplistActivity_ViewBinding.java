/*
 * Binds ApplistActivity's top search bar to mCLSearch and sends its clicks, through a debouncing
 * listener, to onHomeSearchClick. unbind sets the field to null and detaches the listener, and
 * throws if it is called a second time.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class ApplistActivity_ViewBinding implements Unbinder {
  private ApplistActivity target;

  private View searchView;

  public ApplistActivity_ViewBinding(ApplistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplistActivity_ViewBinding(final ApplistActivity target, View source) {
    this.target = target;

    View view;
    // The bar is found once and kept in searchView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.aap_cl_top, "field 'mCLSearch' and method 'onHomeSearchClick'");
    target.mCLSearch = Utils.castView(view, R.id.aap_cl_top, "field 'mCLSearch'", ConstraintLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ApplistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCLSearch = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
