/*
 * Wires the views of a home fragment's inflated layout into that fragment, routes their taps to
 * its handlers, and undoes both on unbind. The constructor looks up each view by resource id under
 * the given root and stores the ones the fragment declares as fields. It attaches debounced click
 * listeners that call back into the fragment, and the binding keeps its own reference to every
 * view it gave a listener. Unbind runs once, after the constructor, and clears the fragment's view
 * fields and those listeners so the views no longer reach the fragment.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

/**
 * Holds only what is needed to reverse the binding: the bound fragment and each view that received
 * a click listener.
 */
public class MyHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private MyHomeFragment target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the fragment's
   * mTvName field.
   */
  private View mTvNameView;

  private View mIvIconView;

  private View mTvMemberExtendView;

  private View mTvActivityFtExtendView;

  private View mIvWelfareView;

  private View mIvMessageView;

  /**
   * From here on the views carry a click handler but no fragment field, so this binding holds the
   * only reference used to detach them.
   */
  private View mClSupervipView;

  private View mLlMyorderView;

  private View mLlMyinvoiceView;

  private View mLlRedenvelopesView;

  private View mLlSettingView;

  private View mClMyreportView;

  private View mClMyappView;

  private View mLlHistoryView;

  private View mLlContactusView;

  private View mLlFeedbackView;

  /**
   * Must run on the main thread after the layout under source is inflated; if any id below is
   * absent, the lookup throws and names the field or method in the quoted text, so no field is
   * left null.
   */
  @UiThread
  public MyHomeFragment_ViewBinding(final MyHomeFragment target, View source) {
    this.target = target;

    target.mVTop = Utils.findRequiredView(source, R.id.fmh_v_top, "field 'mVTop'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fmh_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Reused for each clickable view: it is looked up once, cast for the field if there is one,
    // saved for unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fmh_tv_name, "field 'mTvName' and method 'onClick'");
    // castView checks that the view is a TextView and fails with the same description otherwise.
    target.mTvName = Utils.castView(view, R.id.fmh_tv_name, "field 'mTvName'", TextView.class);
    mTvNameView = view;
    // The debouncing listener drops a tap that follows another before the main thread has run the
    // re-enable it posts. That flag is shared by all such listeners, so a quick double tap on any
    // two bound views reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed so the shared onClick handler can branch on which view it was;
        // the other handlers here take no argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_iv_icon, "field 'mIvIcon' and method 'onClick'");
    target.mIvIcon = Utils.castView(view, R.id.fmh_iv_icon, "field 'mIvIcon'", ImageView.class);
    mIvIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvIconBorder = Utils.findRequiredViewAsType(source, R.id.fmh_iv_icon_border, "field 'mIvIconBorder'", ImageView.class);
    target.mTvMyReport = Utils.findRequiredViewAsType(source, R.id.fmh_tv_myreport, "field 'mTvMyReport'", TextView.class);
    target.mTvMyKnowledge = Utils.findRequiredViewAsType(source, R.id.fmh_tv_myknowledge, "field 'mTvMyKnowledge'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.fmh_iv_vip, "field 'mIvVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fmh_tv_member_extend, "field 'mTvMemberExtend' and method 'onMemberExtendClick'");
    target.mTvMemberExtend = Utils.castView(view, R.id.fmh_tv_member_extend, "field 'mTvMemberExtend'", TextView.class);
    mTvMemberExtendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberExtendClick();
      }
    });
    target.mTvMemberContent = Utils.findRequiredViewAsType(source, R.id.fmh_tv_member_content, "field 'mTvMemberContent'", TextView.class);
    target.mTvMemberActivityInfo = Utils.findRequiredViewAsType(source, R.id.fmh_tv_member_activityinfo, "field 'mTvMemberActivityInfo'", TextView.class);
    target.mVActivityInfo = Utils.findRequiredView(source, R.id.fmh_cl_activityinfo, "field 'mVActivityInfo'");
    target.mTvActivityUserEndDate = Utils.findRequiredViewAsType(source, R.id.fmh_tv_userenddate, "field 'mTvActivityUserEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fmh_tv_ftextend, "field 'mTvActivityFtExtend' and method 'onActivityFtExtendClick'");
    target.mTvActivityFtExtend = Utils.castView(view, R.id.fmh_tv_ftextend, "field 'mTvActivityFtExtend'", TextView.class);
    mTvActivityFtExtendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityFtExtendClick();
      }
    });
    target.mTvActivityEndDateHint = Utils.findRequiredViewAsType(source, R.id.fmh_tv_enddatehint, "field 'mTvActivityEndDateHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fmh_iv_icon_welfare, "field 'mIvWelfare' and method 'onWelfareClick'");
    target.mIvWelfare = Utils.castView(view, R.id.fmh_iv_icon_welfare, "field 'mIvWelfare'", ImageView.class);
    mIvWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWelfareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_iv_icon_message, "field 'mIvMessage' and method 'onClick'");
    target.mIvMessage = Utils.castView(view, R.id.fmh_iv_icon_message, "field 'mIvMessage'", ImageView.class);
    mIvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping this container calls the same handler as the member extend text above, so both lead
    // to one action.
    view = Utils.findRequiredView(source, R.id.fmh_cl_supervip, "method 'onMemberExtendClick'");
    mClSupervipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberExtendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_myorder, "method 'onClick'");
    mLlMyorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_myinvoice, "method 'onClick'");
    mLlMyinvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_redenvelopes, "method 'onClick'");
    mLlRedenvelopesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_setting, "method 'onClick'");
    mLlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_cl_myreport, "method 'onClick'");
    mClMyreportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_cl_myapp, "method 'onClick'");
    mClMyappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_history, "method 'onClick'");
    mLlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact and feedback rows have their own no-argument handlers rather than going through
    // onClick.
    view = Utils.findRequiredView(source, R.id.fmh_ll_contactus, "method 'onContactusClick'");
    mLlContactusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fmh_ll_feedback, "method 'onFeedbackClick'");
    mLlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
  }

  /**
   * Part of the Unbinder contract; subclasses overriding it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyHomeFragment target = this.target;
    // A second call fails here, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the field resets, so even if one of the steps below threw, later
    // calls would still be rejected.
    this.target = null;

    // After these resets the fragment no longer refers to the views it was bound to.
    target.mVTop = null;
    target.mRefreshLayout = null;
    target.mTvName = null;
    target.mIvIcon = null;
    target.mIvIconBorder = null;
    target.mTvMyReport = null;
    target.mTvMyKnowledge = null;
    target.mIvVip = null;
    target.mTvMemberExtend = null;
    target.mTvMemberContent = null;
    target.mTvMemberActivityInfo = null;
    target.mVActivityInfo = null;
    target.mTvActivityUserEndDate = null;
    target.mTvActivityFtExtend = null;
    target.mTvActivityEndDateHint = null;
    target.mIvWelfare = null;
    target.mIvMessage = null;

    // Each listener's anonymous class captures the fragment, so detaching it removes the view's
    // path back to the fragment before the binding's own reference is dropped.
    mTvNameView.setOnClickListener(null);
    mTvNameView = null;
    mIvIconView.setOnClickListener(null);
    mIvIconView = null;
    mTvMemberExtendView.setOnClickListener(null);
    mTvMemberExtendView = null;
    mTvActivityFtExtendView.setOnClickListener(null);
    mTvActivityFtExtendView = null;
    mIvWelfareView.setOnClickListener(null);
    mIvWelfareView = null;
    mIvMessageView.setOnClickListener(null);
    mIvMessageView = null;
    mClSupervipView.setOnClickListener(null);
    mClSupervipView = null;
    mLlMyorderView.setOnClickListener(null);
    mLlMyorderView = null;
    mLlMyinvoiceView.setOnClickListener(null);
    mLlMyinvoiceView = null;
    mLlRedenvelopesView.setOnClickListener(null);
    mLlRedenvelopesView = null;
    mLlSettingView.setOnClickListener(null);
    mLlSettingView = null;
    mClMyreportView.setOnClickListener(null);
    mClMyreportView = null;
    mClMyappView.setOnClickListener(null);
    mClMyappView = null;
    mLlHistoryView.setOnClickListener(null);
    mLlHistoryView = null;
    mLlContactusView.setOnClickListener(null);
    mLlContactusView = null;
    mLlFeedbackView.setOnClickListener(null);
    mLlFeedbackView = null;
  }
}
