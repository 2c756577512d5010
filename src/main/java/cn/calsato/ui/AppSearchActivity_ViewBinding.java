/*
 * Connects AppSearchActivity's bound fields and click handlers to the views of its layout, and
 * undoes the connection in unbind. The constructor looks up each id under source, casts the view
 * to the field's type and assigns it. The clear-history, cancel and clear-text views also get
 * debouncing click listeners that call onClick, onClickCancel and onClickClear. Those three views
 * are kept in fields so unbind can detach their listeners after setting the activity's fields to
 * null.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.nex3z.flowlayout.FlowLayout;

import ezy.ui.layout.LoadingLayout;

public class AppSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null to mark the binding as cleared.
   */
  private AppSearchActivity target;

  private View clearView;

  private View cancelView;

  private View clearIconView;

  /**
   * Uses the window's decor view as the root, so each id is searched in the activity's whole view
   * tree. The views must already be inflated there, because every lookup is required.
   */
  public AppSearchActivity_ViewBinding(AppSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSearchActivity_ViewBinding(final AppSearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, instead of leaving the field null.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.aah_fl_everyone_searching, "field 'mFlowLayout'", FlowLayout.class);
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.aah_fl_history, "field 'mFlowLayoutHistory'", FlowLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.sc_et_search, "field 'mEtSearch'", EditText.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.aah_tv_history, "field 'mTvHistory'", TextView.class);
    // Each view that has both a field and a handler is found once, cast for the field, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.aah_tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = Utils.castView(view, R.id.aah_tv_clear, "field 'mTvClear'", TextView.class);
    clearView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, in addition to
    // the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_tv_cancel, "field 'mTvCancel' and method 'onClickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.sc_tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.mTvKnowledge = Utils.findRequiredViewAsType(source, R.id.aah_tv_knowledge, "field 'mTvKnowledge'", TextView.class);
    target.mTvResources = Utils.findRequiredViewAsType(source, R.id.aah_tv_resources, "field 'mTvResources'", TextView.class);
    target.mTvTools = Utils.findRequiredViewAsType(source, R.id.aah_tv_tools, "field 'mTvTools'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sc_ivClear, "field 'mIvClear' and method 'onClickClear'");
    target.mIvClear = Utils.castView(view, R.id.sc_ivClear, "field 'mIvClear'", ImageView.class);
    clearIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.mLoadingKeyWord = Utils.findRequiredViewAsType(source, R.id.aah_ll_loading_keyword, "field 'mLoadingKeyWord'", LoadingLayout.class);
    target.mFlowLayoutApptype = Utils.findRequiredViewAsType(source, R.id.aah_fl_apptype, "field 'mFlowLayoutApptype'", FlowLayout.class);
    target.mViewAppTypeTitle = Utils.findRequiredView(source, R.id.aah_tv_classification_application, "field 'mViewAppTypeTitle'");
    target.mTvEveryoneSearching = Utils.findRequiredViewAsType(source, R.id.aah_tv_everyone_searching, "field 'mTvEveryoneSearching'", TextView.class);
    target.mVSearch = Utils.findRequiredView(source, R.id.aah_search_common, "field 'mVSearch'");
  }

  @Override
  public void unbind() {
    AppSearchActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null is what the activity's null checks on mLoadingKeyWord rely on
    // when a network reply arrives late.
    target.mFlowLayout = null;
    target.mFlowLayoutHistory = null;
    target.mEtSearch = null;
    target.mTvHistory = null;
    target.mTvClear = null;
    target.mTvCancel = null;
    target.mTvKnowledge = null;
    target.mTvResources = null;
    target.mTvTools = null;
    target.mIvClear = null;
    target.mLoadingKeyWord = null;
    target.mFlowLayoutApptype = null;
    target.mViewAppTypeTitle = null;
    target.mTvEveryoneSearching = null;
    target.mVSearch = null;

    // The listeners are removed so the views no longer hold the listener objects, which capture
    // the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    clearIconView.setOnClickListener(null);
    clearIconView = null;
  }
}
