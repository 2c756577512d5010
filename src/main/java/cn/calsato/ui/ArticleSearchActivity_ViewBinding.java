/*
 * Connects ArticleSearchActivity to its layout. The constructor looks up each view by ID and
 * stores it in the activity's fields. It also attaches debouncing click listeners that forward
 * taps on the clear-history text, the cancel text and the clear icon to the activity's handlers.
 * unbind reverses this: it sets the fields to null and detaches the listeners, and it may be
 * called only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.nex3z.flowlayout.FlowLayout;

import ezy.ui.layout.LoadingLayout;

public class ArticleSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ArticleSearchActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewTvClear;

  private View viewTvCancel;

  private View viewIvClear;

  public ArticleSearchActivity_ViewBinding(ArticleSearchActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleSearchActivity_ViewBinding(final ArticleSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given field description if the ID is absent from the
    // layout.
    target.mFlowLayoutHistory = Utils.findRequiredViewAsType(source, R.id.aas_fl_history, "field 'mFlowLayoutHistory'", FlowLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.sc_et_search, "field 'mEtSearch'", EditText.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.aas_tv_history, "field 'mTvHistory'", TextView.class);
    // Views that also carry a click handler are found first as plain views, then cast, so the
    // error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.aas_tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = Utils.castView(view, R.id.aas_tv_clear, "field 'mTvClear'", TextView.class);
    viewTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_tv_cancel, "field 'mTvCancel' and method 'onClickCancel'");
    target.mTvCancel = Utils.castView(view, R.id.sc_tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_ivClear, "field 'mIvClear' and method 'onClickClear'");
    target.mIvClear = Utils.castView(view, R.id.sc_ivClear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.mLoadingKeyWord = Utils.findRequiredViewAsType(source, R.id.aas_ll_loading_keyword, "field 'mLoadingKeyWord'", LoadingLayout.class);
    target.mTvEveryoneSearching = Utils.findRequiredViewAsType(source, R.id.aas_tv_everyone_searching, "field 'mTvEveryoneSearching'", TextView.class);
    // mVSearch is a plain View, so no cast is needed.
    target.mVSearch = Utils.findRequiredView(source, R.id.aas_search_common, "field 'mVSearch'");
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.aas_rv_hotlist, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleSearchActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayoutHistory = null;
    target.mEtSearch = null;
    target.mTvHistory = null;
    target.mTvClear = null;
    target.mTvCancel = null;
    target.mIvClear = null;
    target.mLoadingKeyWord = null;
    target.mTvEveryoneSearching = null;
    target.mVSearch = null;
    target.mRvList = null;

    // Listeners are removed before the views are released, so a later tap cannot call into the
    // unbound activity.
    viewTvClear.setOnClickListener(null);
    viewTvClear = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
