/*
 * Shows the red-envelope menu screen and routes taps on its four tiles. Three of the tiles open
 * EnvelopeStatusActivity filtered by a status code, and the fourth opens the rules screen.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.util.CheckFastClickUtil;

import com.orhanobut.logger.Logger;

public class MyEnvelopeActivity extends BaseActivity {


    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        initCommonToolBar("我的红包");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_envelope;
    }

    @OnClick({R.id.ame_ll_unused, R.id.ame_ll_used, R.id.ame_ll_expired, R.id.ame_ll_rules})
    public void onClick(View v) {
        // This is a second guard on top of the binding's debounced listener, and a click flagged
        // as fast is logged and dropped.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        switch (v.getId()) {
            case R.id.ame_ll_unused://未使用
                showEnvelopeList(1, "未使用");
                break;
            case R.id.ame_ll_used://已使用
                showEnvelopeList(2, "已使用");
                break;
            case R.id.ame_ll_expired://已过期
                showEnvelopeList(3, "已过期");
                break;
            case R.id.ame_ll_rules://红包规则
                startActivity(new Intent(mContext, RulesEnvelopeActivity.class));
                break;
            default:
                // Only the four ids in the annotation are bound to this method, so any other id
                // can reach this branch only through a direct call.
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    //红包列表页面
    private void showEnvelopeList(int status, String title) {
        // When isToLogin() returns true, nothing is started.
        if (isToLogin()) {
            return;
        }
        Intent intent = new Intent(mContext, EnvelopeStatusActivity.class);
        intent.putExtra("title", title);
        // The status codes follow the tiles: unused is 1, used is 2 and expired is 3. For example,
        // tapping the expired tile sends useStatus 3 with its matching title.
        intent.putExtra("useStatus", status);//红包状态值
        startActivity(intent);
    }

}
