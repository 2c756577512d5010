/*
 * Runs a report search screen: a subclass fixes the report type and sub-page type, and this class
 * runs keyword searches, optionally limited to a location, against a paged HTTP API, lists the
 * results, and opens a single report or a comparison of several results. Setup follows the
 * lifecycle: onCreate registers two activity-result launchers, onCreateView loads the search
 * history kept for this type, and the first onResume builds the views, starts location or a first
 * search, and creates the comparison toast. Location comes from a stored global value, a device
 * fix (after a permission request) or the city picker, and these paths end in startSearch, except
 * a permanently denied permission, which opens the settings page. startSearch saves history,
 * clears the comparison selection and calls refreshData for page 1, and onLoadMore then fetches
 * later pages. mContrastDatas holds the same DataItemVO objects the adapter shows, so toggling an
 * item's selected flag changes both the toast count and the row.
 */
package cn.calsato.ui.fragment.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.report.ReportConditionSearchResultAdapter;
import cn.calsato.adpater.report.ReportSearchHistoryAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.calsato.BaseCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.ReportContrastActivity;
import cn.calsato.ui.SelCityActivity;
import cn.calsato.ui.fragment.BaseFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.AppSearchVO;
import cn.calsato.vo.UserLocationVO;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.KeyVo;
import cn.calsato.widget.ShowAllAutoCompleteTextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.vo.BaseVO;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses must set mReportType and mSubPageType in initReportAndPageType and supply the request
 * APIs, the result parse key and the hint texts. The mHasLocation, mHasContrast and title fields
 * are read during view setup, so they need their values by then.
 */
public abstract class LocationReportConditionFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.frl_ll_loading)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.frl_et_searchtext)
    ShowAllAutoCompleteTextView mEtSearchText;
    @BindView(R.id.frl_iv_searchclear)
    ImageView mIvSearchClear;

    @BindView(R.id.frl_tv_sellocation)
    TextView mTvSelLocation;
    @BindView(R.id.frl_cl_location)
    View mClLocation;
    @BindView(R.id.frl_tv_location)
    TextView mTvLocation;

    @BindView(R.id.frl_rv_searchresult)
    RecyclerView mRvSearchResult;
    @BindView(R.id.frl_tv_searchdatacount)
    TextView mTvSearchDataCount;
    @BindView(R.id.frl_srl_refresh)
    RefreshLayout mRefreshLayout;

    /**
     * 搜索结果大于等于此值才显示搜索的记录数
     */
    public static final int CINT_SHOWREPORTSEARCHCOUNT_MIN = 11;

    /**
     * Keyword dropdown for the search box. It is built once and later refreshed in place from
     * mAppSearchVO's keyword list.
     */
    private ReportSearchHistoryAdapter<String> mSearchHistoryAdapter;
    /**
     * Persisted search history. It is loaded lazily from a file whose name depends on report type
     * plus sub-page type, so each report page keeps its own history.
     */
    private AppSearchVO mAppSearchVO;

    /**
     * Set in onCreateView so that only the first onResume after a view is created runs the full
     * view and data setup. Later resumes only refresh the comparison toast.
     */
    private boolean mIsFirst;

    /**
     * Keyword of the last search. It is reused by onLoadMore for later pages and may be null or
     * empty when a location-only search runs.
     */
    protected String mKeyword;

    /**
     * 当前页次
     */
    private int mNowPage = 1;

    /**
     * 定位控件
     */
    private LocationClient mLocationClient;

    protected ReportConditionSearchResultAdapter mSearchAdapter;

    /**
     * 报告的类型，如：企业征信、行政处罚、胜负比例
     */
    protected String mReportType;
    /**
     * 每个报告的子页面类型，如：内链
     */
    protected String mSubPageType;

    protected String mReportTitle;
    /**
     * 是否支持查询多个企业对比
     */
    protected boolean mHasContrast;
    protected String mContrastToastTitleText;

    /**
     * Floating draggable window showing how many results are selected for comparison. It is
     * created only when mHasContrast is true, so every use is null-guarded.
     */
    private XToast mContrastToast;
    /**
     * Selected comparison items. The list is created in initData, and startSearch clears it, so a
     * new search always starts with no selection.
     */
    private ArrayList<DataItemVO> mContrastDatas;
    /**
     * 是否定位
     */
    protected boolean mHasLocation;

    /**
     * 最大可对比数量
     */
    public static final int CINT_CONTRASTCOUNT_MAX = 5;

    /**
     * Both launchers are registered in onCreate because activity-result registration must happen
     * before the fragment is started. The callbacks come from overridable getters.
     */
    private ActivityResultLauncher<Intent> mSelCityLauncher;
    private ActivityResultLauncher<Intent> mReportContrastLanuncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSelCityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), getSelCityResultCallback());
        mReportContrastLanuncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), getReportContrastResultCallback());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Type fields must be set before initSearchHistory, because the history file name and the
        // sub-page property are built from them.
        initReportAndPageType();
        initSearchHistory();
        mIsFirst = true;
        setSubPageProp(mReportType + "_" + mSubPageType);
        return rootView;
    }

    /**
     * 子类必须设置{@link #mReportType}和{@link #mSubPageType}
     */
    protected abstract void initReportAndPageType();

    /**
     * 初始化搜索提示功能
     */
    private void initSearchHistory() {
        if (null == mAppSearchVO) {
            // If no saved file exists or it cannot be read, a fresh history is created with a
            // history count of 5.
            mAppSearchVO = AppSearchVO.loadVO(AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
            if (null == mAppSearchVO) {
                mAppSearchVO = new AppSearchVO();
                mAppSearchVO.setSearchHistoryCount(5);
            }
        }
        if (null == mSearchHistoryAdapter) {
            mSearchHistoryAdapter = new ReportSearchHistoryAdapter<>(mContext, mAppSearchVO.getKeyWordList());
            // Tapping the delete icon in a dropdown row removes that keyword, using the row's data
            // object as the key.
            mSearchHistoryAdapter.setOnItemChildClickListener(R.id.isl_del, (v, p, d) -> delSearchHistory(d));
            mEtSearchText.setAdapter(mSearchHistoryAdapter);
        } else {
            // On later calls the existing adapter gets the current list, and it is re-attached
            // only if the text view lost it.
            mSearchHistoryAdapter.updata(mAppSearchVO.getKeyWordList());
            if (mEtSearchText.getAdapter() != mSearchHistoryAdapter) {
                mEtSearchText.setAdapter(mSearchHistoryAdapter);
            }
        }
    }

    private String getSearchHistoryType() {
        // Concatenated without a separator, for example type "A" and sub-page "B" give "AB". This
        // key is used for both loading and saving.
        return mReportType + mSubPageType;
    }

    /**
     * 执行搜索记录删除
     */
    private void delSearchHistory(Object data) {
        // An empty history or a null row value is ignored, so nothing is removed or rewritten to
        // disk.
        if (mAppSearchVO.getKeyWordList().isEmpty() || null == data) {
            return;
        }
        mAppSearchVO.getKeyWordList().remove((String) data);
        // Refreshes the dropdown before persisting, so the UI reflects the removal even if saving
        // fails.
        initSearchHistory();
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
    }

    /**
     * 保存搜索记录
     *
     * @param keyWord 搜索关键字
     */
    private void saveSearchHistory(String keyWord) {
        // Location-only searches pass null or "" and are not recorded in history.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // How duplicates and the history limit are handled is left to AppSearchVO.addKeyWord. The
        // dropdown is then rebound and the file rewritten.
        mAppSearchVO.addKeyWord(keyWord);
        initSearchHistory();
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
            initView();
            initData();
            initContrastToast();
        } else {
            // Re-showing the toast here undoes the cancel done in onPause whenever items are still
            // selected.
            updateContrastToast();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast is its own window, so it is hidden when the fragment pauses instead of staying
        // over other screens.
        if (null != mContrastToast && mContrastToast.isShowing()) {
            mContrastToast.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // A running location request is stopped with the view; a recreated view builds a new client.
        locationStop();
        mLocationClient = null;
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reportcondition_location;
    }

    /**
     * 初始化界面样式及监听器
     */
    protected void initView() {
        // Starts in the empty state until the first search result arrives.
        mLoadingLayout.showEmpty();
        initSearchView();
        initSearchResultView();

        initShowAndHideView();
    }

    /**
     * 初始化可见与不可见状态的控件
     */
    protected void initShowAndHideView() {
        mEtSearchText.setHint(getSearchTextEmptyHint());
        // The province label starts as whole-country text and is shown only when location
        // filtering is enabled. The detailed location row stays hidden until a location is known.
        mTvSelLocation.setText("全国");
        mTvSelLocation.setVisibility(mHasLocation ? View.VISIBLE : View.GONE);
        mClLocation.setVisibility(View.GONE);

        mTvSearchDataCount.setVisibility(View.GONE);
    }

    private void initContrastToast() {
        if (!mHasContrast) {
            return;
        }
        // The whole content area of the toast starts a comparison when tapped.
        mContrastToast = new XToast<>(getActivity())
                .setContentView(R.layout.toast_report_contrast)
                .setGravity(Gravity.END | Gravity.BOTTOM)
                .setYOffset(600)
                .setXOffset(16)
                .setDraggable(new SpringDraggable())
                .setOnClickListener(R.id.trc_cl_content, (t, c) -> startContrast());
        if (!TextUtils.isEmpty(mContrastToastTitleText)) {
            ((TextView) mContrastToast.findViewById(R.id.trc_tv_title)).setText(mContrastToastTitleText);
        }
    }

    private void updateContrastData(DataItemVO data) {
        // A new selection is refused once CINT_CONTRASTCOUNT_MAX items are chosen, for example a
        // 6th pick when 5 are selected, while deselecting always works.
        if (!data.isSel() && mContrastDatas.size() >= CINT_CONTRASTCOUNT_MAX) {
            ToastUtils.show(String.format(Locale.getDefault(), "最多支持%d条数据进行对比", CINT_CONTRASTCOUNT_MAX));
            return;
        }
        // Flips the shared item's flag first, then keeps the list in step with it, and the
        // contains check avoids adding the same object twice.
        data.setSel(!data.isSel());
        if (data.isSel()) {
            if (!mContrastDatas.contains(data)) {
                mContrastDatas.add(data);
            }
        } else {
            mContrastDatas.remove(data);
        }
        updateContrastToast();
    }

    private void updateContrastToast() {
        if (null != mContrastToast && null != mContrastDatas) {
            int dataCount = mContrastDatas.size();
            ((TextView)mContrastToast.findViewById(R.id.trc_tv_count)).setText(String.valueOf(dataCount));
            // The count is written before the show or hide decision, so the toast never shows a
            // stale number. A count of 0 hides the toast.
            if (dataCount <= 0) {
                if (mContrastToast.isShowing()) {
                    mContrastToast.cancel();
                }
            } else {
                mContrastToast.show();
            }
        }
    }

    /**
     * 初始化数据资源,该页面加载前所执行的网络和数据查询等操作，如：搜索提示
     */
    protected void initData() {
        // The list is created before any search can run, because startSearch and the result
        // callbacks use it.
        mContrastDatas = new ArrayList<>();//初始化对比数据

        if (mHasLocation) {
            mTvLocation.setText("");
            UserLocationVO userLocaion = ApplicationSet.getInstance().getUserLocation();
            // No stored location means a first visit, so a device fix is requested, and the search
            // waits until it resolves.
            if (null == userLocaion) {
                startLocation();
            } else {//用户之前已定位
                mTvSelLocation.setText(userLocaion.getShowProvince());
                // The detail row is shown only for a specific place, not for whole-country scope,
                // and the same rule is applied in setLocation and setDeaultLocation.
                mClLocation.setVisibility(userLocaion.isWholeCountry()?View.GONE:View.VISIBLE);
                mTvLocation.setText(userLocaion.getShowSelLocation());

                //启动搜索
                startSearch(null);
            }
        }
    }

    /**
     * @return 请搜索关键字
     */
    protected abstract String getSearchTextEmptyHint();

    protected void initSearchView() {
        mIvSearchClear.setVisibility(View.INVISIBLE);
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden whenever the box is empty and shown as soon as it has
                // text.
                mIvSearchClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mEtSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // Reacts to the keyboard's search action, or to an Enter key event when one is
            // supplied.
            if ((EditorInfo.IME_ACTION_SEARCH == actionId) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//如果开启定位，搜索信息可空
                // Without location filtering a keyword is required. With location filtering an
                // empty box still searches by location.
                if (!mHasLocation && TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.show(getEmptySearchInputHint());
                    v.requestFocus();
                    return false;
                }
                startSearch(v.getText().toString());
                hideKeyBord(); //回车时，自动模拟隐藏键盘动作，省的用户手动了
                // Returning true consumes the action, so the editor does not also handle it.
                return true;
            }
            return false;
        });
    }

    protected void initSearchResultView() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a first page reports more results, and pull-to-refresh is
        // never used, because searches start from the search controls.
        mRefreshLayout.setNoMoreData(true);
        mRefreshLayout.setEnableRefresh(false);

        mSearchAdapter = new ReportConditionSearchResultAdapter(mReportType, mSubPageType, mHasContrast);
        // Only the contrast button in a row is registered for child clicks. It toggles that item's
        // selection and redraws just that row.
        mSearchAdapter.addChildClickViewIds(R.id.ircti_tv_contrast);
        mSearchAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener((adapter, view, position) -> {
            updateContrastData((DataItemVO) adapter.getItem(position));
            adapter.notifyItemChanged(position);
        }));
        // Tapping a row anywhere else requests a report for that item.
        mSearchAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> generateReport((DataItemVO) adapter.getItem(position))));
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSearchResult.setAdapter(mSearchAdapter);
    }

    /**
     * 搜索关键字为空时,提示信息
     *
     * @return 空搜索提示文本
     */
    protected String getEmptySearchInputHint() {
        return getString(R.string.rcf_hint_empty_searchinput);
    }

    /**
     * 搜索结果为空时,提示信息
     *
     * @return 空结果提示文本
     */
    protected String getEmptySearchResultHint() {
        return getString(R.string.rcf_hint_empty_searchresult);
    }

    /**
     * 开始数据的搜索查询
     *
     * @param keyWord 搜索关键字
     */
    protected void startSearch(String keyWord) {
        // A rapid repeat click is dropped before any state changes, and this also applies to
        // searches started from location callbacks.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            //开启了定位，但未执行定位，则不执行搜索操作
            if (mHasLocation && ApplicationSet.getInstance().getUserLocation() == null) {
                return;
            }
        }
        mKeyword = keyWord;
        mEtSearchText.clearFocus();
        // Empty keywords return early inside saveSearchHistory, so location-only searches leave
        // the history unchanged.
        saveSearchHistory(keyWord);

        // Earlier selections refer to the old result set, so they are cleared and the toast is
        // hidden.
        if (null != mContrastDatas) {
            mContrastDatas.clear();
            updateContrastToast();
        }

        if (null != mSearchAdapter) {
            // The adapter gets the new keyword before the request, so the incoming rows are
            // rendered against it.
            mSearchAdapter.updateKeyWord(mKeyword);
        }
        refreshData();
    }

    /**
     * 在搜索结果上，显示搜索到的记录数
     */
    private void showSearchResultCount(int count) {
        // Totals below CINT_SHOWREPORTSEARCHCOUNT_MIN hide the label. With the minimum of 11, a
        // total of 10 hides it and 11 shows the subclass's HTML text.
        if (count < CINT_SHOWREPORTSEARCHCOUNT_MIN) {
            mTvSearchDataCount.setVisibility(View.GONE);
        } else {
            mTvSearchDataCount.setText(HtmlUtil.fromHtml(getSearchResultCountTxt(count)));
            mTvSearchDataCount.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 报告查询，记录的显示，如“行政处罚-内链”，返回如下语句：
     * <li>行政处罚为您找到相关结果<font color=#FF906C>%d</font>条，请选择合适的结果查看更多详情
     *
     * @param count 搜索结果记录数
     * @return 搜索结果Html文本
     */
    protected abstract String getSearchResultCountTxt(int count);

    @OnClick(R.id.frl_btn_search)
    public void onSearchClick() {
        // Same rule as the keyboard search action: a keyword is required only when location
        // filtering is off.
        if (!mHasLocation && TextUtils.isEmpty(mEtSearchText.getText().toString())) {
            ToastUtils.show(getEmptySearchInputHint());
            mEtSearchText.requestFocus();
            return;
        }
        startSearch(mEtSearchText.getText().toString());
        hideKeyBord(); //自动隐藏键盘
    }

    @OnClick(R.id.frl_iv_searchclear)
    public void onSearchClearClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Only empties the box. The text watcher then hides the icon, and the current results stay
        // on screen.
        mEtSearchText.setText("");

    }

    /**
     * 生成报告
     * @param item 生成报告的条件，如征信项
     */
    private void generateReport(DataItemVO item) {
        // A null item shows a toast, and no request is sent.
        if (null == item) {
            ToastUtils.show("请选择条件");
            return;
        }
        showProgressDialog();
        // The request tag includes the report and sub-page types, so requests from different pages
        // get different tags.
        EasyHttp.postEx(this, "calsato")
                .tag("generateReport_" + mReportType + "_" + mSubPageType)
                .api(getReportKeyApi(item))
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        hideProgressDialog();
                        // The result is parsed into a KeyVo, and a parse result of null is passed
                        // on as a null key, which showReport reports as a failure.
                        KeyVo data = BaseVO.parseFromStr(result);
                        showReport(null == data ? null : data.getKey());
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideProgressDialog();
                        ToastUtils.show(e.toString());
                    }
                });
    }

    /**
     * 请求条件查询的API接口
     * @param data 条件数据，如征信项名称
     * @return API接口
     */
    protected abstract MainConditionCalsatoApi getReportKeyApi(DataItemVO data);

    /**
     * 跳转web浏览器，显示报告
     * @param key 报告的关键字
     */
    private void showReport(String key) {
        if (!TextUtils.isEmpty(key)) {
            // The report URL is the resource base URL with the returned key appended. The page
            // opens titled with mReportTitle.
            String url = UrlUtil.getUrl(mContext, R.string.url_calsato_report_key) + key;
            Intent intent = LawWebBrowserActivity.newInstance(mContext, url, mReportTitle, false);
            mContext.startActivity(intent);
        } else {
            ToastUtils.show("无法正确传递报告条件");
        }
    }

    @OnClick(R.id.frl_cl_location)
    public void onLocationClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        //重新定位
        startLocation();
    }

    @OnClick({R.id.frl_tv_sellocation, R.id.frl_tv_location})
    public void onSelLocationClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        //跳转切换城市页面
        Intent intent = new Intent(getActivity(), SelCityActivity.class);
        // Tells the city picker to offer a whole-country choice as well.
        intent.putExtra("haswholecountry", true);
        mSelCityLauncher.launch(intent);
    }

    private void startContrast() {
        //跳转对比页面
        if (null == mContrastDatas || mContrastDatas.isEmpty()) {
            ToastUtils.show("请先选择需要对比的记录");
            return;
        } else if (mContrastDatas.size() <= 1) {
            ToastUtils.show("最少需要2条对比的记录");
            return;
        }
        Intent intent = new Intent(getActivity(), ReportContrastActivity.class);
        // Passes the selection list with the title and both type strings, so the comparison screen
        // can build its own requests.
        intent.putExtra("datalist", mContrastDatas);
        intent.putExtra("title", mContrastToastTitleText);
        intent.putExtra("reporttype", mReportType);
        intent.putExtra("subpagetype", mSubPageType);
        mReportContrastLanuncher.launch(intent);
    }

    protected ActivityResultCallback<ActivityResult> getReportContrastResultCallback() {
        return (result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (null != result.getData()) {
                    // The returned list holds the items still kept on the comparison screen. A
                    // missing extra leaves the selection unchanged.
                    ArrayList<DataItemVO> contrastData = (ArrayList<DataItemVO>) result.getData().getSerializableExtra("datalist");
                    if (null == contrastData) {
                        return;
                    }

                    // The loop walks backwards because updateContrastData removes deselected items
                    // from mContrastDatas, and going down keeps unvisited indices valid. For
                    // example, with 3 items and the middle one missing from the result, index 2 is
                    // checked first, then index 1 is removed, and index 0 does not move.
                    int dataCount = mContrastDatas.size();
                    boolean has = false;
                    boolean changed = false;
                    //对比页面返回的列表中已不存在的数据，取消其选中状态。因mContrastDatas与mSearchAdapter关联，修改数据，则列表显示要更新
                    for (int i = dataCount - 1; i >= 0; i--) {
                        has = false;
                        for (DataItemVO data : contrastData) {
                            //如果对比列表中有
                            if (mContrastDatas.get(i).isEqualItem(data)) {
                                has = true;
                                break;
                            }
                        }
                        //返回的列表中没有此项，更新界面显示、更新对比toast记录
                        if (!has) {
                            // Every item here is selected, so updateContrastData unselects it and
                            // removes it. This also updates the toast count.
                            updateContrastData(mContrastDatas.get(i));
                            changed = true;
                        }
                    }
                    if (changed) {
                        // A full redraw is needed because several rows may have changed selection
                        // state.
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }

    protected ActivityResultCallback<ActivityResult> getSelCityResultCallback() {
        return (result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (null != result.getData()) {
                    Intent data = result.getData();
                    // Province and city are optional extras, and only the names present are copied
                    // into a new location, which then goes through setLocation's country check.
                    DataItemVO province = (DataItemVO) data.getSerializableExtra("province");
                    DataItemVO city = (DataItemVO) data.getSerializableExtra("city");
                    UserLocationVO userLocation = new UserLocationVO();
                    if (null != province) {
                        userLocation.setProvince(province.getName());
                    }
                    if (null != city) {
                        userLocation.setCity(city.getName());
                    }
                    setLocation(userLocation);
                }
            }
        };
    }

    /**
     * 百度获取经纬度
     */
    private void startLocation() {
        // Requests both coarse and fine location. Only the granted callback starts the device fix.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        startBaiduLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When the denial is permanent, the user is sent to the settings page and
                        // no search starts. A plain denial falls back to the default location,
                        // which then searches.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity((Context) mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                            //权限授权失败，采用默认的定位显示
                            setDeaultLocation();
                        }
                    }
                });
    }

    /**
     * 百度地图定位
     */
    private void startBaiduLocation() {
        // The client and its listener are created only once per view. onDestroyView clears the
        // field, so a recreated view builds a new one.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(mContext.getApplicationContext());
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    //位置获取成功
                    if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                        UserLocationVO userLocation = new UserLocationVO();
                        userLocation.setLatitude(location.getLatitude());
                        userLocation.setLongitude(location.getLongitude());
                        userLocation.setRadius(location.getRadius());
                        userLocation.setAddrStr(location.getAddrStr());
                        userLocation.setCountry(location.getCountry());
                        userLocation.setProvince(location.getProvince());
                        userLocation.setCity(location.getCity());

                        //省市名称相同时，市名称改用区县名称
                        if (null != location.getProvince() && location.getProvince().equals(location.getCity())) {
                            userLocation.setCity(location.getDistrict());
                        }
                        setLocation(userLocation);
                    } else {
                        setDeaultLocation();
                    }
                    // Stopping after the first callback makes each start produce one fix, and it
                    // also hides the progress dialog shown by locationRun.
                    locationStop();
                }
            });

            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);//设置需要地址信息
            mLocationClient.setLocOption(option);
        }
        locationRun();
    }

    private void locationRun() {
        if (null != mLocationClient) {
            // The progress dialog stays up until locationStop hides it.
            showProgressDialog();
            mLocationClient.start();
        }
    }

    private void locationStop() {
        if (null != mLocationClient) {
            hideProgressDialog();
            mLocationClient.stop();
        }
    }

    /**
     * 选择位置后，用户提供了定位服务，则按用户设置的的位置，进行查询
     *
     * @param userLocation 用户位置
     */
    private void setLocation(UserLocationVO userLocation) {
        if (null != userLocation) {
            // Any country other than "中国", including a null country, is rejected with a toast, and
            // the default location is used instead.
            if (!"中国".equals(userLocation.getCountry())) {
                ToastUtils.show(getString(R.string.rcfl_hint_location_noinchina));
                setDeaultLocation();
                return;
            }
            // The resolved city and province are copied into the selected fields, and the object
            // is stored globally, so later visits skip the device fix.
            userLocation.setSelCity(userLocation.getCity());
            userLocation.setSelProvince(userLocation.getProvince());
            ApplicationSet.getInstance().setUserLocaion(userLocation);
            mTvSelLocation.setText(userLocation.getShowProvince());
            mClLocation.setVisibility(userLocation.isWholeCountry() ? View.GONE : View.VISIBLE);
            mTvLocation.setText(userLocation.getShowSelLocation());
            // Searches again with whatever keyword is in the box, so the current query is re-run
            // for the new place.
            startSearch(mEtSearchText.getText().toString());
        } else {
            setDeaultLocation();
        }
    }

    /**
     * 设置默认的位置,全国范围
     */
    private void setDeaultLocation() {
        // An existing stored location is kept. Only when none exists is a whole-country
        // placeholder created and stored.
        UserLocationVO userLocation = ApplicationSet.getInstance().getUserLocation();
        if (userLocation == null) {
            userLocation = new UserLocationVO();
            userLocation.setSelProvince("全国范围");
            userLocation.setSelCity("全国范围");
            ApplicationSet.getInstance().setUserLocaion(userLocation);
        }
        mTvSelLocation.setText(userLocation.getShowProvince());
        mClLocation.setVisibility(userLocation.isWholeCountry() ? View.GONE : View.VISIBLE);
        mTvLocation.setText(userLocation.getShowSelLocation());
        // A location is now always stored, so startSearch's location guard lets this empty-keyword
        // search through.
        startSearch(null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that loaded, and mNowPage itself changes only after
        // a non-empty result.
        int nowPage = mNowPage + 1;
        EasyHttp.postEx(getActivity(), "calsato")
                .api(getDataRequestApi(mKeyword, nowPage))
                .tag("onLoadMore_" + mReportType + mSubPageType + "_" + nowPage)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        //数据除相应的报告外，还有一个参数：count，表示总共有多少数据
                        int count = JavaLangUtil.StrToInteger(BaseVO.parseParamFromStr(result, "count"), 0);
                        showSearchResultCount(count);
                        List<DataItemVO> data = DataItemVO.parseListFormStr(result, getDataVOStr());
                        if (data == null || data.isEmpty()) {
                            //没有更多的数据
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mNowPage++;

                            mSearchAdapter.addData(data);
                            // Paging ends once the loaded row count reaches the total. For
                            // example, with a total of 45 and 20 rows per page, pages of 20, 20
                            // and 5 give 45, and load-more stops.
                            if (mSearchAdapter.getData().size() >= count) {//没有更多的数据
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                //完成加载
                                refreshLayout.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The failed page is not counted, so the next load-more asks for the same
                        // page number.
                        super.onFail(e);
                        ToastUtils.show("加载更多数据出错:" + e.getMessage());
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 刷新第一页数据
     */
    private void refreshData() {
        // The dialog is hidden in updateRefrsh on every path of this request.
        showProgressDialog();

        EasyHttp.postEx(getActivity(), "calsato")
                .api(getDataRequestApi(mKeyword, 1))
                .tag("onRefresh_" + mReportType + mSubPageType)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String result) {
                        // Page 1 is set before parsing, so later load-more requests always
                        // continue from this new result set.
                        mNowPage = 1;
                        //数据除相应的报告外，还有一个参数：count，表示总共有多少数据
                        int count = JavaLangUtil.StrToInteger(BaseVO.parseParamFromStr(result, "count"), 0);
                        showSearchResultCount(count);

                        List<DataItemVO> data = DataItemVO.parseListFormStr(result, getDataVOStr());
                        if (data == null || data.isEmpty()) {
                            //提示数据为空，直接更新刷新信息，而后return;
                            mSearchAdapter.getData().clear();
                            mSearchAdapter.notifyDataSetChanged();
                            ToastUtils.show(getEmptySearchResultHint());
                            updateRefrsh(true, 2);
                            return;
                        }
                        mSearchAdapter.setList(data);
                        // A total above 20 enables load-more, and 20 or fewer disables it. For
                        // example, a total of 35 allows further pages, and 15 does not.
                        updateRefrsh(count > 20 ? false : true, 0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show("加载数据出错:" + e.getMessage());

                        mNowPage = 1;
                        // On failure the list is emptied, and the error state is shown with
                        // load-more disabled.
                        mSearchAdapter.getData().clear();
                        mSearchAdapter.notifyDataSetChanged();
                        updateRefrsh(true, 1);
                    }
                });
    }

    private void updateRefrsh(boolean nomoredata, int mode) {
        // The dialog is hidden before the null check, so it closes even when the view is gone.
        hideProgressDialog();
        if (null == mRefreshLayout) {
            return;
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setNoMoreData(nomoredata);
        // Mode 2 shows the empty state, mode 1 the error state, and any other value the content.
        if (mode == 2) {
            mLoadingLayout.showEmpty();
        } else if (mode == 1) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    /**
     * 获取数据查询的Api接口
     * @param keyWord 搜索的关键字
     * @param nowpage 请求的数据页次
     * @return 报告数据查询相应的接口
     */
    protected abstract BaseCalsatoApi getDataRequestApi(String keyWord, int nowpage);

    /**
     * 返回请求查询条件后，后台返回数据的VO对象，如公司带省市的列表
     * @return 返回str字符串
     */
    protected abstract String getDataVOStr();

}
