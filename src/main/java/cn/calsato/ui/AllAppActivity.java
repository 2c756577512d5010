/*
 * Implements a tabbed list of apps by type: each type from the shared AppType dictionary gets one
 * AppListFragment page in a ViewPager2, and MagicIndicator tabs track that pager. The pages and
 * tabs are built on the first onResume, not in initView. A page-change callback forwards scroll
 * state to the tabs and updates the search hint for the selected type. Tapping the search field
 * opens the search screen.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.ui.fragment.AppListFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.AppType;
import cn.calsato.vo.DataDictionaryVO;
import cn.calsato.widget.WzSimplePagerTitleView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class AllAppActivity extends BaseActivity {
    @BindView(R.id.fd_cl_top_et_search)
    TextView mEtSearch;
    @BindView(R.id.fd_mi_indicatior)
    MagicIndicator mTabLayout;
    @BindView(R.id.fd_vp)
    ViewPager2 mViewPager;

    /**
     * Types, their display names and their pages share one index; the adapter counts pages by the
     * name list, so all three lists must have the same size.
     */
    private List<DataDictionaryVO> mTypeList;
    private List<String> mTypeNameList;
    private List<Fragment> mFragmentList;
    /**
     * Ensures the pager and tabs are built only once, on the first resume.
     */
    private boolean mIsFirst = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all;
    }

    /**
     * 跳转搜索
     */
    @OnClick(R.id.fd_cl_top_et_search)
    public void onHomeSearchClick() {
        if(CheckFastClickUtil.isFastClick()){
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(this.mContext, AppSearchActivity.class));
    }


    @Override
    protected void initView(int state) {
        super.initView(state);
        // Uses the title passed to the base screen, or a fixed default title when that title is
        // empty.
        initCommonToolBar(TextUtils.isEmpty(mTitle) ? "知识广场" : mTitle);
    }

    private void initView() {
        mTypeList = AppType.getInstance().getAllEnums();
        mTypeNameList = AppType.getInstance().getNameList();

        mFragmentList = new ArrayList<>(mTypeNameList.size());
        for (DataDictionaryVO dictionary : mTypeList) {
            // One page is built per type, in dictionary order; the last argument is true only for
            // a type whose id is empty.
            mFragmentList.add(AppListFragment.newInstance(dictionary.getId(), null, null, TextUtils.isEmpty(dictionary.getId())));
        }

        AppTypeFPAdapter fpAdapter = new AppTypeFPAdapter(getSupportFragmentManager(), getLifecycle());
        // Keeps every page alive beside the current one; the floor of 1 is there because
        // ViewPager2 rejects a limit of 0, which an empty type list would otherwise give.
        mViewPager.setOffscreenPageLimit(Math.max(1, mTypeNameList.size()));
        mViewPager.setAdapter(fpAdapter);

        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs across the full width in proportion to the weights from
        // getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTypeNameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                WzSimplePagerTitleView simplePagerTitleView = new WzSimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getColor(R.color.colorSubTitle));
                simplePagerTitleView.setSelectedColor(getColor(R.color.colorMyHomeTop));
                simplePagerTitleView.setText(mTypeNameList.get(index));
                simplePagerTitleView.setTextSize(16);
                // Tapping a tab moves the pager; the callback below then moves the tab highlight.
                simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));

                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                float weight = super.getTitleWeight(context, index);
                if (mTypeNameList.get(index).length() > 2) {
                    // Names longer than two characters get extra width by integer steps: length 5
                    // gives (5-2)/2 = 1, adding 0.5, while length 3 gives 0 and adds nothing.
                    weight += 0.5f * ((mTypeNameList.get(index).length() - 2) / 2);
                }
                return weight;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                // In exact mode the underline keeps a fixed width of 16 dp, whatever the tab's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setColors(getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mTabLayout.setNavigator(commonNavigator);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // MagicIndicator does not observe ViewPager2 itself, so each pager event is
                // forwarded by hand to keep the tabs in step.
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
                // The first page uses a fixed hint; every other page builds its hint from the type
                // name at that position.
                if (position == 0) {
                    mEtSearch.setHint("搜索您所需的法规、案例汇编内容");
                } else {
                    mEtSearch.setHint("搜索您所需的" + mTypeNameList.get(position) + "内容");
                }
            }


        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Building here instead of in initView delays creating the fragments until the screen
        // first resumes; later resumes keep the existing pages.
        if (mIsFirst) {
            mIsFirst = false;
            initView();
        }
    }


    /**
     * Serves the fragments prebuilt in initView, so each position always returns the same
     * instance.
     */
    public class AppTypeFPAdapter extends FragmentStateAdapter {

        public AppTypeFPAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // Counts pages by the name list, while createFragment indexes the fragment list, so
            // the two lists must stay the same size.
            return mTypeNameList.size();
        }
    }
}
