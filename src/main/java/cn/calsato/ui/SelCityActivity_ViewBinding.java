/*
 * Wires a SelCityActivity to its layout from a root view and later undoes that wiring. The
 * constructor finds five required views by id, stores them in the activity's fields, and attaches
 * click listeners to the close and OK views that call back into the activity. Those two views are
 * also kept in this object so that unbind can detach their listeners. unbind clears the activity's
 * fields and listeners, and it may succeed only once per binding.
 */
package cn.calsato.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

import com.contrarywind.view.WheelView;

public class SelCityActivity_ViewBinding implements Unbinder {
  private SelCityActivity target;

  private View view7f0801dc;

  private View view7f0801e1;

  @UiThread
  public SelCityActivity_ViewBinding(SelCityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs or the required lookups will find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelCityActivity_ViewBinding(final SelCityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail straight away when an id is absent, so a layout missing any of these
    // ids breaks binding rather than leaving a null field.
    target.mVBg = Utils.findRequiredView(source, R.id.asc_v_bg, "field 'mVBg'");
    target.mRvHotCity = Utils.findRequiredViewAsType(source, R.id.asc_rv_hotcity, "field 'mRvHotCity'", RecyclerView.class);
    target.mWvProvince = Utils.findRequiredViewAsType(source, R.id.asc_wv_province, "field 'mWvProvince'", WheelView.class);
    target.mWvCity = Utils.findRequiredViewAsType(source, R.id.asc_wv_city, "field 'mWvCity'", WheelView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.asc_cl_content, "field 'mBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.asc_iv_close, "method 'onCloseClick'");
    view7f0801dc = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCloseClick receives the clicked view, while onEnterClick below takes no argument.
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asc_tv_ok, "method 'onEnterClick'");
    view7f0801e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelCityActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVBg = null;
    target.mRvHotCity = null;
    target.mWvProvince = null;
    target.mWvCity = null;
    target.mBottom = null;

    // Removing the listeners stops these views holding the anonymous listeners, which capture the
    // activity.
    view7f0801dc.setOnClickListener(null);
    view7f0801dc = null;
    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
  }
}
