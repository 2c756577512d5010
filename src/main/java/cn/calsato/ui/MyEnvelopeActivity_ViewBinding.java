/*
 * Binds the four tiles of MyEnvelopeActivity through Butterknife without storing any view on the
 * activity. Each tile gets a debounced listener that passes the tapped view to the shared onClick,
 * which tells the tiles apart by id. The four fields keep those views only so unbind can remove
 * the listeners, and unbind may run once.
 */
package cn.calsato.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MyEnvelopeActivity_ViewBinding implements Unbinder {
  private MyEnvelopeActivity target;

  private View view7f08013d;

  private View view7f08013e;

  private View view7f08013b;

  private View view7f08013c;

  public MyEnvelopeActivity_ViewBinding(MyEnvelopeActivity target) {
    // Roots every lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyEnvelopeActivity_ViewBinding(final MyEnvelopeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ame_ll_unused, "method 'onClick'");
    view7f08013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked view, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ame_ll_used, "method 'onClick'");
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ame_ll_expired, "method 'onClick'");
    view7f08013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ame_ll_rules, "method 'onClick'");
    view7f08013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyEnvelopeActivity target = this.target;
    // A repeated unbind throws because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing each listener releases its reference back to the activity.
    view7f08013d.setOnClickListener(null);
    view7f08013d = null;
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f08013b.setOnClickListener(null);
    view7f08013b = null;
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
  }
}
