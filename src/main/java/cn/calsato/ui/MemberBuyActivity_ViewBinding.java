/*
 * Wires MemberBuyActivity to its layout: the constructor finds the two RecyclerViews and the
 * checkout view by id and assigns them to the activity, and it routes clicks on the checkout view
 * to onAccountsClick through a debouncing listener. unbind reverses this and may run once only.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MemberBuyActivity_ViewBinding implements Unbinder {
  private MemberBuyActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view7f08012e;

  public MemberBuyActivity_ViewBinding(MemberBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberBuyActivity_ViewBinding(final MemberBuyActivity target, View source) {
    this.target = target;

    View view;
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.amb_rl_list, "field 'mRlList'", RecyclerView.class);
    target.mRlVipList = Utils.findRequiredViewAsType(source, R.id.amb_rl_vip_list, "field 'mRlVipList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.amb_tv_accounts, "method 'onAccountsClick'");
    view7f08012e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountsClick();
      }
    });
  }

  @Override
  public void unbind() {
    MemberBuyActivity target = this.target;
    // A second unbind finds target already null and throws, which marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
    target.mRlVipList = null;

    view7f08012e.setOnClickListener(null);
    view7f08012e = null;
  }
}
