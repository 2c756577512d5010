/*
 * Hosts a titled screen whose tabs are fragments named by class in the launching intent. initView
 * reads parallel lists of titles and class names, creates each class reflectively and attaches its
 * per-tab arguments. It then feeds the fragments to a ViewPager2 adapter and the titles to a
 * MagicIndicator tab strip, which a page-change callback keeps in step with the pager. Most static
 * show methods build these lists for a specific screen and pass them through the seven-argument
 * showCommonTabAcitivity, which packs them into extras. The two message methods start
 * MessageCenterActivity instead. mTypeNameList and mFragmentList are filled once in initView and
 * must stay the same length, because the adapter and the navigator index both by tab position.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.ui.fragment.MyAppFavFragment;
import cn.calsato.ui.fragment.MyAppHistoryFragment;
import cn.calsato.ui.fragment.MyOrderKnowledgeFragment;
import cn.calsato.ui.fragment.MyOrderMemberFragment;
import cn.calsato.ui.fragment.MyOrderReportFragment;
import cn.calsato.ui.fragment.MyReportDownloadLocalFragment;
import cn.calsato.ui.fragment.MyReportFavFragment;
import cn.calsato.ui.fragment.NewsUserOperListFragment;
import cn.calsato.ui.fragment.UserDeskFragment;
import cn.calsato.ui.fragment.report.LSTJCaseTypeMSReportConditionFragment;
import cn.calsato.ui.fragment.report.LSTJLawfirmReportConditionFragment;
import cn.calsato.ui.fragment.report.LSTJLawyerReportConditionFragment;
import cn.calsato.ui.fragment.report.LXYCReportConditionFragment;
import cn.calsato.ui.fragment.report.SFJDReportConditionFragment;
import cn.calsato.ui.fragment.report.SSDCCompanyReportConditionFragment;
import cn.calsato.ui.fragment.report.SSDCPersonalReportConditionFragment;
import cn.calsato.ui.fragment.report.SSJYReportConditionFragment;
import cn.calsato.widget.WzSimplePagerTitleView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CommonTabActivity extends BaseActivity {


    /**
     * Extra keys shared by the launchers below and initView. Inside the tab bundle extra, each
     * tab's arguments are stored under the fragment class name followed by the tab index.
     */
    public static final String CSTR_EXTRA_TABFRAGMENTCLASS_ARRAYLIST="tabfragmentclass";
    public static final String CSTR_EXTRA_TABBUNDLE_BUNDLE="tabbundles";
    public static final String CSTR_EXTRA_TABTITLES_ARRAYLIST="tabtitles";
    public static final String CSTR_EXTRA_DEFAULTTABINDEX_INT="defaulttabindex";
    public static final String CSTR_EXTRA_VIEWPAGE2_USERINPUTENABLE_BOOL="viewpage2userinputenable";


    @BindView(R.id.act_mi_indicatior)
    MagicIndicator mTabLayout;
    @BindView(R.id.act_vp)
    ViewPager2 mViewPager;

    /**
     * Tab titles from the intent. Its size sets the tab count, the adapter's item count and the
     * offscreen page limit.
     */
    private List<String> mTypeNameList;
    /**
     * One fragment per title at the same index. The adapter hands out these exact instances rather
     * than creating new ones.
     */
    private List<Fragment> mFragmentList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commontab;
    }

    @Override
    protected void initView(int type) {
        super.initView(type);
        // Falls back to the app name when mTitle is empty.
        initCommonToolBar(TextUtils.isEmpty(mTitle)?getString(R.string.app_name):mTitle);
        setLawClickPageProp(mTitle);
        // Finishes before any extras are read when isToLogin returns true, so no tabs are built.
        if(isToLogin()){
            finish();
            return;
        }
        //分析传入的类名
        Intent data=getIntent();
        mTypeNameList = data.getStringArrayListExtra(CSTR_EXTRA_TABTITLES_ARRAYLIST);
        List<String> typeClassList=data.getStringArrayListExtra(CSTR_EXTRA_TABFRAGMENTCLASS_ARRAYLIST);
        Bundle tabBundle=data.getBundleExtra(CSTR_EXTRA_TABBUNDLE_BUNDLE);
        // Swiping between tabs stays on unless the caller explicitly passes false.
        boolean useInputEnabled=data.getBooleanExtra(CSTR_EXTRA_VIEWPAGE2_USERINPUTENABLE_BOOL,true);
        // Index i pairs title i with class i, so both lists must be present, non-empty and the
        // same length. Otherwise a hint is shown and the screen exits.
        if(mTypeNameList==null||mTypeNameList.isEmpty()||typeClassList==null||typeClassList.isEmpty()||
                mTypeNameList.size()!=typeClassList.size()){
            hintAndExit("请传入有效参数");
            return;
        }
        mFragmentList=new ArrayList<>(typeClassList.size());
        try {
            for (int i = 0; i < typeClassList.size(); i++) {
                // Each name must resolve to a loadable class with an accessible no-argument
                // constructor. A missing class or a failed instantiation lands in the catch below.
                Fragment frag=(Fragment) (Class.forName(typeClassList.get(i)).newInstance());
                if(tabBundle!=null){
                    // The lookup key is the class name plus the tab index, so the same fragment
                    // class can appear twice with different arguments. For example, tab 0 of
                    // NewsUserOperListFragment uses its class name followed by 0. A tab with no
                    // matching entry gets no arguments.
                    Bundle fragmentBundle=tabBundle.getBundle(String.format("%s%d",typeClassList.get(i),i));
                    if(fragmentBundle!=null)frag.setArguments(fragmentBundle);
                }
                mFragmentList.add(frag);
            }
        }catch ( IllegalAccessException | InstantiationException | ClassNotFoundException e){
            // Exception messages may be null, so only a non-null message is logged before exiting.
            if(e.getMessage()!=null)Logger.e(e.getMessage());
            hintAndExit("请传入有效参数");
            return;
        }
        //默认选中的页面，越界时使用第一页
        int defaultTabIndex=data.getIntExtra(CSTR_EXTRA_DEFAULTTABINDEX_INT,0);
        // An index outside the tab range falls back to the first page. For example, 5 with three
        // tabs becomes 0, and -1 also becomes 0.
        defaultTabIndex=defaultTabIndex<0||defaultTabIndex>=typeClassList.size() ? 0: defaultTabIndex;
        FragmentStateAdapter mHomeContentFPAdapter=new TypeFPAdapter(getSupportFragmentManager(),getLifecycle());
        // A limit equal to the tab count keeps every tab page alive once created, instead of
        // releasing pages that are scrolled away.
        mViewPager.setOffscreenPageLimit(mTypeNameList.size());
        mViewPager.setAdapter(mHomeContentFPAdapter);
        mViewPager.setUserInputEnabled(useInputEnabled);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width evenly.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTypeNameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                WzSimplePagerTitleView mPagerTV=new WzSimplePagerTitleView(context);
                mPagerTV.setText(mTypeNameList.get(index));
                mPagerTV.setTextSize(16f);
                mPagerTV.setNormalColor(getColor(R.color.colorSubTitle));
                mPagerTV.setSelectedColor(getColor(R.color.colorPrimary));
                // Tapping a title only moves the pager; the indicator then follows through the
                // page-change callback registered below.
                mPagerTV.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return mPagerTV;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                // MODE_EXACTLY draws the underline at the fixed 16dp width set next, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);
        // The tab strip learns about swipes and page changes only through these forwarded calls,
        // so without them its highlight would not move.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mTabLayout.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout.onPageSelected(position);
            }
        });


        // A single tab hides the strip, so the screen shows just that one page.
        if(mTypeNameList.size()<=1){
            mTabLayout.setVisibility(View.GONE);
        }

        // The pager already starts at index 0, so a jump is needed only for a nonzero index.
        if(defaultTabIndex>0)mViewPager.setCurrentItem(defaultTabIndex);


    }





    /**
     * Serves the fragments built in initView by position, so it must only be attached after
     * mFragmentList is filled.
     */
    public  class TypeFPAdapter extends FragmentStateAdapter {

        public TypeFPAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // Counts titles, which initView has already checked match the fragment count.
            return mTypeNameList.size();
        }

    }

    /**
     * Three tabs: history, desk and favourites, each backed by its own fragment class, with the
     * first title given literally and the other two taken from resources.
     */
    public static void showMyKnowledge(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        typeClassList .add(MyAppHistoryFragment.class.getName());
        typeClassList .add(UserDeskFragment.class.getName());
        typeClassList .add(MyAppFavFragment.class.getName());
        ArrayList<String> mTypeNameList=new ArrayList<>();
        mTypeNameList.add("浏览记录");
        mTypeNameList.add(context.getString(R.string.mk_tv_mydesk));
        mTypeNameList.add(context.getString(R.string.mk_tv_myfav));
        showCommonTabAcitivity(context,context.getString(R.string.mn_tv_myknowledge),typeClassList,mTypeNameList);
    }

    public static void showMyReport(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        typeClassList.add(MyReportDownloadLocalFragment.class.getName());
        typeClassList.add(MyReportFavFragment.class.getName());
        ArrayList<String> typeNameList=new ArrayList<>();
        typeNameList.add(context.getString(R.string.mr_tv_mydownload));
        typeNameList.add(context.getString(R.string.mr_tv_myfav));
        showCommonTabAcitivity(context,context.getString(R.string.mn_tv_myreport),typeClassList,typeNameList);
    }

    public static void showMyOrder(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        typeClassList.add(MyOrderMemberFragment.class.getName());
        typeClassList.add(MyOrderReportFragment.class.getName());
        typeClassList.add(MyOrderKnowledgeFragment.class.getName());
        ArrayList<String> typeNameList=new ArrayList<>();
        typeNameList.add(context.getString(R.string.mr_tv_member));
        typeNameList.add(context.getString(R.string.mr_tv_report));
        typeNameList.add(context.getString(R.string.mr_tv_knowledge));
        showCommonTabAcitivity(context,context.getString(R.string.mn_tv_myorder),typeClassList,typeNameList);
    }

    //消息中心
    public static final int CINT_MSGTAB_INDEX_UCCOMMENT=0,CINT_MSGTAB_INDEX_UCLIKE=1,CINT_MSGTAB_INDEX_KNOWLEDGEMSG=2,CINT_MSGTAB_INDEX_REPORTMSG=3;
    /**
     * Opens MessageCenterActivity rather than this activity, passing a title, the title index to
     * open and the tab index within it. The CINT_MSGTAB_INDEX constants above name those tab
     * positions.
     */
    public static void showMessageCenter(Context context,int defaultTitleIndex,int defaultTabIndex){
        Intent intent=new Intent(context,MessageCenterActivity.class);
        intent.putExtra("title","消息中心");
        intent.putExtra("defaulttitleindex",defaultTitleIndex);
        intent.putExtra("defaulttabindex",defaultTabIndex);
        context.startActivity(intent);
    }

    /**
     * Maps msgType to a starting position. 1 and 2 open title index 2 with tab -1, and 3 keeps
     * title index 1 and selects the like tab (1). Any other value opens title index 1 with tab -1.
     */
    public static void showMyMessage(Context context,int msgType){
        int defaultTitleIndex=1;
        int defaultTabINdex=-1;
        switch (msgType){
            case 1:
            case 2:
                defaultTitleIndex=2;
                break;
            case 3:
                defaultTabINdex=CommonTabActivity.CINT_MSGTAB_INDEX_UCLIKE;
                break;
        }
        showMessageCenter(context,defaultTitleIndex,defaultTabINdex);
    }

    /**
     * A single-tab screen whose fragment receives newsopertype 5. The argument bundle is keyed as
     * the class name plus index 0, matching the key initView looks up for tab 0.
     */
    public static void showNewsHistory(Context context){
        Bundle tabBundles=new Bundle();
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();

        typeClassList.add(NewsUserOperListFragment.class.getName());
        Bundle bundle1=new Bundle();
        bundle1.putInt("newsopertype",5);
        tabBundles.putBundle(String.format(Locale.getDefault(),"%s%d",NewsUserOperListFragment.class.getName(),0),bundle1);
        typeNameList.add("浏览历史");
        showCommonTabAcitivity(context,"浏览历史",typeClassList,typeNameList,tabBundles,0,true);
    }

    /**
     * 报告
     */
    public static void showLSTJ(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();
        typeClassList.add(LSTJCaseTypeMSReportConditionFragment.class.getName());
        typeClassList.add(LSTJLawfirmReportConditionFragment.class.getName());
        typeClassList.add(LSTJLawyerReportConditionFragment.class.getName());
        typeNameList.add("案件类型");
        typeNameList.add("律所");
        typeNameList.add("律师");
        // Passing false means these three tabs switch only by tapping a title, not by swiping.
        showCommonTabAcitivity(context,"找律师",typeClassList,typeNameList,false);
    }
    /**
     * With a single title, as here, initView hides the tab strip.
     */
    public static void showSSJY(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();
        typeClassList.add(SSJYReportConditionFragment.class.getName());
        typeNameList.add("诉讼策略");
        showCommonTabAcitivity(context,"诉讼策略",typeClassList,typeNameList);
    }
    /**
     * Two tabs, for company and personal searches, under one screen title.
     */
    public static void showSSDC(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();
        typeClassList.add(SSDCCompanyReportConditionFragment.class.getName());
        typeClassList.add(SSDCPersonalReportConditionFragment.class.getName());
        typeNameList.add("查企业");
        typeNameList.add("查个人");
        showCommonTabAcitivity(context,"涉诉调查",typeClassList,typeNameList);
    }
    public static void showSFJD(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();
        typeClassList.add(SFJDReportConditionFragment.class.getName());
        typeNameList.add("鉴定内容");
        showCommonTabAcitivity(context,"鉴定机构",typeClassList,typeNameList);
    }

    public static void showLXYC(Context context){
        ArrayList<String> typeClassList = new ArrayList<>();
        ArrayList<String> typeNameList=new ArrayList<>();
        typeClassList.add(LXYCReportConditionFragment.class.getName());
        typeNameList.add("罪刑预测");
        showCommonTabAcitivity(context,"罪刑预测",typeClassList,typeNameList);
    }


    /**
     * Shortcut with no per-tab arguments, the first tab selected and swiping enabled.
     */
    private static void showCommonTabAcitivity(Context mContext, String title,ArrayList<String> typeClassList,ArrayList<String> typeNameList) {
        showCommonTabAcitivity(mContext, title, typeClassList, typeNameList,null,0,true);
    }


    /**
     * Same as above, but lets the caller turn swiping off.
     */
    private static void showCommonTabAcitivity(Context mContext, String title,ArrayList<String> typeClassList,ArrayList<String> typeNameList,boolean useViewpage2UserInputEnabled) {
        showCommonTabAcitivity(mContext, title, typeClassList, typeNameList,null,0,useViewpage2UserInputEnabled);
    }


    /**
     * The class names must load as instantiable fragments and both lists must be the same length,
     * or initView shows a hint and exits. The tab bundle is added only when present, and initView
     * treats its absence as "no per-tab arguments".
     */
    private static void showCommonTabAcitivity(Context mContext, String title,ArrayList<String> typeClassList,ArrayList<String> typeNameList,Bundle tabBundles,int defaultTabIndex,boolean useViewpage2UserInputEnabled) {
        Intent intent=new Intent(mContext,CommonTabActivity.class);
        intent.putExtra("title",title);
        intent.putStringArrayListExtra(CommonTabActivity.CSTR_EXTRA_TABFRAGMENTCLASS_ARRAYLIST,typeClassList);
        intent.putStringArrayListExtra(CommonTabActivity.CSTR_EXTRA_TABTITLES_ARRAYLIST,typeNameList);
        if(tabBundles!=null)intent.putExtra(CommonTabActivity.CSTR_EXTRA_TABBUNDLE_BUNDLE,tabBundles);
        intent.putExtra(CommonTabActivity.CSTR_EXTRA_DEFAULTTABINDEX_INT,defaultTabIndex);
        intent.putExtra(CommonTabActivity.CSTR_EXTRA_VIEWPAGE2_USERINPUTENABLE_BOOL,useViewpage2UserInputEnabled);
        mContext.startActivity(intent);
    }

}
