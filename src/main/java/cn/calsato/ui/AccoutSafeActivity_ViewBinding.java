/*
 * Routes taps on the logout entry of the security screen to onLogoutClick; no view fields are
 * assigned, only one click listener is attached and later removed.
 */
package cn.calsato.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class AccoutSafeActivity_ViewBinding implements Unbinder {
  private AccoutSafeActivity target;

  private View logoutClickView;

  public AccoutSafeActivity_ViewBinding(AccoutSafeActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccoutSafeActivity_ViewBinding(final AccoutSafeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with this description if the layout has no such id.
    view = Utils.findRequiredView(source, R.id.aasafe_ll_logout, "method 'onLogoutClick'");
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccoutSafeActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
