/*
 * Binds MpHintNoSafeActivity's next button to its nextClick method through a debounced click
 * listener, and looks the button up under the decor view when only the activity is given. No
 * fields of the activity are assigned. Only the button is kept, so that unbind can detach its
 * listener, and a second unbind throws IllegalStateException.
 */
package cn.calsato.ui.modifyphone;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MpHintNoSafeActivity_ViewBinding implements Unbinder {
    private MpHintNoSafeActivity target;

    private View view7f080162;

    public MpHintNoSafeActivity_ViewBinding(MpHintNoSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MpHintNoSafeActivity_ViewBinding(final MpHintNoSafeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a missing view makes binding fail instead of leaving the click
        // unhandled.
        view = Utils.findRequiredView(source, R.id.amphns_tv_next, "method 'nextClick'");
        view7f080162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClick();
            }
        });
    }

    @Override
    public void unbind() {
        MpHintNoSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f080162.setOnClickListener(null);
        view7f080162 = null;
    }
}
