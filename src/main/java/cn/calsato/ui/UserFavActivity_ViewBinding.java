/*
 * Binds the three views of the favourites screen into fields of a UserFavActivity, and later
 * clears them. The constructor looks each required view up by id under a root view, and unbind()
 * nulls the same fields.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

public class UserFavActivity_ViewBinding implements Unbinder {
  private UserFavActivity target;

  /**
   * Uses the window's decor view as the root, so each id lookup searches the whole activity
   * layout.
   */
  public UserFavActivity_ViewBinding(UserFavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFavActivity_ViewBinding(UserFavActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field text names the field in that error.
    target.mAufRlMyCollectList =
        Utils.findRequiredViewAsType(
            source, R.id.auf_rl_my_collect_list, "field 'mAufRlMyCollectList'", RecyclerView.class);
    target.mLoadingLayout =
        Utils.findRequiredViewAsType(
            source, R.id.auf_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRefreshLayout =
        Utils.findRequiredViewAsType(
            source, R.id.auf_srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserFavActivity target = this.target;
    // A second unbind() fails here, because the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAufRlMyCollectList = null;
    target.mLoadingLayout = null;
    target.mRefreshLayout = null;
  }
}
