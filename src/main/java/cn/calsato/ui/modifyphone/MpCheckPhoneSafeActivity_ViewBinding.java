/*
 * Connects MpCheckPhoneSafeActivity's bound fields and click methods to the views in its layout,
 * and undoes that on unbind. The one-argument constructor searches the activity's window decor
 * view. The two-argument one looks up each id under the given root, fails with an exception naming
 * the field if a required view is missing, assigns the four fields, and installs debounced click
 * listeners that call nextClick and delPhoneClick. The two clickable views are kept in fields so
 * unbind can remove their listeners.
 */
package cn.calsato.ui.modifyphone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class MpCheckPhoneSafeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null afterwards marks the binding as already released.
     */
    private MpCheckPhoneSafeActivity target;

    private View view7f08015d;
    private View view7f08015b;

    public MpCheckPhoneSafeActivity_ViewBinding(MpCheckPhoneSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MpCheckPhoneSafeActivity_ViewBinding(final MpCheckPhoneSafeActivity target, View source) {
        this.target = target;

        View view;
        target.mEtOldPhone = Utils.findRequiredViewAsType(source, R.id.ampcps_et_oldphone, "field 'mEtOldPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ampcps_tv_next, "field 'mTvNext' and method 'nextClick'");
        target.mTvNext = Utils.castView(view, R.id.ampcps_tv_next, "field 'mTvNext'", TextView.class);
        view7f08015d = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable, posted to the main
        // thread, has run; this sits in front of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextClick();
            }
        });
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.ampcps_tv_hint, "field 'mTvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ampcps_iv_delphone, "field 'mIvDelPhone' and method 'delPhoneClick'");
        target.mIvDelPhone = Utils.castView(view, R.id.ampcps_iv_delphone, "field 'mIvDelPhone'", ImageView.class);
        view7f08015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delPhoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        MpCheckPhoneSafeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtOldPhone = null;
        target.mTvNext = null;
        target.mTvHint = null;
        target.mIvDelPhone = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view7f08015d.setOnClickListener(null);
        view7f08015d = null;
        view7f08015b.setOnClickListener(null);
        view7f08015b = null;
    }
}
