/*
 * Hosts an AppListFragment filtered by app type, app class and keyword taken from intent extras.
 * An optional top search bar opens AppSearchActivity. Callers build the launch intent with
 * Builder, which writes only non-empty values under the keys that initView reads back, so any
 * filter left out arrives as null.
 */
package cn.calsato.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.ui.fragment.AppListFragment;
import cn.calsato.util.CheckFastClickUtil;

import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

public class ApplistActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_applist;
    }

    /**
     * Extra keys shared by Builder.build and initView; both sides must use the same keys for the
     * filters to arrive.
     */
    public static final String CSTR_EXTRA_APPTYPE_STR = "appType";
    public static final String CSTR_EXTRA_APPCLASS_STR = "appClass";
    public static final String CSTR_EXTRA_KEYWORD_STR = "keyword";
    public static final String CSTR_EXTRA_SHOWSEARCH_BOOL = "showsearch";

    @BindView(R.id.aap_cl_top)
    protected ConstraintLayout mCLSearch;

    private String mAppType;
    private String mAppClass;
    private String mKeyword;
    private boolean mShowSearch;

    @Override
    protected void initView(int mode) {
        super.initView(mode);

        Intent intent = getIntent();
        mAppType = intent.getStringExtra(CSTR_EXTRA_APPTYPE_STR);
        mAppClass = intent.getStringExtra(CSTR_EXTRA_APPCLASS_STR);
        mKeyword = intent.getStringExtra(CSTR_EXTRA_KEYWORD_STR);
        // Defaults to true when the extra is absent, which matches the Builder's default.
        mShowSearch = intent.getBooleanExtra(CSTR_EXTRA_SHOWSEARCH_BOOL, true);

        initCommonToolBar(mTitle);
        setLawClickPageProp(mTitle);
        // The bar needs both the flag and a non-empty app class. AppSearchActivity never sets an
        // app class, so the bar stays hidden for its searches even though showsearch is true.
        if (mShowSearch && !TextUtils.isEmpty(mAppClass)) {
            mCLSearch.setVisibility(View.VISIBLE);
        } else {
            mCLSearch.setVisibility(View.GONE);
        }
        // The fragment receives the extras as read, including null for any filter that was not
        // passed.
        AppListFragment fragment = AppListFragment.newInstance(mAppType, mAppClass, mKeyword);
        getSupportFragmentManager().beginTransaction().add(R.id.aap_fl_applistframe, fragment).commit();
    }

    /**
     * Opens the search screen from the top bar, and ignores the tap when a fast click is detected.
     */
    @OnClick(R.id.aap_cl_top)
    public void onHomeSearchClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, AppSearchActivity.class));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects the title and the filters. showSearch defaults to true, and every other field
     * defaults to null.
     */
    public static final class Builder {
        private String mTitile;
        private String mAppType;
        private String mAppClass;
        private String mKeyword;
        private boolean mShowSearch = true;

        private Builder() {}

        public Builder title(String appTitle) {
            this.mTitile = appTitle;
            return this;
        }

        public Builder appType(String appType) {
            this.mAppType = appType;
            return this;
        }

        public Builder appClass(String appClass) {
            this.mAppClass = appClass;
            return this;
        }

        public Builder keyWord(String keyWord) {
            this.mKeyword = keyWord;
            return this;
        }

        public Builder showSearch(boolean showSearch) {
            this.mShowSearch = showSearch;
            return this;
        }

        /**
         * Only non-empty strings are written, while the showsearch flag is always written. The
         * title goes under the literal key "title" rather than one of the constants above. For
         * example, title "map" and keyword "map" with nothing else give the extras title, keyword
         * and showsearch=true.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, ApplistActivity.class);
            if (!StringUtil.isEmpty(mTitile)) {
                intent.putExtra("title", mTitile);
            }
            if (!StringUtil.isEmpty(mAppType)) {
                intent.putExtra(CSTR_EXTRA_APPTYPE_STR, mAppType);
            }
            if (!StringUtil.isEmpty(mAppClass)) {
                intent.putExtra(CSTR_EXTRA_APPCLASS_STR, mAppClass);
            }
            if (!StringUtil.isEmpty(mKeyword)) {
                intent.putExtra(CSTR_EXTRA_KEYWORD_STR, mKeyword);
            }
            intent.putExtra(CSTR_EXTRA_SHOWSEARCH_BOOL, mShowSearch);
            return intent;
        }
    }
}
