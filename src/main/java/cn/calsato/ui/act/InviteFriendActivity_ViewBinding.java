/*
 * Binds InviteFriendActivity's image view field and its three buttons, and detaches them in
 * unbind. The chat and Moments buttons both call shareToWxClick with the clicked view, which picks
 * the scene from its id, and the save button calls saveToLocalClick. The image view is written
 * straight into the activity's mIvImg field, which is why that field is not private.
 */
package cn.calsato.ui.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calsato.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
    private InviteFriendActivity target;

    private View view7f08010e;
    private View view7f08010c;
    private View view7f08010d;

    public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks that the view is an ImageView and fails with the
        // field description otherwise.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.aif_iv_img, "field 'mIvImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.aif_iv_wx, "method 'shareToWxClick'");
        view7f08010e = view;
        // The debouncing listener drops clicks that come too close together, on top of the
        // activity's fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aif_iv_pxy, "method 'shareToWxClick'");
        view7f08010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWxClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.aif_iv_savetolocal, "method 'saveToLocalClick'");
        view7f08010d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveToLocalClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared first while the activity's mIvImg
        // can still be reset.
        InviteFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing mIvImg drops the activity's reference to the bound view.
        target.mIvImg = null;

        // Each button loses its listener, so later clicks no longer reach the activity.
        view7f08010e.setOnClickListener(null);
        view7f08010e = null;
        view7f08010c.setOnClickListener(null);
        view7f08010c = null;
        view7f08010d.setOnClickListener(null);
        view7f08010d = null;
    }
}
