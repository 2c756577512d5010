// Stand-in for magicindicator's CommonNavigator: a row of titles with an indicator drawn under them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private static final int CINT_SCROLL_STATE_IDLE = 0;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    private int mCurrentIndex;
    private int mScrollState = CINT_SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * In adjust mode the titles share the full width by weight; otherwise they keep their own
     * width and scroll sideways.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Unlike the library, this registers no data-set observer, and the stub adapter has no
     * notifyDataSetChanged. Titles are rebuilt only when a different adapter is set after
     * attachment, or when the navigator is attached again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        mAdapter = adapter;
        if (mTitleContainer != null) {
            init();
        }
    }

    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        mScrollView = null;
        mPositionDataList.clear();
        Context context = getContext();
        FrameLayout frame;
        if (mAdjustMode) {
            frame = this;
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame = new FrameLayout(context);
            mScrollView.addView(frame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicatorContainer = new FrameLayout(context);
        frame.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        frame.addView(mTitleContainer, new LayoutParams(mAdjustMode ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            if (titleView instanceof View) {
                LinearLayout.LayoutParams lp;
                if (mAdjustMode) {
                    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.weight = mAdapter.getTitleWeight(context, i);
                } else {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        dispatchSelected(mCurrentIndex);
        dispatchScrolled(mCurrentIndex, 0);
    }

    /**
     * Position data here holds only each title's left and right edges. The library's PositionData
     * also carries top, bottom and content bounds, which the stub indicator does not read.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null || mIndicator == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = title.getLeft();
            data.mRight = title.getRight();
            mPositionDataList.add(data);
        }
        mIndicator.onPositionDataProvide(mPositionDataList);
        if (mScrollState == CINT_SCROLL_STATE_IDLE) {
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        dispatchScrolled(position, positionOffset);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && !mPositionDataList.isEmpty() && position >= 0 && position < mPositionDataList.size()) {
            int next = Math.min(position + 1, mPositionDataList.size() - 1);
            float center = mPositionDataList.get(position).horizontalCenter()
                    + (mPositionDataList.get(next).horizontalCenter() - mPositionDataList.get(position).horizontalCenter()) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
    }

    /**
     * When the pager is at rest the titles are also set to their settled look, as no further
     * scroll events may come.
     */
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        mCurrentIndex = position;
        dispatchSelected(position);
        if (mScrollState == CINT_SCROLL_STATE_IDLE) {
            dispatchScrolled(position, 0);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
            if (mScrollState == CINT_SCROLL_STATE_IDLE) {
                mIndicator.onPageScrolled(position, 0, 0);
            }
        }
        if (mScrollView != null && position >= 0 && position < mPositionDataList.size()) {
            mScrollView.smoothScrollTo(mPositionDataList.get(position).horizontalCenter() - mScrollView.getWidth() / 2, 0);
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    private void dispatchSelected(int position) {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mTitleContainer.getChildAt(i);
            if (!(view instanceof IPagerTitleView)) {
                continue;
            }
            if (i == position) {
                ((IPagerTitleView) view).onSelected(i, count);
            } else {
                ((IPagerTitleView) view).onDeselected(i, count);
            }
        }
    }

    /**
     * The page at position is leaving by positionOffset and the next one entering by the same
     * amount; every other title stays fully left.
     */
    private void dispatchScrolled(int position, float positionOffset) {
        int count = mTitleContainer.getChildCount();
        // The library derives leftToRight from how the scroll offset changes between calls. Here
        // it only tells whether the scrolled position is at or past the last selected index.
        boolean leftToRight = position >= mCurrentIndex;
        for (int i = 0; i < count; i++) {
            View view = mTitleContainer.getChildAt(i);
            if (!(view instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView titleView = (IPagerTitleView) view;
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position + 1) {
                titleView.onEnter(i, count, positionOffset, leftToRight);
            } else {
                titleView.onLeave(i, count, 1f, leftToRight);
            }
        }
    }
}
