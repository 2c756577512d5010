/*
 * Search screen for news articles: the user types a keyword or taps a saved one, and each search
 * is added to a keyword history stored under the "news" name before a list screen opens for it.
 * initView wires the input, then builds and fills the hot-article list from a network request.
 * onResume reloads the history from storage and rebuilds the keyword chips, so the shown history
 * matches what startSearch and the clear dialog last saved. mAppSearchVO is the state shared by
 * the history view, the search path and the clear action.
 */
package cn.calsato.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.ArticleSearchHotListAdapter;
import cn.calsato.http.request.GetNewsListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppSearchVO;
import cn.calsato.vo.NewsInfoVO;
import cn.calsato.vo.PageDataVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.vo.BaseVO;
import com.nex3z.flowlayout.FlowLayout;
import com.orhanobut.logger.Logger;

import ezy.ui.layout.LoadingLayout;

/**
 * Views are bound by ArticleSearchActivity_ViewBinding, whose unbind sets every bound field back
 * to null.
 */
public class ArticleSearchActivity extends BaseActivity {
    @BindView(R.id.aas_fl_history)
    FlowLayout mFlowLayoutHistory;
    @BindView(R.id.sc_et_search)
    EditText mEtSearch;
    @BindView(R.id.aas_tv_history)
    TextView mTvHistory;
    @BindView(R.id.aas_tv_clear)
    TextView mTvClear;
    @BindView(R.id.sc_tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.sc_ivClear)
    ImageView mIvClear;
    @BindView(R.id.aas_ll_loading_keyword)
    LoadingLayout mLoadingKeyWord;
    @BindView(R.id.aas_tv_everyone_searching)
    TextView mTvEveryoneSearching;
    @BindView(R.id.aas_search_common)
    View mVSearch;
    @BindView(R.id.aas_rv_hotlist)
    RecyclerView mRvList;

    /**
     * Search history for this screen; replaced from storage on every onResume, so it is never null
     * after the first resume.
     */
    private AppSearchVO mAppSearchVO;
    /**
     * Adapter for the hot-article list; created in initArticleHotList, which must run before
     * getArticleHot reads its data.
     */
    private ArticleSearchHotListAdapter mAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_search;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);
        // Treats the search bar as the title bar, so the immersive status bar does not overlap it.
        ImmersionBar.setTitleBar(this, mVSearch);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon hides whenever the field becomes empty, including after
                // onClickClear sets empty text.
                mIvClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the soft keyboard's search action or a hardware Enter key; any other action
            // is passed on by returning false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Only the key-down of a hardware Enter starts a search; the matching key-up is
                // consumed without acting.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Empty input shows a toast, keeps focus on the field and reports the action as
                // unhandled.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.show("请输入有效关键字");
                    v.requestFocus();
                    return false;
                }
                return startSearch(v.getText().toString());
            }
            return false;
        });
        // The adapter must exist before getArticleHot runs, because that method checks its data to
        // decide whether to show the loading state.
        initArticleHotList();
        getArticleHot();
    }

    private void initArticleHotList() {
        // 创建布局管理器并设置给 RecyclerView
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ArticleSearchHotListAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener(
                (BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
                    // Looks up the tapped article by its adapter position, logs a click event with
                    // its title and id, then opens its detail.
                    NewsInfoVO vo = mAdapter.getData().get(position);
                    LawClickUtil.addEventWithItem("click", "ArticleSearchHot", vo.getNewsTitle()
                            , LawClickUtil.createEventItem("id", vo.getOid()));
                    showNewsDeatil(vo);
                }));
        mRvList.setAdapter(mAdapter);
    }

    private void getArticleHot() {
        // The loading state shows only when no articles are listed yet, so a reload keeps earlier
        // results visible.
        if (mAdapter.getData().isEmpty()) {
            mLoadingKeyWord.showLoading();
        }
        GetNewsListAppMarketApi api = new GetNewsListAppMarketApi();
        api.setHotSearchParam();
        EasyHttp.post(this)
                .tag("getArticleHot")
                .api(api)
                .request(new OnHttpListener<HttpData<PageDataVO<NewsInfoVO>>>() {
                    @Override
                    public void onSucceed(HttpData<PageDataVO<NewsInfoVO>> result) {
                        // A missing result or an empty page both lead to the empty state, and the
                        // adapter keeps whatever it held.
                        if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                            // The layout field is checked because the callback can arrive after
                            // unbind has set it to null.
                            if (mLoadingKeyWord != null) {
                                mLoadingKeyWord.showEmpty();
                            }
                            return;
                        }
                        PageDataVO<NewsInfoVO> pageDataVO = result.getResult();
                        mAdapter.setList(pageDataVO.getResult());
                        if (mLoadingKeyWord != null) {
                            mLoadingKeyWord.showContent();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Logger.e("加载资讯热门搜索数据出错:" + e.getMessage());
                        // On failure the list is emptied, so the empty state is never shown over
                        // stale rows.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        if (mLoadingKeyWord != null) {
                            mLoadingKeyWord.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the saved history for the "news" key; when nothing loads, a new empty history is
        // used.
        mAppSearchVO = (AppSearchVO) AppSearchVO.loadVO(AppSearchVO.dataFileName(mContext, "news"));
        if (mAppSearchVO == null) {
            mAppSearchVO = new AppSearchVO();
        }
        showHistorySearch();
        showKeyBord(mEtSearch);
    }

    /**
     * Returns true only for a non-empty query. The keyword is saved before the list screen starts,
     * so the next onResume reloads a history that already contains it.
     */
    private boolean startSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        mAppSearchVO.addKeyWord(query);
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "news"));
        // The query is used both as the list screen's title and as its search keyword.
        startArticleListActivity(query, query);
        return true;
    }


    /**
     * 启动资讯列表
     */
    public void startArticleListActivity(String title, String keyword) {
        startActivity(ArticleNewsListActivity.newBuilder().title(title).keyWord(keyword).build(mContext));
    }


    @OnClick(R.id.aas_tv_clear)
    public void onClick() {
        // A click that CheckFastClickUtil reports as too fast is logged and ignored; the two
        // handlers below use the same guard.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Clearing waits for confirmation; the dialog callbacks return null because they must
        // return a value.
        new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(null, "清空历史搜索")
                .message(null, "清空后将不可恢复，确定要清空历史搜索记录吗？", null)
                .positiveButton(null, "确认", materialDialog -> {
                    // Clears the history, saves the empty state under the same key, then rebuilds
                    // the chips, which hides the history section.
                    mAppSearchVO.clearAll();
                    BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "news"));
                    showHistorySearch();
                    return null;
                })
                .negativeButton(null, "取消", materialDialog -> null)
                .show();
    }

    @OnClick(R.id.sc_ivClear)
    public void onClickClear() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        mEtSearch.setText("");
    }

    @OnClick(R.id.sc_tv_cancel)
    public void onClickCancel() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        finish();
    }

    /**
     * 显示历史搜索词
     */
    private void showHistorySearch() {
        // All chips are removed first, so repeated calls never duplicate keywords.
        mFlowLayoutHistory.removeAllViews();
        // With no keywords, the header, the chip area and the clear button are hidden together;
        // otherwise all three are shown.
        if (mAppSearchVO == null || mAppSearchVO.getKeyWordList().isEmpty()) {
            mTvHistory.setVisibility(View.GONE);
            mFlowLayoutHistory.setVisibility(View.GONE);
            mTvClear.setVisibility(View.GONE);
        } else {
            mFlowLayoutHistory.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mTvHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < mAppSearchVO.getKeyWordList().size(); i++) {
                mFlowLayoutHistory.addView(createKeywordTextView(mAppSearchVO.getKeyWordList().get(i)));
            }
        }
    }

    private TextView createKeywordTextView(String keyword) {
        TextView tv = new TextView(mContext);
        tv.setText(keyword);
        tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_search_gray_bg, null));
        tv.setTextColor(getColor(R.color.colorSearch));
        tv.setTextSize(14f);
        // The horizontal and vertical padding come from two different dimension resources.
        int padding = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top_10);
        int padding_top = tv.getResources().getDimensionPixelOffset(R.dimen.margin_top);
        tv.setPadding(padding, padding_top, padding, padding_top);
        tv.setClickable(true);
        // Tapping a chip searches with its text, which goes through startSearch and so adds the
        // keyword to the saved history again.
        tv.setOnClickListener(v -> startSearch(tv.getText().toString()));
        return tv;
    }
}
