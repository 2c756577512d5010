/*
 * Binds MainActivity's bottom navigation and ViewPager2 fields by view id. A view that is missing
 * or of the wrong type makes findRequiredViewAsType throw. unbind nulls both fields and may run
 * only once.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBnv = Utils.findRequiredViewAsType(source, R.id.am_bnv, "field 'mBnv'", BottomNavigationView.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.am_vp, "field 'mViewPage'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBnv = null;
    target.mViewPage = null;
  }
}
