/*
 * Binds CommonTabActivity's tab strip and pager fields by looking up their view ids, and clears
 * them again on unbind.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommonTabActivity_ViewBinding implements Unbinder {
  private CommonTabActivity target;

  @UiThread
  public CommonTabActivity_ViewBinding(CommonTabActivity target) {
    // Searches the activity window's decor view. A missing view or one of the wrong type makes the
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonTabActivity_ViewBinding(CommonTabActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_mi_indicatior, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_vp, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTabActivity target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
