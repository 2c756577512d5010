// Stand-in for ezy.ui.layout.LoadingLayout (czy1121 loadinglayout): content, loading, empty and error states.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private static final String CSTR_EMPTY_TEXT = "暂无数据";
    private static final String CSTR_ERROR_TEXT = "加载失败";
    private static final int CINT_TEXT_COLOR = 0xFF999999;
    private static final float CINT_TEXT_SIZE_SP = 14f;

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private int mLoadingResId;
    private int mEmptyResId;

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * The attributes go only to FrameLayout in this stub; the library also reads its own
     * LoadingLayout attributes from them.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The first child declared in XML is the content. The layout starts in the loading state.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            return;
        }
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        mContentView = getChildAt(0);
        showLoading();
    }

    /**
     * Uses the given layout as the loading view from the next showLoading on.
     */
    public LoadingLayout setLoading(int layoutId) {
        if (mLoadingResId != layoutId) {
            removeStateView(mLoadingView);
            mLoadingView = null;
            mLoadingResId = layoutId;
        }
        return this;
    }

    /**
     * Uses the given layout as the empty view from the next showEmpty on.
     */
    public LoadingLayout setEmpty(int layoutId) {
        if (mEmptyResId != layoutId) {
            removeStateView(mEmptyView);
            mEmptyView = null;
            mEmptyResId = layoutId;
        }
        return this;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            if (mLoadingResId != 0) {
                mLoadingView = inflateStateView(mLoadingResId);
            } else {
                // With no layout set, this stub builds a bare spinner in code, where the library
                // inflates its own default loading layout.
                ProgressBar progressBar = new ProgressBar(getContext());
                progressBar.setIndeterminate(true);
                FrameLayout holder = new FrameLayout(getContext());
                holder.addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                mLoadingView = addStateView(holder);
            }
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = mEmptyResId != 0 ? inflateStateView(mEmptyResId) : addStateView(createTextView(CSTR_EMPTY_TEXT));
        }
        show(mEmptyView);
    }

    /**
     * The error view is not clickable, so a tap on it reaches this layout's own click listener.
     */
    public void showError() {
        // The error view is always this built-in text here, since this stub has no setError, which
        // the library offers for a custom error layout.
        if (mErrorView == null) {
            mErrorView = addStateView(createTextView(CSTR_ERROR_TEXT));
        }
        show(mErrorView);
    }

    public void showContent() {
        show(mContentView);
    }

    private void show(View target) {
        for (View view : new View[]{mContentView, mLoadingView, mEmptyView, mErrorView}) {
            if (view != null) {
                view.setVisibility(view == target ? View.VISIBLE : View.GONE);
            }
        }
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(CINT_TEXT_COLOR);
        textView.setTextSize(CINT_TEXT_SIZE_SP);
        return textView;
    }

    private View inflateStateView(int layoutId) {
        return addStateView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    private View addStateView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(view);
        return view;
    }

    private void removeStateView(View view) {
        if (view != null) {
            removeView(view);
        }
    }
}
