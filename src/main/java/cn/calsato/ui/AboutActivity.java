/*
 * Shows the version screen: a WebView of release notes for this build, the build number, an
 * update-status line and an optional rating entry. initView sets these up and then calls checkVer.
 * checkVer's response sets the status text by comparing the installed version name with the
 * server's edition number. Tapping the status text runs UpgradeUtil's update check, and tapping
 * the build number three times opens NowInfoActivity. Both tap handlers drop fast repeat taps.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.http.request.GetCalsatoAppVer;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.HitMarketUtil;
import cn.calsato.util.MarketInfoUtil;
import cn.calsato.util.UpgradeUtil;
import cn.calsato.vo.CalsatoVerVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.AppUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.aau_wv_ver)
    WebView mWvVer;

    @BindView(R.id.aau_tv_checkupdate)
    TextView mTvCheckForUpdates;

    @BindView(R.id.aau_tv_checkupnum)
    TextView mTvCheckForNum;

    //点击次数,用于判断是否启动了调试进入达成开发帮助信息
    private int mClickNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_abount_us;
    }

    /**
     * The WebView link and the label both embed the fixed string "1.2.2412" rather than a value
     * read at runtime.
     */
    @Override
    protected void initView(int contentResId) {
        super.initView(contentResId);
        //公共头
        initCommonToolBar("版本信息");
        //右侧评分
        if(!TextUtils.isEmpty(MarketInfoUtil.channelToMarketName(this,"calsato_mi"))){
            // The rating entry appears only when the "calsato_mi" channel maps to a market name.
            setToolBarRightTextOper("评分", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去应用市场评分
                    HitMarketUtil.showHitMarketDialog(AboutActivity.this);
                }
            });
        }
        //AU_TV_CHECKUPDANUM标识
        mTvCheckForNum.setText(String.format(getString(R.string.au_tv_checkupdanum), "1.2.2412"));
        //加载中提示
        setShowLoading(true);
        //点击次数初始化
        mClickNum = 0;
        //新功能动态展示
        mWvVer.loadUrl(String.format(Locale.getDefault(), "%s?ver=%s", getString(R.string.url_verinfo_android), "1.2.2412"));

        //版本获取
        checkVer();
    }

    @OnClick(R.id.aau_tv_checkupdate)
    public void onClick() {
        //重复点击等待
        if(CheckFastClickUtil.isFastClick()){
            // This filter comes on top of the debouncing listener the binding installs, so a tap
            // must pass both checks.
            Logger.w("重复点击!!!");
            return;
        }
        //检测更新
        UpgradeUtil.getInstance().checkUpdate(this,false);
    }

    /**
     * 点击三次进入开发帮助
     */
    @OnClick(R.id.aau_tv_checkupnum)
    public void onCalsatoClick() {
        //重复点击等待
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        // Only taps that pass the fast-click filter are counted. The counter resets after it opens
        // the screen, so the 3rd, 6th, 9th and later counted taps open it. initView also resets it
        // to zero.
        mClickNum++;
        if(mClickNum >= 3){
            //目标清空
            mClickNum = 0;
            //开发帮助
            Intent intent = new Intent(this,NowInfoActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 查询服务端最新版本并显示检查结果
     */
    private void checkVer(){
        // The query sends the fixed edition "1.2.2412" and the package name as the app identifier.
        GetCalsatoAppVer appVer = new GetCalsatoAppVer();
        appVer.setEditionNo("1.2.2412");
        appVer.setAppIdentify(getPackageName());
        EasyHttp.post(this)
                .tag("checkLawAppMarketUpdate")
                .api(appVer)
                .request(new HttpCallback<HttpData<CalsatoVerVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoVerVO> result) {
                        // An empty result is shown as up to date. A result whose edition number is
                        // empty shows the neutral "check for new version" text instead.
                        if(HttpData.isEmptyResult(result)){
                            mTvCheckForUpdates.setText("已经是最新版本");
                            return;
                        }else{
                            CalsatoVerVO calsatoVerVO = result.getResult();
                            if(StringUtil.isEmpty(calsatoVerVO.getEditionNo())){
                                mTvCheckForUpdates.setText("检查新版本");
                                return;
                            }else{
                                // The installed version name from AppUtil is passed first and the
                                // server's edition second. A true result is shown as "new version
                                // found", anything else as up to date.
                                if(AppUtil.isNewVersion(AppUtil.getVersionName(AboutActivity.this),calsatoVerVO.getEditionNo())){
                                    mTvCheckForUpdates.setText("发现新版本");
                                }else{
                                    mTvCheckForUpdates.setText("已经是最新版本");
                                }
                            }
                        }

                    }

                    // Failures are ignored, so the status text keeps whatever the layout gave it.
                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

}
