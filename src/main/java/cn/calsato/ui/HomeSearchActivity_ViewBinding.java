/*
 * Connects HomeSearchActivity to its layout by finding each required view under a root, storing it
 * in the activity's field, and attaching click listeners that forward to the activity's
 * clear-history, clear-text and cancel methods. The three clickable views are also kept here so
 * that unbind can detach their listeners. unbind nulls every field and listener and may run once;
 * a second call throws IllegalStateException.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.nex3z.flowlayout.FlowLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * These three views are held only so that unbind can remove the click listeners set on them.
   */
  private View tvClearView;
  private View ivClearView;
  private View cancelView;

  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.ahs_fl_history, "field 'mFlowLayoutHistory'", FlowLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.sc_et_search, "field 'mEtSearch'", EditText.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.ahs_tv_history, "field 'mTvHistory'", TextView.class);
    View view;
    // The view is found once as a plain View so that the same instance can be cast into the field
    // and also given a listener. The description string names both the field and the method for
    // the lookup's error message.
    view = Utils.findRequiredView(source, R.id.ahs_tv_clear, "field 'mTvClear' and method 'onHistoryClearClick'");
    target.mTvClear = Utils.castView(view, R.id.ahs_tv_clear, "field 'mTvClear'", TextView.class);
    tvClearView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick, which forwards to the activity's
    // handler. The handler then applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_ivClear, "field 'mIvClear' and method 'onClearSearchTextClick'");
    target.mIvClear = Utils.castView(view, R.id.sc_ivClear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchTextClick();
      }
    });
    target.mClHotTool = Utils.findRequiredViewAsType(source, R.id.ahs_cl_hottool, "field 'mClHotTool'", ConstraintLayout.class);
    target.mRvToolList = Utils.findRequiredViewAsType(source, R.id.ahs_rv_hottool, "field 'mRvToolList'", RecyclerView.class);
    target.mClHotApp = Utils.findRequiredViewAsType(source, R.id.ahs_cl_hotapp, "field 'mClHotApp'", ConstraintLayout.class);
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.ahs_rv_hotapp, "field 'mRvAppList'", RecyclerView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.ahs_v_line, "field 'mVLine'");
    target.mVSearch = Utils.findRequiredView(source, R.id.ahs_search_common, "field 'mVSearch'");
    // The cancel button is kept in no activity field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.sc_tv_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayoutHistory = null;
    target.mEtSearch = null;
    target.mTvHistory = null;
    target.mTvClear = null;
    target.mIvClear = null;
    target.mClHotTool = null;
    target.mRvToolList = null;
    target.mClHotApp = null;
    target.mRvAppList = null;
    target.mVLine = null;
    target.mVSearch = null;

    // The listeners are detached after the fields are cleared, so views that outlive the activity
    // no longer call into it.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
