/*
 * Connects a MessageCenterActivity to its layout through Butterknife. The two-argument constructor
 * looks up each required view under a root, stores most of them in the activity's fields and
 * attaches debounced click listeners that forward to the activity's handlers. unbind later
 * reverses this. The three view7f fields hold the clickable views so unbind can detach their
 * listeners.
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

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View view7f080135;

  private View view7f080136;

  private View view7f080132;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as the root, so every lookup below searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent,
    // so a layout missing this view fails at bind time.
    target.mVTop = Utils.findRequiredView(source, R.id.amc_cl_top, "field 'mVTop'");
    view = Utils.findRequiredView(source, R.id.amc_tv_title1, "field 'mTvTitle1' and method 'onTitle1SelClick'");
    // One view serves as both the title field and the click source, and castView fails if it is
    // not a TextView.
    target.mTvTitle1 = Utils.castView(view, R.id.amc_tv_title1, "field 'mTvTitle1'", TextView.class);
    view7f080135 = view;
    // A debounced listener drops a click that arrives before the previous debounced click has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitle1SelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.amc_tv_title2, "field 'mTvTitle2' and method 'onTitle2SelClick'");
    target.mTvTitle2 = Utils.castView(view, R.id.amc_tv_title2, "field 'mTvTitle2'", TextView.class);
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitle2SelClick();
      }
    });
    target.mVDot1 = Utils.findRequiredView(source, R.id.amc_v_dot1, "field 'mVDot1'");
    target.mVDot2 = Utils.findRequiredView(source, R.id.amc_v_dot2, "field 'mVDot2'");
    target.mTabLayout1 = Utils.findRequiredViewAsType(source, R.id.amc_mi_indicatior, "field 'mTabLayout1'", MagicIndicator.class);
    target.mViewPager1 = Utils.findRequiredViewAsType(source, R.id.amc_vp, "field 'mViewPager1'", ViewPager2.class);
    target.mTabLayout2 = Utils.findRequiredViewAsType(source, R.id.amc_mi_indicatior2, "field 'mTabLayout2'", MagicIndicator.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.amc_vp2, "field 'mViewPager2'", ViewPager2.class);
    // The back button is not stored on the activity, so this field is the only reference unbind
    // can use to clear its listener.
    view = Utils.findRequiredView(source, R.id.amc_iv_back, "method 'onReturnClick'");
    view7f080132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Capturing and then nulling target makes a second unbind call throw instead of touching the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVTop = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mVDot1 = null;
    target.mVDot2 = null;
    target.mTabLayout1 = null;
    target.mViewPager1 = null;
    target.mTabLayout2 = null;
    target.mViewPager2 = null;

    // Clearing the listener stops the view from holding the anonymous listener that references the
    // activity.
    view7f080135.setOnClickListener(null);
    view7f080135 = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
  }
}
