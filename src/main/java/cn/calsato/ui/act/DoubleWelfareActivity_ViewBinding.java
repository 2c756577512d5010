/*
 * Connects DoubleWelfareActivity's three share buttons to its click methods and detaches them
 * again. Both WeChat buttons call shareToWxClick with the clicked view, which picks the scene from
 * the view id, while the DingTalk button calls saveToLocalClick. Each view is kept in a field so
 * unbind can clear its listener, and unbind may run only once.
 */
package cn.calsato.ui.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class DoubleWelfareActivity_ViewBinding implements Unbinder {
    private DoubleWelfareActivity target;

    private View view7f080212;
    private View view7f080213;
    private View view7f080211;

    public DoubleWelfareActivity_ViewBinding(DoubleWelfareActivity target) {
        // Views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DoubleWelfareActivity_ViewBinding(final DoubleWelfareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not found, and the description string names the
        // bound method in that failure.
        view = Utils.findRequiredView(source, R.id.aw_bt_share_wx, "method 'shareToWxClick'");
        view7f080212 = view;
        // DebouncingOnClickListener drops clicks that follow too closely, on top of the activity's
        // own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aw_bt_share_wxfriend, "method 'shareToWxClick'");
        view7f080213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aw_bt_share_dingding, "method 'saveToLocalClick'");
        view7f080211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveToLocalClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f080212.setOnClickListener(null);
        view7f080212 = null;
        view7f080213.setOnClickListener(null);
        view7f080213 = null;
        view7f080211.setOnClickListener(null);
        view7f080211 = null;
    }
}
