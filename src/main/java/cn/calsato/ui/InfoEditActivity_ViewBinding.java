/*
 * ButterKnife binding that finds the five views in the given root, the window's decor view by
 * default, assigns them to the activity's fields, and wires both sex labels to onViewClicked.
 * unbind clears the fields and detaches the two click listeners, and a second unbind throws.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class InfoEditActivity_ViewBinding implements Unbinder {
  private InfoEditActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewMale;

  private View viewFemale;

  public InfoEditActivity_ViewBinding(InfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoEditActivity_ViewBinding(final InfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.aie_iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvFeMale = Utils.findRequiredViewAsType(source, R.id.aie_iv_female, "field 'mIvFeMale'", ImageView.class);
    target.mClEditSex = Utils.findRequiredViewAsType(source, R.id.aie_cl_edit_sex, "field 'mClEditSex'", ConstraintLayout.class);
    target.mClEditName = Utils.findRequiredViewAsType(source, R.id.aie_cl_edit_name, "field 'mClEditName'", ConstraintLayout.class);
    target.mEtModifyName = Utils.findRequiredViewAsType(source, R.id.aie_et_modifyname, "field 'mEtModifyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aie_tv_male, "method 'onViewClicked'");
    viewMale = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, in addition to the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both labels go to the same method, which chooses its branch by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aie_tv_female, "method 'onViewClicked'");
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFeMale = null;
    target.mClEditSex = null;
    target.mClEditName = null;
    target.mEtModifyName = null;

    // Detaching the listeners drops their reference to the activity.
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
  }
}
