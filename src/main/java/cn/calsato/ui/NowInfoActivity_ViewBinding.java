/*
 * Binds the single EditText of NowInfoActivity by id under a root view and clears it again in
 * unbind, which throws if called a second time.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

public class NowInfoActivity_ViewBinding implements Unbinder {
  private NowInfoActivity target;

  public NowInfoActivity_ViewBinding(NowInfoActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NowInfoActivity_ViewBinding(NowInfoActivity target, View source) {
    this.target = target;

    target.mEtBaseInfo = Utils.findRequiredViewAsType(source, R.id.ani_et_baseinfo, "field 'mEtBaseInfo'", EditText.class);
  }

  @Override
  public void unbind() {
    NowInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBaseInfo = null;
  }
}
