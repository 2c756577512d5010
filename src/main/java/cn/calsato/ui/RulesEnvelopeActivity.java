/*
 * Shows the usage-rules layout under a toolbar titled "使用规则".
 */
package cn.calsato.ui;

import cn.calsato.R;

public class RulesEnvelopeActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rules_envelope;
    }
    @Override
    protected void initView(int savedInstanceState) {
        super.initView(savedInstanceState);
        initCommonToolBar("使用规则");
    }
}
