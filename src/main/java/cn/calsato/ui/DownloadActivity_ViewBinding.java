/*
 * ButterKnife binding that finds the loading layout and the list in the given root, the window's
 * decor view by default, and assigns them to the activity's fields. unbind clears those fields,
 * and a second unbind throws.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calsato.R;

import ezy.ui.layout.LoadingLayout;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws at bind time, and the error names the
    // field in the quoted description.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ad_ll_loading, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ad_rv_downloadlist, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
