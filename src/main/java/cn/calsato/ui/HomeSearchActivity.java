/*
 * Runs the home search screen, which has a search box, a keyword history saved to a file, a grid
 * of locally loaded modules and a grid of hot apps fetched from the server. initView wires the box
 * and both grids and starts loading them, and onResume reloads and redraws the history each time
 * the screen returns. A search from the keyboard or from a history chip goes through startSearch,
 * which records the keyword, saves the history and opens HomeSearchResultActivity. mAppSearchVO is
 * the history shared by startSearch, the clear dialog and showHistorySearch, so onResume must set
 * it before any of them run.
 */
package cn.calsato.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.HomeHotRecommendAdapter;
import cn.calsato.adpater.HomeModuleAdapter;
import cn.calsato.http.request.GetHotAppListAppMarketApi;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.LawClickUtil;
import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.AppModuleInfoVO;
import cn.calsato.vo.AppSearchVO;
import cn.calsato.vo.PageDataVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.vo.BaseVO;
import com.nex3z.flowlayout.FlowLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 首页搜索页。
 */
public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.ahs_v_line)
    View mVLine;
    @BindView(R.id.ahs_fl_history)
    FlowLayout mFlowLayoutHistory;
    @BindView(R.id.ahs_tv_clear)
    TextView mTvClear;
    @BindView(R.id.sc_ivClear)
    ImageView mIvClear;
    @BindView(R.id.sc_et_search)
    EditText mEtSearch;
    @BindView(R.id.ahs_tv_history)
    TextView mTvHistory;
    @BindView(R.id.ahs_cl_hottool)
    ConstraintLayout mClHotTool;
    @BindView(R.id.ahs_rv_hottool)
    RecyclerView mRvToolList;
    @BindView(R.id.ahs_cl_hotapp)
    ConstraintLayout mClHotApp;
    @BindView(R.id.ahs_rv_hotapp)
    RecyclerView mRvAppList;
    @BindView(R.id.ahs_search_common)
    View mVSearch;

    /**
     * Stays null until the first onResume, which loads it from the "home" data file or replaces it
     * with a new instance when loading returns null.
     */
    private AppSearchVO mAppSearchVO;
    private HomeModuleAdapter mToolAdapter;
    private HomeHotRecommendAdapter mAppAdapter;

    @Override
    protected void initView(int layoutId) {
        super.initView(layoutId);
        ImmersionBar.setTitleBar(this, mVSearch);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the icon's space, so the text box does not
                // shift when the icon toggles.
                mIvClear.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the IME search action or an Enter key event. The event is null for
            // plain IME actions, hence the null check, and && binds tighter than ||.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.show("请输入有效关键字");
                    v.requestFocus();
                    // Returning false leaves an empty-text action unconsumed after the toast.
                    return false;
                }
                // Returns true whatever startSearch returns, so the editor treats the action as
                // handled.
                startSearch(v.getText().toString());
                return true;
            }
            return false;
        });

        initDataViewList();

        getData();
    }

    private void initDataViewList() {
        //常用工具模块：
        mClHotTool.setVisibility(View.GONE);
        mToolAdapter = new HomeModuleAdapter();
        mToolAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            // The item is cast to AppModuleInfoVO, the type that getToolData puts in this adapter.
            AppModuleInfoVO app = (AppModuleInfoVO) adapter.getData().get(position);
            LawClickUtil.addEvent("click", "HomeSearchHotModule", app.getAppName());
            runAppModule(app);
        }));
        // Four columns per row, and the app grid below uses the same count.
        mRvToolList.setLayoutManager(new GridLayoutManager(HomeSearchActivity.this, 4));
        mRvToolList.setAdapter(mToolAdapter);

        //推荐应用：
        mClHotApp.setVisibility(View.GONE);
        mAppAdapter = new HomeHotRecommendAdapter();
        mAppAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                AppInfoVO appInfoVO = mAppAdapter.getData().get(i);
                LawClickUtil.addEventWithItem("click", "HomeSearchHotApp", appInfoVO.getAppName(), LawClickUtil.createEventItem("id", appInfoVO.getOid()));
                showAppDeatail(appInfoVO);
            }
        }));
        mRvAppList.setLayoutManager(new GridLayoutManager(HomeSearchActivity.this, 4));
        mRvAppList.setAdapter(mAppAdapter);
    }

    private void getData() {
        getToolData();
        getAppData();
    }

    private void getToolData() {
        // The module list is loaded locally and synchronously. The section stays hidden when the
        // list is null or empty.
        ArrayList<AppModuleInfoVO> appModuleInfoVOS = AppModuleInfoVO.loadHomeSearchModule(this);
        mToolAdapter.setList(appModuleInfoVOS);
        if (!(appModuleInfoVOS == null || appModuleInfoVOS.isEmpty())) {
            mClHotTool.setVisibility(View.VISIBLE);
        }
    }

    private void getAppData() {
        // Requests page 1 with 4 items, which is one row of the four-column grid.
        GetHotAppListAppMarketApi apiNews = new GetHotAppListAppMarketApi().setPageNo(1).setPageSize(4);
        EasyHttp.post(this).tag("getAppData_homesearch").api(apiNews).request(new OnHttpListener<HttpData<PageDataVO<AppInfoVO>>>() {
            @Override
            public void onSucceed(HttpData<PageDataVO<AppInfoVO>> result) {
                // An empty response or empty page hides the section and does not touch the
                // adapter's current list.
                if (HttpData.isEmptyResult(result) || PageDataVO.isEmptyList(result.getResult())) {
                    // The null checks cover a callback that arrives after unbind has cleared the
                    // bound views.
                    if (mClHotApp != null) {
                        mClHotApp.setVisibility(View.GONE);
                    }
                    return;
                }
                mAppAdapter.setList(result.getResult().getResult());
                if (mClHotApp != null) {
                    mClHotApp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Logs the message only when there is one. Either way the section is hidden, so a
                // failed request leaves no empty block.
                if (e.getMessage() != null) {
                    Logger.e(e.getMessage());
                }
                if (mClHotApp != null) {
                    mClHotApp.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the file on every resume, so coming back from the result screen shows the
        // keyword that startSearch just saved.
        mAppSearchVO = (AppSearchVO) AppSearchVO.loadVO(AppSearchVO.dataFileName(mContext, "home"));
        if (mAppSearchVO == null) {
            mAppSearchVO = new AppSearchVO();
        }
        showHistorySearch();
        showKeyBord(mEtSearch);
    }

    /**
     * Returns false for an empty keyword or for a tap that CheckFastClickUtil reports as too fast.
     * Otherwise it adds the keyword, saves the whole history to the "home" file before leaving the
     * screen, and returns true.
     */
    private boolean startSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return false;
        }
        mAppSearchVO.addKeyWord(keyword);
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "home"));
        // The keyword is passed both as the result screen's title and as its query.
        startHomeSearchResultActivity(keyword, keyword);
        return true;
    }

    public void startHomeSearchResultActivity(String title, String keyword) {
        Intent intent = new Intent(this, HomeSearchResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    /**
     * Only the confirm button clears anything. It empties the list, overwrites the saved file and
     * redraws, which hides the whole history block.
     */
    @OnClick(R.id.ahs_tv_clear)
    public void onHistoryClearClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        MaterialDialog materialDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        materialDialog.title(null, "清空历史搜索");
        materialDialog.message(null, "清空后将不可恢复，确定要清空历史搜索记录吗？", null);
        materialDialog.positiveButton(null, "确认", materialDialog1 -> {
            mAppSearchVO.clearAll();
            BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, "home"));
            showHistorySearch();
            return null;
        });
        materialDialog.negativeButton(null, "取消", (MaterialDialog dialog) -> null);
        materialDialog.show();
    }

    @OnClick(R.id.sc_ivClear)
    public void onClearSearchTextClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Setting empty text fires the watcher from initView, which hides this clear icon again.
        mEtSearch.setText("");
    }

    @OnClick(R.id.sc_tv_cancel)
    public void onCancelClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        finish();
    }

    private void showHistorySearch() {
        // Removes the old chips first so that repeated calls, such as one on every resume, do not
        // duplicate them.
        mFlowLayoutHistory.removeAllViews();
        // The history title, chips, clear button and divider are always hidden or shown together.
        if (mAppSearchVO == null || mAppSearchVO.getKeyWordList().isEmpty()) {
            mTvHistory.setVisibility(View.GONE);
            mFlowLayoutHistory.setVisibility(View.GONE);
            mTvClear.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        } else {
            mFlowLayoutHistory.setVisibility(View.VISIBLE);
            mTvClear.setVisibility(View.VISIBLE);
            mTvHistory.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            for (int i = 0; i < mAppSearchVO.getKeyWordList().size(); i++) {
                // Adds one chip per stored keyword, in list order.
                mFlowLayoutHistory.addView(createKeywordTextView(mAppSearchVO.getKeyWordList().get(i)));
            }
        }
    }

    private TextView createKeywordTextView(String keyword) {
        TextView textView = new TextView(mContext);
        textView.setText(keyword);
        textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_search_gray_bg, null));
        textView.setTextColor(getColor(R.color.colorSearch));
        textView.setTextSize(14f);
        // Horizontal padding comes from margin_top_10 and vertical padding from margin_top, both
        // converted to pixels.
        int paddingHorizontal = textView.getResources().getDimensionPixelOffset(R.dimen.margin_top_10);
        int paddingVertical = textView.getResources().getDimensionPixelOffset(R.dimen.margin_top);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        textView.setClickable(true);
        // A chip tap sends its own text through startSearch, so it gets the same empty and
        // fast-click checks as a typed keyword and is saved to the history again.
        textView.setOnClickListener(view -> {
            startSearch(textView.getText().toString());
        });
        return textView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_search;
    }
}
