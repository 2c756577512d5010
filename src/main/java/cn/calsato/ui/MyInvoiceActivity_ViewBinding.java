/*
 * Binds the three menu entries of MyInvoiceActivity through Butterknife. Each required view gets a
 * debounced listener that forwards the tapped view to onClick. The three fields keep those views
 * so that unbind, which may run only once, can detach the listeners.
 */
package cn.calsato.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  private View view7f080149;

  private View view7f080147;

  private View view7f080148;

  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    // Lookups search the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException while binding if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ami_ll_myinvoice, "method 'onClick'");
    view7f080149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can pick the action by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ami_ll_history, "method 'onClick'");
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ami_ll_instructions, "method 'onClick'");
    view7f080148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInvoiceActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Clearing the listeners drops their references back to the activity.
    view7f080149.setOnClickListener(null);
    view7f080149 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
    view7f080148.setOnClickListener(null);
    view7f080148 = null;
  }
}
