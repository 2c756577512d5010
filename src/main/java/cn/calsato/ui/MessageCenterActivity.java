/*
 * Message centre with two title groups, each holding its own tab indicator and ViewPager2: group 1
 * has the knowledge and report message pages, group 2 has the comment, like, favourite and share
 * pages. The intent extras choose the starting group and tab, and the title clicks switch groups
 * later. mNowIndex records the visible group, and showView shows or hides the views and styles the
 * titles from it. Each group's fragments, pager adapter, indicator and page callback are built
 * lazily, the first time that group is shown, and then kept. A signed-out user closes the screen,
 * either when it opens or when an event tagged "userinfochange" arrives.
 */
package cn.calsato.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.fragment.MyMessageKnowledgeFragment;
import cn.calsato.ui.fragment.MyMessageReportFragment;
import cn.calsato.ui.fragment.NewsUserCommentListFragment;
import cn.calsato.ui.fragment.NewsUserLikeListFragment;
import cn.calsato.ui.fragment.NewsUserOperListFragment;
import cn.calsato.util.CheckFastClickUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MessageCenterActivity extends BaseActivity {
    /**
     * Extra key for the starting page inside the chosen group; read with a default of 0.
     */
    public static final String CSTR_EXTRA_DEFAULTTABINDEX_INT = "defaulttabindex";
    /**
     * Extra key for the starting group, either CINT_TITLEINDEX_MSG or CINT_TITLEINDEX_NOTICE; any
     * other value falls back to group 1.
     */
    public static final String CSTR_EXTRA_DEFAULTTITLEINDEX_INT = "defaulttitleindex";

    public static final int CINT_TITLEINDEX_MSG = 1;
    public static final int CINT_TITLEINDEX_NOTICE = 2;

    // 界面显示相关变量
    private int mNowIndex;
    @BindView(R.id.amc_cl_top)
    View mVTop;

    @BindView(R.id.amc_tv_title1)
    TextView mTvTitle1;
    @BindView(R.id.amc_mi_indicatior)
    MagicIndicator mTabLayout1;
    @BindView(R.id.amc_vp)
    ViewPager2 mViewPager1;
    /**
     * mFragmentList1, mFragmentNameList1 and mTypeNameList1 are parallel lists: entry i gives the
     * fragment, its class name and its tab title for page i of group 1.
     */
    private List<Fragment> mFragmentList1;
    private List<String> mFragmentNameList1;
    private List<String> mTypeNameList1;

    @BindView(R.id.amc_tv_title2)
    TextView mTvTitle2;
    @BindView(R.id.amc_mi_indicatior2)
    MagicIndicator mTabLayout2;
    @BindView(R.id.amc_vp2)
    ViewPager2 mViewPager2;
    private List<Fragment> mFragmentList2;
    private List<String> mFragmentNameList2;
    private List<String> mTypeNameList2;
    /**
     * Argument bundles for group 2, keyed by fragment class name plus page index; initFragment
     * reads them back with the same key format.
     */
    private Bundle mBundles2;

    @BindView(R.id.amc_v_dot1)
    View mVDot1;
    @BindView(R.id.amc_v_dot2)
    View mVDot2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_messagecenter;
    }

    @Override
    protected void initView(final int layoutResId) {
        super.initView(layoutResId);
        // Pads the top bar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, mVTop);

        setLawClickPageProp(mTitle);

        // With no extras the screen opens on group 1 at its first page.
        int showindex = getIntent().getIntExtra(CSTR_EXTRA_DEFAULTTITLEINDEX_INT, CINT_TITLEINDEX_MSG);
        int tabidx = getIntent().getIntExtra(CSTR_EXTRA_DEFAULTTABINDEX_INT, 0);

        // -1 matches neither group constant, so the first showTab call cannot take its "already
        // shown" early return.
        mNowIndex = -1;

        // 显示用户信息
        showUserInfo();

        // Every value other than CINT_TITLEINDEX_NOTICE, including unknown ones, selects group 1.
        if (showindex == CINT_TITLEINDEX_NOTICE) {
            showTab2(tabidx);
        } else {
            showTab1(tabidx);
        }
    }

    @OnClick(R.id.amc_tv_btnreturn)
    public void onReturnClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        commonToolBarReturnHomeOper();
    }

    @OnClick(R.id.amc_tv_title1)
    public void onTitle1SelClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // -1 fails the defaulttabidx > 0 check, so a title click keeps whichever page the group
        // showed last.
        showTab1(-1);
    }

    @OnClick(R.id.amc_tv_title2)
    public void onTitle2SelClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        showTab2(-1);
    }

    private void showTab1(int defaulttabidx) {
        // Clicking the title of the group already on screen does nothing, so no views are rebuilt
        // and the current page stays.
        if (mNowIndex == CINT_TITLEINDEX_MSG) return;   // 已经显示

        mNowIndex = CINT_TITLEINDEX_MSG;

        // 生成页面信息
        if (mFragmentList1 == null) {
            // The info lists must exist before the views, because initTab1View reads
            // mFragmentNameList1 and mTypeNameList1.
            initTab1Info();
            initTab1View();
        }

        // 显示
        showView();

        // 显示指定页
        if (defaulttabidx > 0) {
            // Index 0 is skipped because a new pager already starts there; e.g. tabidx 1 opens the
            // report message page of group 1.
            mViewPager1.setCurrentItem(defaulttabidx);
        }
    }

    private void showTab2(int defaulttabidx) {
        if (mNowIndex == CINT_TITLEINDEX_NOTICE) return;

        mNowIndex = CINT_TITLEINDEX_NOTICE;

        // 生成页面信息
        if (mFragmentList2 == null) {
            initTab2Info();
            initTab2View();
        }

        // 显示
        showView();

        // 显示指定页
        if (defaulttabidx > 0) {
            mViewPager2.setCurrentItem(defaulttabidx);
        }
    }

    /*
     * 显示页面*/
    private void showView() {
        // The visible group's indicator and pager are shown and the other group's are GONE, so the
        // two pagers take turns in the same space.
        mTabLayout1.setVisibility(mNowIndex == CINT_TITLEINDEX_MSG ? View.VISIBLE : View.GONE);
        mViewPager1.setVisibility(mNowIndex == CINT_TITLEINDEX_MSG ? View.VISIBLE : View.GONE);

        mTabLayout2.setVisibility(mNowIndex == CINT_TITLEINDEX_NOTICE ? View.VISIBLE : View.GONE);
        mViewPager2.setVisibility(mNowIndex == CINT_TITLEINDEX_NOTICE ? View.VISIBLE : View.GONE);

        // The active title gets the primary colour, 18sp bold text and the red bottom-line
        // background; the other gets the subtitle colour, 16sp regular text and no background.
        mTvTitle1.setTextColor(getColor(mNowIndex == CINT_TITLEINDEX_MSG ? R.color.colorPrimary : R.color.colorSubTitle));
        mTvTitle1.setTextSize(mNowIndex == CINT_TITLEINDEX_MSG ? 18f : 16f);
        mTvTitle1.setTypeface(mNowIndex == CINT_TITLEINDEX_MSG ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvTitle1.setBackgroundResource(mNowIndex == CINT_TITLEINDEX_MSG ? R.drawable.shape_bottom_line_red : 0);

        mTvTitle2.setTextColor(getColor(mNowIndex != CINT_TITLEINDEX_NOTICE ? R.color.colorSubTitle : R.color.colorPrimary));
        mTvTitle2.setTextSize(mNowIndex != CINT_TITLEINDEX_NOTICE ? 16f : 18f);
        mTvTitle2.setTypeface(mNowIndex == CINT_TITLEINDEX_NOTICE ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvTitle2.setBackgroundResource(mNowIndex == CINT_TITLEINDEX_NOTICE ? R.drawable.shape_bottom_line_red : 0);
    }

    /*
     * 显示用户信息*/
    private void showUserInfo() {
        // Without a login or without a user object the screen closes.
        if (!ApplicationSet.getInstance().isUserLogin()
                || ApplicationSet.getInstance().getUserVO() == null) {
            // 未登录或没有用户信息，则直接关闭页面
            finish();
        } else {
            int msgcount = ApplicationSet.getInstance().getUserVO().getUnreadCount();

            // Only the group 1 dot reacts to the user's unread count, shown when the count is
            // above 0; the group 2 dot is always hidden.
            mVDot2.setVisibility(View.GONE);
            mVDot1.setVisibility(msgcount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * 标题栏 */
    private void initTab1View() {
        // Group 1 passes no bundles, so its fragments get no arguments.
        mFragmentList1 = initFragment(mFragmentNameList1, null);
        TypeFPAdapter adapter = new TypeFPAdapter(getSupportFragmentManager(), getLifecycle()
                , mFragmentList1, mTypeNameList1);
        // Setting the offscreen limit to the page count keeps every page of the group alive while
        // the user swipes.
        mViewPager1.setOffscreenPageLimit(mTypeNameList1.size());
        mViewPager1.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The navigator reads its titles from the same list the pager adapter counts, and a tap on
        // a title moves this pager.
        commonNavigator.setAdapter(new NavigatorAdapter(mTypeNameList1, mViewPager1));
        mTabLayout1.setNavigator(commonNavigator);

        // The pager sends its selection, scroll and state events to the indicator, so swiping
        // moves the indicator line the same way a title tap does.
        mViewPager1.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout1.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mTabLayout1.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mTabLayout1.onPageScrollStateChanged(state);
            }
        });
    }

    private void initTab2View() {
        // Unlike group 1, group 2 passes mBundles2, so pages with a stored bundle get their
        // arguments.
        mFragmentList2 = initFragment(mFragmentNameList2, mBundles2);
        TypeFPAdapter adapter = new TypeFPAdapter(getSupportFragmentManager(), getLifecycle()
                , mFragmentList2, mTypeNameList2);
        mViewPager2.setOffscreenPageLimit(mTypeNameList2.size());
        mViewPager2.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new NavigatorAdapter(mTypeNameList2, mViewPager2));
        mTabLayout2.setNavigator(commonNavigator);


        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout2.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mTabLayout2.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mTabLayout2.onPageScrollStateChanged(state);
            }
        });
    }

    private List<Fragment> initFragment(List<String> fragmentnames, Bundle bundles) {
        // Creates each fragment by reflection from its class name through a no-argument
        // constructor; a class that cannot be loaded or created is logged and left out of the
        // result.
        List<Fragment> result = new ArrayList<>(fragmentnames.size());

        for (int i = 0; i < fragmentnames.size(); i++) {
            try {
                Fragment fragment = (Fragment) Class.forName(fragmentnames.get(i)).newInstance();
                if (bundles != null) {
                    // The key is the class name followed by the loop index, e.g. the
                    // NewsUserOperListFragment class name followed by 3 for the fourth page, so
                    // two pages of one class get different bundles.
                    Bundle tmpbundles = bundles.getBundle(String.format(Locale.getDefault(), "%s%d", fragmentnames.get(i), i));
                    if (tmpbundles != null) {
                        fragment.setArguments(tmpbundles);
                    }
                }

                result.add(fragment);
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException ie) {
                if (ie.getMessage() != null) {
                    Logger.e(ie.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Page order here sets the tab order: the knowledge messages page comes first, then the report
     * messages page, each with its title string from resources.
     */
    private void initTab1Info() {
        mFragmentNameList1 = new ArrayList<>();
        mFragmentNameList1.add(MyMessageKnowledgeFragment.class.getName());
        mFragmentNameList1.add(MyMessageReportFragment.class.getName());

        mTypeNameList1 = new ArrayList<>();
        mTypeNameList1.add(getString(R.string.mr_tv_knowledge_message));
        mTypeNameList1.add(getString(R.string.mr_tv_report_message));
    }

    /**
     * Each fragment name is added next to its tab title, so the page, its title and its bundle key
     * index stay at the same position.
     */
    private void initTab2Info() {
        mFragmentNameList2 = new ArrayList<>();
        mTypeNameList2 = new ArrayList<>();

        mBundles2 = new Bundle();

        mFragmentNameList2.add(NewsUserCommentListFragment.class.getName());
        mTypeNameList2.add("评论");

        mFragmentNameList2.add(NewsUserLikeListFragment.class.getName());
        mTypeNameList2.add("点赞");

        mFragmentNameList2.add(NewsUserOperListFragment.class.getName());
        Bundle bundle = new Bundle();
        // The favourite and share pages use the same fragment class and differ only in
        // "newsopertype": 0 for the third page and 4 for the fourth.
        bundle.putInt("newsopertype", 0);
        mTypeNameList2.add("收藏");
        // The index 2 in this key must equal the page's position in mFragmentNameList2, or
        // initFragment will not find the bundle.
        mBundles2.putBundle(String.format(Locale.getDefault(), "%s%d", NewsUserOperListFragment.class.getName(), 2)
                , bundle);

        mFragmentNameList2.add(NewsUserOperListFragment.class.getName());
        Bundle bundleshare = new Bundle();
        bundleshare.putInt("newsopertype", 4);
        mBundles2.putBundle(String.format(Locale.getDefault(), "%s%d", NewsUserOperListFragment.class.getName(), 3)
                , bundleshare);
        mTypeNameList2.add("分享");
    }

    /*
     * 切换用户时需要马上关闭*/
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("userinfochange"))
    public void userInfoChange(Object obj) {
        // Runs on the main thread for events tagged "userinfochange": a signed-out user closes the
        // screen, otherwise the unread dot is updated.
        showUserInfo();
    }


    /*
     * 二级分类的viewpager处理*/
    public static class TypeFPAdapter extends FragmentStateAdapter {
        /**
         * Serves the fragments built in advance instead of creating new ones, and takes its page
         * count from the title list.
         */
        private final List<Fragment> mFragmentList;
        private final List<String> mTypeNameList;

        public TypeFPAdapter(FragmentManager fm, Lifecycle lifecycle, List<Fragment> fragmentlist, List<String> typenamelist) {
            super(fm, lifecycle);

            mFragmentList = fragmentlist;
            mTypeNameList = typenamelist;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for the position, so the pager shows the fragment that
            // initFragment created and gave arguments to.
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return mTypeNameList.size();
        }
    }


    /*
     * 二级分类的导航条size*/
    public static class NavigatorAdapter extends CommonNavigatorAdapter {
        /**
         * Builds one title view per tab name and a single line indicator, and ties each title to
         * the pager it controls.
         */
        private final List<String> mTypeNameList;
        private final ViewPager2 mViewPager;

        public NavigatorAdapter(List<String> typenamelist, ViewPager2 viewpager) {
            mTypeNameList = typenamelist;
            mViewPager = viewpager;
        }


        @Override
        public int getCount() {
            return mTypeNameList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Titles are 16sp and change colour from the subtitle colour to the primary colour as
            // their page becomes selected.
            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setText(mTypeNameList.get(index));
            simplePagerTitleView.setTextSize(16f);
            simplePagerTitleView.setNormalColor(context.getColor(R.color.colorSubTitle));   // 默认字体颜色
            simplePagerTitleView.setSelectedColor(context.getColor(R.color.colorPrimary));   // 选中颜色
            // The index is captured per title, so a tap always opens that title's own page.
            simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The indicator line is a fixed 16dp wide in MODE_EXACTLY, drawn 6dp from the bottom
            // in the primary colour.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setYOffset(UIUtil.dip2px(context, 6));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(UIUtil.dip2px(context, 16));
            indicator.setColors(context.getColor(R.color.colorPrimary));
            return indicator;
        }
    }

}
