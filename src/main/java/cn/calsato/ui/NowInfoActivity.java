/*
 * Fills an EditText with a diagnostic text block. It holds the app version, device id, channel,
 * account details and push tokens, with each value on its own "Key:value" line ended by CRLF.
 * Which account lines appear depends on two login checks in ApplicationSet. An empty push token is
 * replaced by a message saying none was obtained.
 */
package cn.calsato.ui;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.util.HashUtil;

public class NowInfoActivity extends BaseActivity {

    @BindView(R.id.ani_et_baseinfo)
    EditText mEtBaseInfo;


    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);

        // showBaseInfo comes after the base setup and the toolbar, so the EditText it writes to is
        // in place first.
        super.initCommonToolBar("基本信息");

        showBaseInfo();
    }

    private void showBaseInfo() {

        StringBuilder sb = new StringBuilder();
        // The version name and code are fixed literals here, not read from the installed package.
        sb.append("Ver:").append("1.2.2412").append(" Ver_Code:").append(230411).append("\r\n");

        sb.append("DevID:").append(ApplicationSet.getInstance().getDevId()).append("\r\n");

        sb.append("Channel:").append("calsato_mi").append("\r\n");

        // Report-server details are checked only inside the app-login branch, so a logged-out user
        // gets the single "未登录状态" line and no report lines.
        if (ApplicationSet.getInstance().isUserLogin()) {
            sb.append("UId:").append(ApplicationSet.getInstance().getUserVO().getId()).append("\r\n");
            sb.append("SessionId:").append(ApplicationSet.getInstance().getUserVO().getSessionId()).append("\r\n");
            sb.append("Phone:").append(ApplicationSet.getInstance().getUserVO().getPhone()).append("\r\n");
            // Shows the MD5 hash of the phone number next to the raw number.
            sb.append("PhoneMd5:").append(HashUtil.md5(ApplicationSet.getInstance().getUserVO().getPhone())).append("\r\n");

            if (ApplicationSet.getInstance().isCalsatoUserLogin()) {
                sb.append("UId_report:").append(ApplicationSet.getInstance().getCalsatoUserVO().getUserId()).append("\r\n");
                sb.append("SessionId_report:").append(ApplicationSet.getInstance().getCalsatoUserVO().getSessionId()).append("\r\n");
                sb.append("RealName_report:").append(ApplicationSet.getInstance().getCalsatoUserVO().getRealName()).append("\r\n");
            } else sb.append("未登录report服务器").append("\r\n");
        } else
            sb.append("未登录状态").append("\r\n");
        // A blank line splits the account section from the token sections.
        sb.append("\r\n");

        // TextUtils.isEmpty treats null and "" alike, so either one shows the message instead of
        // the token.
        String umengToken = TextUtils.isEmpty(ApplicationSet.getInstance().getUmengPushDeviceToken()) ?
                "未启用UmengPush或未能取到token" : ApplicationSet.getInstance().getUmengPushDeviceToken();
        sb.append("Umeng Push Token:\r\n").append(umengToken).append("\r\n");
        sb.append("\r\n");

        String huaweiToken = TextUtils.isEmpty(ApplicationSet.getInstance().getHuaweiPushToken()) ?
                "未启用HuaWeiPush或未能取到token" : ApplicationSet.getInstance().getHuaweiPushToken();
        sb.append("Huawei Push Token:\r\n").append(huaweiToken).append("\r\n");
        sb.append("\r\n");

        String xiaomiToken = TextUtils.isEmpty("") ?
                "未启用XiaoMiPush或未能取到token" : "";
        sb.append("XiaoMi Push Token:\r\n").append(xiaomiToken).append("\r\n");

        // The whole block is set at once, replacing any earlier text.
        mEtBaseInfo.setText(sb.toString());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_nowinfo;
    }
}
