/*
 * Copies four required views from the inflated layout into the fragment's fields, and sets those
 * fields back to null on unbind. The binding keeps its target only until unbind runs, and a second
 * unbind throws.
 */
package cn.calsato.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

public class LawToolFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null while the bindings are live; null means unbind has already run.
   */
  private LawToolFragment target;

  @UiThread
  public LawToolFragment_ViewBinding(LawToolFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'mRvList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tc_tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.tc_iv_back, "field 'mIvBack'", ImageView.class);
    target.mTbTop = Utils.findRequiredViewAsType(source, R.id.tc_toolbar, "field 'mTbTop'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawToolFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.mRvList = null;
    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTbTop = null;
  }
}
