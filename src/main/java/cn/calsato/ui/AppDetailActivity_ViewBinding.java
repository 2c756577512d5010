/*
 * Finds the views of an AppDetailActivity layout by id and stores them in the activity's fields.
 * Clicks on five of those views (collect, the three operation buttons and the score panel) are
 * routed to the activity's handler methods. Each clickable view is looked up once and serves as
 * both the field value and the listener host. A private reference to each is kept so unbind can
 * remove its listener. unbind nulls every field and may be called only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import ezy.ui.layout.LoadingLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AppDetailActivity_ViewBinding implements Unbinder {
  private AppDetailActivity target;

  /**
   * One field per clickable view. unbind clears listeners through these fields because the
   * activity's own fields have already been nulled by then.
   */
  private View mCollectView;
  private View mOperOneView;
  private View mOperTwoLeftView;
  private View mOperTwoRightView;
  private View mScoreView;

  /**
   * With the decor view as root, every id below is searched across the whole window.
   */
  public AppDetailActivity_ViewBinding(AppDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppDetailActivity_ViewBinding(final AppDetailActivity target, View source) {
    this.target = target;

    // mTabView is kept as a plain View with no cast. findRequiredView fails at bind time if the id
    // is missing from the layout.
    target.mTabView = Utils.findRequiredView(source, R.id.aad_ll_tab, "field 'mTabView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source,
        R.id.aad_mi_indicatior, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source,
        R.id.aad_vp, "field 'mViewPager'", ViewPager2.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source,
        R.id.aad_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);

    target.mIvAppicon = Utils.findRequiredViewAsType(source,
        R.id.aad_iv_appicon, "field 'mIvAppicon'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_appname, "field 'mTvAppName'", TextView.class);
    target.mTvAppTypeName = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_apptypename, "field 'mTvAppTypeName'", TextView.class);
    target.mTvAppShowCount = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_appshowcount, "field 'mTvAppShowCount'", TextView.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both bindings.
    View view = Utils.findRequiredView(source, R.id.aad_tv_collect, "field 'mTvCollect' and method 'collectClick'");
    // castView reuses the view just found instead of searching again, so the field and the click
    // target are one object. A view that is not a TextView fails here.
    target.mTvCollect = Utils.castView(view, R.id.aad_tv_collect, "field 'mTvCollect'", TextView.class);
    mCollectView = view;
    // DebouncingOnClickListener ignores clicks until the re-enable runnable it posts to the view
    // has run, so a rapid double tap calls collectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    target.mTvAppRenewalInfo = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_apprenewalinfo, "field 'mTvAppRenewalInfo'", TextView.class);
    // Follows the same pattern as the collect view: one lookup, a cast into mTvOperOne, and a
    // listener that forwards to operOneClick.
    View view2 = Utils.findRequiredView(source, R.id.aad_tv_oper_one, "field 'mTvOperOne' and method 'operOneClick'");
    target.mTvOperOne = Utils.castView(view2, R.id.aad_tv_oper_one, "field 'mTvOperOne'", TextView.class);
    mOperOneView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operOneClick();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.aad_tv_oper_two_left, "field 'mTvOperTwoLeft' and method 'operTwoLeftClick'");
    target.mTvOperTwoLeft = Utils.castView(view3, R.id.aad_tv_oper_two_left, "field 'mTvOperTwoLeft'", TextView.class);
    mOperTwoLeftView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operTwoLeftClick();
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.aad_tv_oper_two_right, "field 'mTvOperTwoRight' and method 'operTwoRightClick'");
    target.mTvOperTwoRight = Utils.castView(view4, R.id.aad_tv_oper_two_right, "field 'mTvOperTwoRight'", TextView.class);
    mOperTwoRightView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operTwoRightClick();
      }
    });

    target.mMrbScoreValue = Utils.findRequiredViewAsType(source,
        R.id.aad_rb_score_value, "field 'mMrbScoreValue'", MaterialRatingBar.class);
    target.mTvScoreViewNumber = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_score_viewnumer, "field 'mTvScoreViewNumber'", TextView.class);
    target.mTvScoreValue = Utils.findRequiredViewAsType(source,
        R.id.aad_tv_score_value, "field 'mTvScoreValue'", TextView.class);
    // The score container itself is cast to ConstraintLayout, so the whole panel, not a child of
    // it, is the click target for scoreViewClick.
    View view5 = Utils.findRequiredView(source, R.id.aad_cl_score, "field 'mClScore' and method 'scoreViewClick'");
    target.mClScore = Utils.castView(view5, R.id.aad_cl_score, "field 'mClScore'", ConstraintLayout.class);
    mScoreView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    AppDetailActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws here rather than touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadingLayout = null;

    target.mIvAppicon = null;
    target.mTvAppName = null;
    target.mTvAppTypeName = null;
    target.mTvAppShowCount = null;
    target.mTvCollect = null;
    target.mTvAppRenewalInfo = null;
    target.mTvOperOne = null;
    target.mTvOperTwoLeft = null;
    target.mTvOperTwoRight = null;

    target.mMrbScoreValue = null;
    target.mTvScoreViewNumber = null;
    target.mTvScoreValue = null;
    target.mClScore = null;

    // Each anonymous listener captures target. Removing the listeners stops a view that is still
    // referenced elsewhere from keeping the activity reachable.
    mCollectView.setOnClickListener(null);
    mCollectView = null;
    mOperOneView.setOnClickListener(null);
    mOperOneView = null;
    mOperTwoLeftView.setOnClickListener(null);
    mOperTwoLeftView = null;
    mOperTwoRightView.setOnClickListener(null);
    mOperTwoRightView = null;
    mScoreView.setOnClickListener(null);
    mScoreView = null;
  }
}
