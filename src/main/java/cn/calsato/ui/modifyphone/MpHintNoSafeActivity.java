/*
 * Shown after the safety check fails. The toolbar return action, key code 4 and the next button
 * each open MpCheckOldMobileActivity and finish this screen, so none of them leads back to the
 * screen that launched it.
 */
package cn.calsato.ui.modifyphone;

import android.content.Intent;
import android.view.KeyEvent;

import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;

import com.orhanobut.logger.Logger;

public class MpHintNoSafeActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mphintnosafe;
    }

    @Override
    protected void initView(int arg) {
        super.initView(arg);

        initCommonToolBar("修改手机");
    }

    /**
     * The toolbar return action goes forward to the old-mobile check, with the same fast-click
     * filter as the button.
     */
    @Override
    protected void commonToolBarReturnHomeOper() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        toCheckOldMobile();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 4 is intercepted; returning true consumes it, so the default handling does
        // not run for it.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }

        toCheckOldMobile();
        return true;
    }

    @OnClick(R.id.amphns_tv_next)
    public void nextClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        toCheckOldMobile();
    }

    private void toCheckOldMobile() {
        startActivity(new Intent(this, MpCheckOldMobileActivity.class));
        finish();
    }

}
