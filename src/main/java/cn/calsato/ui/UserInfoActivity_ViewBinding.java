/*
 * Connects a UserInfoActivity to its layout. The constructor looks up five display views by
 * resource id and stores them in the activity's fields. It then gives five row views debounced
 * click listeners, each calling the matching handler on the activity. The row views are kept in
 * fields so that unbind can detach those listeners later. unbind also clears the activity's fields
 * and may run only once.
 */
package cn.calsato.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Row views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View view7f0801ff;

  private View view7f080200;

  private View view7f080201;

  private View view7f080202;

  private View view7f0801fe;

  /**
   * Binds against the activity's window decor view, so the activity's layout must already be set
   * before this runs, or the required lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given type. The
    // quoted string names the field in that error message.
    target.mAuiIvIcon = Utils.findRequiredViewAsType(source, R.id.aui_iv_icon, "field 'mAuiIvIcon'", ImageView.class);
    target.mAuiTvName = Utils.findRequiredViewAsType(source, R.id.aui_tv_name, "field 'mAuiTvName'", TextView.class);
    target.mAuiTvWechat = Utils.findRequiredViewAsType(source, R.id.aui_tv_wechat, "field 'mAuiTvWechat'", TextView.class);
    target.mAuiTvPhone = Utils.findRequiredViewAsType(source, R.id.aui_tv_phone, "field 'mAuiTvPhone'", TextView.class);
    target.mAuiTvSex = Utils.findRequiredViewAsType(source, R.id.aui_tv_sex, "field 'mAuiTvSex'", TextView.class);
    // The local view is reused for each clickable row: it is found, saved to its field, then given
    // a listener. DebouncingOnClickListener ignores a click that arrives too soon after another
    // one.
    view = Utils.findRequiredView(source, R.id.aui_ll_phone, "method 'onPhoneClick'");
    view7f080200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aui_ll_name, "method 'onNameClick'");
    view7f0801ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aui_ll_sex, "method 'onSexClick'");
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aui_ll_wechat, "method 'onWeChatClick'");
    view7f080202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.aui_ll_icon, "method 'onUserInfoClick'");
    view7f0801fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field first, so a repeated call fails with
    // IllegalStateException instead of touching cleared fields.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuiIvIcon = null;
    target.mAuiTvName = null;
    target.mAuiTvWechat = null;
    target.mAuiTvPhone = null;
    target.mAuiTvSex = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field itself is nulled.
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f0801ff.setOnClickListener(null);
    view7f0801ff = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
    view7f080202.setOnClickListener(null);
    view7f080202 = null;
    view7f0801fe.setOnClickListener(null);
    view7f0801fe = null;
  }
}
