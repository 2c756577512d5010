/*
 * Implements the account security screen; its single action opens cancellation for a signed-in
 * user and closes this screen.
 */
package cn.calsato.ui;

import android.content.Intent;

import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.util.CheckFastClickUtil;

import com.orhanobut.logger.Logger;

/**
 * 功    能：账户安全
 */
public class AccoutSafeActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accout_safe;
    }

    @Override
    protected void initView(int state) {
        super.initView(state);
        initCommonToolBar("账户安全");
    }

    @OnClick(R.id.aasafe_ll_logout)
    public void onLogoutClick() {
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // A guest is stopped here and nothing is opened.
        if (isToLogin()) {
            return;
        }
        startActivity(new Intent(this, AccoutLogoutActivity.class));
        // Finishing here means going back from the cancellation screen does not return to this
        // one.
        finish();
    }
}
