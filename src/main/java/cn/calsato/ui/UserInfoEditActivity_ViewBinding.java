/*
 * Binds UserInfoEditActivity to its layout. Five views are looked up by id and assigned to the
 * activity's fields. The male and female labels both get debounced click listeners that pass the
 * tapped view to onViewClicked, which tells them apart by id. unbind reverses this once by nulling
 * the fields and removing both listeners; a second call throws IllegalStateException.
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

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  /**
   * Label views holding click listeners, kept so unbind can remove them.
   */
  private View view7f080103;

  private View view7f080102;

  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.mIvMale = Utils.findRequiredViewAsType(source, R.id.aie_iv_male, "field 'mIvMale'", ImageView.class);
    target.mIvFeMale = Utils.findRequiredViewAsType(source, R.id.aie_iv_female, "field 'mIvFeMale'", ImageView.class);
    target.mClEditSex = Utils.findRequiredViewAsType(source, R.id.aie_cl_edit_sex, "field 'mClEditSex'", ConstraintLayout.class);
    target.mClEditName = Utils.findRequiredViewAsType(source, R.id.aie_cl_edit_name, "field 'mClEditName'", ConstraintLayout.class);
    target.mEtModifyName = Utils.findRequiredViewAsType(source, R.id.aie_et_modifyname, "field 'mEtModifyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aie_tv_male, "method 'onViewClicked'");
    view7f080103 = view;
    // Forwards the clicked view itself, because both labels share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aie_tv_female, "method 'onViewClicked'");
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the target before anything else makes unbind single-use.
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMale = null;
    target.mIvFeMale = null;
    target.mClEditSex = null;
    target.mClEditName = null;
    target.mEtModifyName = null;

    view7f080103.setOnClickListener(null);
    view7f080103 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
  }
}
