/*
 * Hosts four bottom-navigation tabs in a ViewPager2 and runs app startup work: dictionary version
 * check and download, auto-login, share setup, upgrade check, network monitoring and the start
 * popup. Login moves through RxBus tags in a chain. "userloginsucess" loads the profile and then
 * posts "deyicelogin". That logs into the calsato service and posts "deyiceuig". That fetches
 * statistics and posts "deyiceuic". The "tokenexcetion" tag clears the stored login and opens
 * LoginActivity. Login, profile and calsato user state are shared through the ApplicationSet
 * singleton, and mIsFirst limits the one-time setup to the first onResume after initView.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.GetUserInfoAppMarketApi;
import cn.calsato.http.request.GetVersionAppMarketApi;
import cn.calsato.http.request.ListAllAppMarketApi;
import cn.calsato.http.request.LoginAppMarketApi;
import cn.calsato.http.request.calsato.MarketLoginCalsatoApi;
import cn.calsato.http.request.calsato.StatisticsCalsatoApi;
import cn.calsato.ui.fragment.HomePage2Fragment;
import cn.calsato.ui.fragment.KnowledgeFragment;
import cn.calsato.ui.fragment.LawToolFragment;
import cn.calsato.ui.fragment.MyHomeFragment;
import cn.calsato.util.ActivityPopupUtil;
import cn.calsato.util.DiskCacheUtil;
import cn.calsato.util.HitMarketUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.util.PushMessageUtil;
import cn.calsato.util.ShareUtil;
import cn.calsato.util.UpgradeUtil;
import cn.calsato.vo.ActivityD11InfoVO;
import cn.calsato.vo.ActivityInfoVO;
import cn.calsato.vo.AppType;
import cn.calsato.vo.DataDictionaryVO;
import cn.calsato.vo.DataItemVerVO;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.LoginResultVO;
import cn.calsato.vo.calsato.UserVO;

import com.fs.freedom.basic.helper.SystemHelper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.TokenException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.http.net.NetUtil;
import com.dorroza.lawlib.http.net.NetWorkMonitorManager;
import com.dorroza.lawlib.http.net.NetWorkState;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the bottom bar's item listener, set in initView, and receives connectivity changes
 * in onNetWorkStateChange after registering with NetWorkMonitorManager in the first onResume.
 */
public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener {

    //分享成功的标识
    private static final String CSTR_SHARE_TRANSACTION_ACTIVITY_MAIN = "deyiceshareactivitymain";

    /**
     * Ties each bottom-navigation menu id to a fragment class. The ordinal is the ViewPager2 page
     * position, so the constant order must match the page order, and values().length is the page
     * count. Each constant caches its fragment in a field that outlives the activity until
     * onDestroy clears it.
     */
    public enum TabFragment {
        home(R.id.bnm_navigation_home, HomePage2Fragment.class),
        tool(R.id.bnm_navigation_tool, LawToolFragment.class),
        knowledge(R.id.bnm_navigation_knowledge, KnowledgeFragment.class),
        myhome(R.id.bnm_navigation_myhome, MyHomeFragment.class),

        ;

        TabFragment(int menuId, Class<? extends Fragment> clazz) {
            this.menuId = menuId;
            this.clazz = clazz;
        }

        private Fragment fragment;

        /**
         * Lazily creates the fragment by reflection through its no-arg constructor. If that
         * throws, a blank Fragment is cached instead so the pager still gets a page. Later calls
         * return the cached instance until onDestroy nulls it.
         */
        public Fragment fragment() {
            if (fragment == null) {
                try {
                    fragment = clazz.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment = new Fragment();
                }
            }
            return fragment;
        }

        /**
         * Linear search by menu id. Any id not among the four constants falls back to home, which
         * is page 0.
         */
        public static TabFragment from(int menuId) {
            for (TabFragment fragment : values()) {
                if (fragment.menuId == menuId) {
                    return fragment;
                }
            }
            return home;// 默认

        }

        /**
         * Clears every cached fragment so the next activity instance gets new ones from fragment()
         * rather than the previous instance's fragments.
         */
        public static void onDestroy(){
            for (TabFragment fragment : TabFragment.values()) {
                fragment.fragment=null;
            }
        }

        private final int menuId;
        private final Class<? extends Fragment> clazz;
    }

    @BindView(R.id.am_bnv)
    BottomNavigationView mBnv;
    @BindView(R.id.am_vp)
    ViewPager2 mViewPage;

    /**
     * True from initView until the first onResume, which uses it to run one-time setup.
     */
    private boolean mIsFirst;
    private ShareUtil mShareUtil;
    /**
     * Pending request to show the activity popup. autoShowActivityPop clears it once the activity
     * is at least STARTED and leaves it set otherwise.
     */
    private boolean mShowActivityPop;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);

        // Initialised before anything below, or in onResume, reads ApplicationSet state.
        ApplicationSet.getInstance().initApplicationSet();

        mIsFirst = true;
        mShowActivityPop = true;// 是否显示活动弹框中
        mAllowGrayStatus = true;

        // A null tint list makes the navigation items draw their icons in their own colors instead
        // of a uniform tint.
        mBnv.setItemIconTintList(null);
        mBnv.setOnItemSelectedListener(this);
        // With the limit equal to the page count, all four tab fragments are kept alive once
        // created instead of being destroyed when swiped out of view.
        mViewPage.setOffscreenPageLimit(TabFragment.values().length);
        mViewPage.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position indexes values() directly. getItemCount returns the same length, so
                // position always stays in range.
                TabFragment tabFragment = TabFragment.values()[position];
                return tabFragment.fragment();
            }

            @Override
            public int getItemCount() {
                return TabFragment.values().length;
            }
        });
        mViewPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the bottom bar in step with swipes by selecting the menu item that belongs
                // to the new page.
                TabFragment tabFragment = TabFragment.values()[position];
                mBnv.setSelectedItemId(tabFragment.menuId);
                // Page 0 (home) gets a transparent status bar with light icons. Every other page
                // goes back to the base activity's setStatusBarStatus.
                if (position == 0) {
                    ImmersionBar.with(MainActivity.this).transparentStatusBar().statusBarDarkFont(false).init();
                } else {
                    setStatusBarStatus();
                }
            }
        });

        getHuaweiPushToken();

        // 自动检查渠道
        HitMarketUtil.checkHitMarket(this);
        // 显示引导页
        showUserGuide();
        // 初始化案件模块
        LawClickUtil.init(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per activity instance, so login, dictionary sync, share setup, the upgrade
        // check, network registration and the start popup do not repeat on later resumes.
        if (mIsFirst) {
            mIsFirst = false;
            //获取多类型文件的统一字典版本号
            getDicVersion();
            // 自动登陆
            autoLogin(false);

            // mShareUtil exists only from the first resume on. onActivityResult and wxLoginResp
            // check it for null because they can run before then.
            mShareUtil = new ShareUtil(this);
            // Failed shares return early. Only a successful share shows the post-share popup.
            mShareUtil.setResultListener((sucess, type, title, content) -> {
                if (!sucess) {
                    return;
                }
                // 分享成功后显示弹框
                ActivityPopupUtil.ftShareSucess(MainActivity.this);
            });

            //升级检查
            UpgradeUtil.getInstance().checkUpdate(this,true);

            // 网络状态监听初始化
            NetWorkMonitorManager.getInstance().register(this);

            // 开屏广告（活动弹框
            showStartPop();
        }

        // 自动弹出活动弹框
        if (mShowActivityPop) {
            // Runs on every resume while a request is pending, so a popup deferred because the
            // activity was not yet started is retried here.
            autoShowActivityPop();
        }

        //检测推送消息有否处理
        pushNotificationClick(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call made in the first onResume.
        NetWorkMonitorManager.getInstance().unregister(this);
        TabFragment.onDestroy();
    }

    /**
     * A result that mShareUtil consumes (returns true) stops here. Every other result, and every
     * result before mShareUtil exists, goes to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理分享事件回调
        if (mShareUtil != null && mShareUtil.onActivityResult(requestCode, resultCode, data)) {
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Receives WeChat share responses on this RxBus tag. The payload is cast to BaseResp, so only
     * that type may be posted here. Responses are dropped until the first onResume creates
     * mShareUtil.
     */
    @Subscribe(tags = {@Tag("wxshareresp")})
    public void wxLoginResp(Object baseResp) {
        if (mShareUtil != null) {
            mShareUtil.processWxShareResult((BaseResp) baseResp, CSTR_SHARE_TRANSACTION_ACTIVITY_MAIN);
        }
    }

    private void getHuaweiPushToken() {
    }

    /**
     * Does nothing when the network is gone or a user is already logged in. Otherwise it retries
     * auto-login with toasts enabled, so a startup login that failed offline is attempted again
     * once connectivity returns.
     */
    public void onNetWorkStateChange(NetWorkState netWorkState) {
        // 网络状态发生切换
        Logger.i("onNetWorkStateChange >>> :" + netWorkState.name());
        if (netWorkState.equals(NetWorkState.NONE)) {
            return;
        }
        // 根据网络变化，自动尝试登陆
        if (ApplicationSet.getInstance().isUserLogin()) {
            return;
        }
        autoLogin(true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The enum ordinal of the tapped item is its page index. Returning true lets the bottom
        // bar mark the item as selected.
        mViewPage.setCurrentItem(TabFragment.from(item.getItemId()).ordinal());
        return true;
    }

    /**
     * 自动登陆
     */
    private void autoLogin(final boolean showhint) {
        // Needs a cached user file with both a phone and a sessionId. If either is missing, it
        // returns without a request and leaves login state as it was. showhint is false for the
        // startup call and true for network-triggered retries, so only retries show toasts.
        CalsatoUserInfoVO userInfoVO = (CalsatoUserInfoVO) CalsatoUserInfoVO.loadVO(CalsatoUserInfoVO.dataFileName(this));
        if (userInfoVO == null || StringUtil.isEmpty(userInfoVO.getPhone()) || StringUtil.isEmpty(userInfoVO.getSessionId())) {
            // 未登录
            return;
        }
        LoginAppMarketApi loginApi = new LoginAppMarketApi().autoLogin(userInfoVO.getPhone(), userInfoVO.getSessionId());
        loginApi.setAssetsSuffix("autologin");
        EasyHttp.post(this)
                .api(loginApi)
                .request(new HttpCallback<HttpData<LoginResultVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginResultVO> result) {
                        // An empty reply clears the stored login, the same as a request failure.
                        if (HttpData.isEmptyResult(result)) {
                            // 后台未返回数据
                            ApplicationSet.getInstance().setLoginResult(null, true);
                            if (showhint) {
                                ToastUtils.show("自动登录失败：" + MainActivity.this.getString(R.string.http_data_empty_error));
                            }
                            return;
                        }
                        // 保存登陆信息
                        ApplicationSet.getInstance().setLoginResult(result.getResult(), true);
                        if (showhint && result.getResult().isLoginSucess()) {
                            ToastUtils.show("登录成功");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // 保存登陆信息
                        ApplicationSet.getInstance().setLoginResult(null, true);
                        if (showhint) {
                            ToastUtils.show(MainActivity.this.getString(R.string.hint_autologin_error));
                            // The failure reason is logged only on hinted retries, falling back to
                            // a fixed text when the exception has no message.
                            Logger.w(e.getMessage() == null ? "自动登录失败，原因未知" : e.getMessage());
                        }
                    }
                });
    }

    @Subscribe(tags = {@Tag("tokenexcetion")})
    public void handleTokenExcetion(Object event) {
        // The toast appears only for a real TokenException. Any event on this tag still clears the
        // login and opens LoginActivity. calsatoLogin passes a String here, so it gets no toast.
        if (event instanceof TokenException) {
            ToastUtils.show("登录信息已失效，请重新登录");
        }
        ApplicationSet.getInstance().setLoginResult(null, true);
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Proceeds only when a stored login result exists and reports success. The loading indicator
     * is hidden again on both success and failure.
     */
    @Subscribe(tags = {@Tag("userloginsucess")})
    public void userLoginSucess(Object event) {
        LoginResultVO resultVO = ApplicationSet.getInstance().getLoginResult();
        if (resultVO == null) {
            return;
        }
        if (!resultVO.isLoginSucess()) {
            return;
        }
        // 登录完成获取个人信息
        setShowLoading(true);
        EasyHttp.post(this)
                .api(new GetUserInfoAppMarketApi())
                .tag("getuserinfo")
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        MainActivity.this.setShowLoading(false);
                        if (HttpData.isEmptyResult(result)) {
                            // 后台未返回数据
                            ToastUtils.show("获取个人信息失败");
                            return;
                        }
                        // 保存登陆信息
                        ApplicationSet.getInstance().setUserVO(result.getResult(), true);

                        // 登录成功后，显示活动弹框
                        autoShowActivityPop();

                        // 登录成功后刷新登陆状态
                        RxBus.get().post("deyicelogin", ApplicationSet.getInstance().getUserVO());

                        // 处理推送信息
                        pushNotificationClick(null);
                    }

                    @Override
                    public void onFail(Exception e) {
                        MainActivity.this.setShowLoading(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Subscribe(tags = {@Tag("deyicelogin")})
    public void calsatoLogin(Object event) {
        // 在已登陆的app中获得sessionId后，用于登陆得一策
        if (!NetUtil.isConnected(this)) {
            Logger.w("calsatoLogin-网络未连接");
            return;
        }
        if (!ApplicationSet.getInstance().isUserLogin()) {
            handleTokenExcetion("deyicelogin");
            return;
        }
        // getUserVO() is dereferenced directly, so a user profile must be stored whenever
        // isUserLogin() returns true.
        MarketLoginCalsatoApi loginCalsatoApi = new MarketLoginCalsatoApi.Builder().build(ApplicationSet.getInstance().getUserVO().getPhone(), ApplicationSet.getInstance().getAppMarketAppsid());
        EasyHttp.postEx(this, "calsato")
                .api(loginCalsatoApi)
                .tag("MarketLoginCalsatoApi")
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        // The raw reply is parsed here. A null parse or an empty sessionId counts
                        // as failure and is only logged, so the calsato user is not updated and no
                        // statistics request follows.
                        UserVO userVO = (UserVO) UserVO.parseFromStr(result);
                        if (userVO == null || TextUtils.isEmpty(userVO.getSessionId())) {
                            Logger.e("Calsato Login Fail:无法正常解析用户信息。" + result);
                            return;
                        }
                        // 登陆成功
                        ApplicationSet.getInstance().setCalsatoUserVO(userVO);
                        // 登陆成功后刷新统计信息
                        RxBus.get().post("deyiceuig", ApplicationSet.getInstance().getUserVO());
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e("Calsato Login Fail:"+e.getMessage());
                        ToastUtils.show("得一策服务登录失败，部分报告相关功能使用可能会受限，请稍候再重试。");
                    }
                });
    }

    @Subscribe(tags = {@Tag("deyiceuig")})
    public void getCalsatoStatistics(Object event) {
        // 在已登陆的app中获得sessionId后
        StatisticsCalsatoApi statisticsCalsatoApi = new StatisticsCalsatoApi.Builder().build();
        // Failures are only logged, and no user-facing message is shown.
        EasyHttp.postEx(this, "calsato")
                .api(statisticsCalsatoApi)
                .tag("StatisticsCalsatoApi")
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        UserVO userVO = (UserVO) UserVO.parseFromStr(result);
                        // Statistics are applied only while a calsato user is stored. Otherwise the
                        // reply is dropped.
                        if (ApplicationSet.getInstance().isCalsatoUserLogin()) {
                            // 用户已经登陆
                            ApplicationSet.getInstance().getCalsatoUserVO().refStatisticsInfo(userVO);
                            // 刷新统计信息
                            RxBus.get().post("deyiceuic", ApplicationSet.getInstance().getCalsatoUserVO());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e("StatisticsCalsato Fail:"+e.getMessage());
                    }
                });
    }
    /**
     * 获取字典项的版本号
     */
    public void getDicVersion() {
        // The catch handles only exceptions thrown while building or sending the request. Failures
        // reported by the server or network arrive in onFail, which falls back to the cached
        // dictionary.
        try {
            EasyHttp.post(this)
                    .tag("getVersion")
                    .api(new GetVersionAppMarketApi())
                    .request(new HttpCallback<HttpData<String>>(this) {
                        @Override
                        public void onSucceed(HttpData<String> result) {
                            // 数据字典的版本号
                            Logger.d("数据字典版本:" + result);
                            // With no version from the server, the cached dictionary is loaded
                            // through initApptypes(null).
                            if(result==null||TextUtils.isEmpty(result.getResult())) {
                                initApptypes(null);
                                return;
                            }
                            String dicVersion=result.getResult();
                            // 对比版本
                            // 读取本地缓存的版本信息
                            DataItemVerVO dvervo = (DataItemVerVO) DataItemVerVO.loadVO(DataItemVerVO.dataFileName(MainActivity.this));
                            // A matching cached version reuses the local dictionary files. A
                            // missing cache file or a different version starts a download. For
                            // example, cached "3" and server "4" lead to requestDicData with a new
                            // DataItemVerVO holding "4".
                            if (dvervo != null && dicVersion.equals(dvervo.getVersion())) {
                                // 数据字典版本相等
                                initApptypes(null);
                            } else {
                                dvervo = new DataItemVerVO();
                                dvervo.setVersion(dicVersion);
                                requestDicData(dvervo);
                            }

                        }

                        @Override
                        public void onFail(Exception e) {
                            initApptypes(null);
                        }
                    });
        } catch (Exception e) {
            hintAndExitOnDialog("请重启","数据初始化完成，应用需要重启!");
        }
    }

    //字典数据接口： 根据父级id，获得子字典项
    private void requestDicData(final DataItemVerVO dvervo) {
        // Fetches the children of a fixed parent id, the same id that initApptypes filters by.
        ListAllAppMarketApi listAllAppMarketApi = new ListAllAppMarketApi().setParentId("200512680MR065P0");
        EasyHttp.post(this)
                .tag("requestDicData")
                .api(listAllAppMarketApi)
                .request(new HttpCallback<HttpData<List<DataDictionaryVO>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DataDictionaryVO>> result) {
                        if (HttpData.isEmptyResult(result)) {
                            initApptypes(null);
                            return;
                        }
                        List<DataDictionaryVO> datas = result.getResult();
                        // 保存数据字典
                        DataDictionaryVO.saveVOList(datas, DataDictionaryVO.datalistFileName(MainActivity.this));
                        DataItemVerVO.saveVO(dvervo, DataItemVerVO.dataFileName(MainActivity.this));
                        initApptypes(datas);
                    }

                    @Override
                    public void onFail(Exception e) {
                        initApptypes(null);
                    }
                });
    }

    /**
     * 初始化数据字典到全局单例
     */
    private void initApptypes(List<DataDictionaryVO> mlist) {
        // Every path of the dictionary sync ends here. A null or empty list falls back to the
        // cached list file, so AppType is filled from either the network or the cache.
        if(mlist==null||mlist.isEmpty()) {
            mlist=(List<DataDictionaryVO>) DataDictionaryVO.loadVOList(DataDictionaryVO.datalistFileName(this));
        }
        // 按父级id筛选字典数据并保存到全局单例中
        mlist = DataDictionaryVO.getDatasWithParentId(mlist, "200512680MR065P0");
        // A null or empty filtered list leaves AppType as it was.
        if (mlist != null && !mlist.isEmpty()) {
            AppType.getInstance().initDatas(mlist);
        }
    }

    /**
     * 显示开屏广告
     */
    private void showStartPop() {
        boolean isShow = true;
        // 按照日期处理。截至日期之后，不再显示
        Date date = new Date();
        String currdate = TimeUtil.dateToString(date, "yyyy-MM-dd");
        // Zero-padded "yyyy-MM-dd" strings sort in date order, so a string comparison works. On
        // "2029-12-30" the popup still shows, and from "2029-12-31" on it does not.
        if ("2029-12-30".compareTo(currdate) < 0) {
            // 日期已过期
            isShow = false;
        }

        if (!isShow) {
            return;
        }
        // Posting to the decor view queues the popup on the UI thread so it runs after the current
        // resume work has finished.
        getWindow().getDecorView().post(() -> {
            ActivityPopupUtil.getInstance().popAppStart(MainActivity.this);
        });
    }

    /**
     * 自动检查并弹出活动弹框
     */
    private void autoShowActivityPop() {
        if (!mShowActivityPop) {
            // 没有设置显示，不显示
            return;
        }
        // Below STARTED the request stays pending for the next onResume. Once the activity is
        // started the flag is cleared, and later resumes skip this until the flag is set again.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // 当前页面不在可见状态，那么不显示
            mShowActivityPop = true;
            return;
        }
        mShowActivityPop = false;
    }

    /**
     * 处理D11活动弹框
     */
    private boolean processActivtyD11Pop() {
        // Returns false only outside the activity period. True means the period is active, whether
        // or not the popup is shown this time.
        if (!ActivityD11InfoVO.getInstance(this).isActivityTime()) {
            // 没有处于活动日期内
            return false;
        }
        String KEY_ACTIVITY_D11POP = "activity_d112021pop";// 表示显示过D11的弹框
        int isShowD11Pop = DiskCacheUtil.getInstance().getData(KEY_ACTIVITY_D11POP, 0);
        // Logged-in users switch to a per-phone key, so each account sees the popup once on this
        // device. The value read from the anonymous key is replaced.
        if (ApplicationSet.getInstance().isUserLogin()) {
            // 用户如果登陆，那就按手机号来算
            KEY_ACTIVITY_D11POP = KEY_ACTIVITY_D11POP + ApplicationSet.getInstance().getUserVO().getPhone();
            isShowD11Pop = DiskCacheUtil.getInstance().getData(KEY_ACTIVITY_D11POP, 0);
        }
        if (isShowD11Pop > 0) {
            // 已经弹出过了，不需要弹了
            return true;
        }
        // The popup is marked as shown before it is posted, so a second call before it appears
        // cannot queue it twice.
        DiskCacheUtil.getInstance().saveData(KEY_ACTIVITY_D11POP, 1);
        getWindow().getDecorView().post(() -> {
            ActivityPopupUtil.getInstance().popActivityD11(MainActivity.this);
        });
        return true;
    }
    /**
     * 处理限免/免费活动弹框
     */
    private boolean processActivtyFtPop(){
        // Cache values per key: 0 means nothing shown, 1 means the free popup was shown, 2 means
        // the share popup was shown. The method returns false only when no activity is in
        // progress.
        if (ApplicationSet.getInstance().isUserLogin()) {
            // 用户如果登陆
            ActivityInfoVO ftVO = ApplicationSet.getInstance().getUserVO().getActInfo();
            if(ftVO==null||!ftVO.isActivityTime()){
                // 没有处于活动期间内
                return false;
            }
            String KEY_ACTIVITY_FTPOP = "activity_ftpop" + ApplicationSet.getInstance().getUserVO().getPhone();
            int isShowFtPop = DiskCacheUtil.getInstance().getData(KEY_ACTIVITY_FTPOP, 0);
            // If the user is not free now and sharing is allowed, the share popup shows once,
            // whenever the stored value is not 2. A user who already saw the free popup (value 1)
            // still gets the share popup.
            if(!ftVO.isUserFreeTime()){
                // 用户目前不可用，需要走分享的活动
                if(!ftVO.isUserCanShare()){
                    return true;
                }
                // 用户目前可以分享
                if(isShowFtPop!=2){
                    // 弹出分享框
                    DiskCacheUtil.getInstance().saveData(KEY_ACTIVITY_FTPOP,2);
                    getWindow().getDecorView().post(() -> {
                        ActivityPopupUtil.getInstance().popFtShare(MainActivity.this,mShareUtil,CSTR_SHARE_TRANSACTION_ACTIVITY_MAIN);
                    });
                }
                return true;
            }
            // 用户当前免费
            if(isShowFtPop==0&&ftVO.isUserCanShare()){
               // 免费且未弹框
                DiskCacheUtil.getInstance().saveData(KEY_ACTIVITY_FTPOP, 1);
                getWindow().getDecorView().post(() -> {
                    ActivityPopupUtil.getInstance().popFtNew(MainActivity.this,ftVO.isCanShareTime());
                });
            }
        } else {
            // 未登陆，显示默认活动信息
            ActivityInfoVO ftVO = ActivityInfoVO.fromDefAssetsFile(this);
            // Logged-out users read the default activity bundled in assets and share one
            // device-wide key, so the popup shows at most once until a value is stored.
            if(!ftVO.isActivityTime()){
                return false;
            }
            String KEY_ACTIVITY_FTPOP = "activity_ftpop";
            int isShowFtPop = DiskCacheUtil.getInstance().getData(KEY_ACTIVITY_FTPOP, 0);
            if(isShowFtPop>0){
                return true;
            }
            DiskCacheUtil.getInstance().saveData(KEY_ACTIVITY_FTPOP,1);
            getWindow().getDecorView().post(() -> {
                ActivityPopupUtil.getInstance().popFtNew(MainActivity.this,ftVO.isCanShareTime());
            });
        }
        return true;
    }
    /**
     * 处理推送消息点击动作
     */
    public void pushNotificationClick(Object event) {
        // The argument is not read. Called on every resume and after the profile loads, with the
        // check deferred to the decor view's message queue.
        getWindow().getDecorView().post(() -> {
            PushMessageUtil.processNotivicationMsg(this);
        });

    }

    /**
     * 安装apk
     */
    @Subscribe(tags = {@Tag("installapk")})
    public void installApkEvent(Object apkPath) {
        Logger.d("安装APK事件触发");
        // Payloads that are not a String are ignored. The string is treated as a file path and
        // passed to SystemHelper.installApk with every optional argument null.
        if (!(apkPath instanceof String)) {
            return;
        }
        String apk = (String) apkPath;
        Logger.d("安装APK：" + apk);
        SystemHelper.INSTANCE.installApk(this, new File(apk), null, null, null, null);
    }
}
