/*
 * Lets the user pick report conditions from a category tree, a list of hot conditions or a keyword
 * search, then posts the picked items to get a report key and opens the report page in a web view.
 * onCreateView sets the page types and the search history, and the first onResume builds the views
 * and starts loading. The tree and the hot list each come from a local cache when their version
 * file says no update is needed, and from the server otherwise. A progress counter hides the
 * loading dialog once every expected load has finished. Tree rows and search rows toggle nodes in
 * one shared selection list, which feeds a horizontal bar and the generate action.
 */
package cn.calsato.ui.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.report.ReportConditionHot2Adapter;
import cn.calsato.adpater.report.ReportConditionSearchResultMSAdapter;
import cn.calsato.adpater.report.ReportConditionSelItem2Adapter;
import cn.calsato.adpater.report.ReportSearchHistoryAdapter;
import cn.calsato.adpater.tree.DataItemNodeTreeAdapter;
import cn.calsato.http.request.calsato.GetHotDataCalsatoApi;
import cn.calsato.http.request.calsato.GetSysDataCalsatoApi;
import cn.calsato.http.request.calsato.MainConditionCalsatoApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.fragment.BaseFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.UrlUtil;
import cn.calsato.vo.AppSearchVO;
import cn.calsato.vo.DataVerInfoVO;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.KeyVo;
import cn.calsato.vo.treenode.DataItemNode;
import cn.calsato.widget.ShowAllAutoCompleteTextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.vo.BaseVO;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ReportCondition2Fragment extends BaseFragment {
    /**
     * addNowSel refuses a pick when the current count plus the new nodes would reach this value,
     * so at most 998 items can be selected; with 990 selected, a node with 8 sub-nodes (9 in all)
     * gives 999 and is refused.
     */
    public static final int CINT_ITEMCANSELCOUNT_MAX = 999;
    //搜索结果数达到此数量时才显示结果数
    public static final int CINT_SHOWREPORTSEARCHCOUNT_MIN = 11;
    /**
     * When true and something is already selected, checkSameType compares each new pick with the
     * first selected item.
     */
    protected boolean mCheckSelType;
    /**
     * Set by the subclass in setTreeParentId; level-0 items with this parent become the tree
     * roots, and it also keys the tree version file and the server request.
     */
    protected String mTreeParentId;
    /**
     * mReportType and mSubPageType together key the search history file, the hot-data cache files
     * and the request tags.
     */
    protected String mReportType;
    /**
     * Passed as the page title when the report opens in LawWebBrowserActivity.
     */
    protected String mReportTitle;
    protected String mSubPageType;
    @BindView(R.id.fr_et_searchtext)
    ShowAllAutoCompleteTextView mEtSearchText;
    @BindView(R.id.fr_tv_searchdatacount)
    TextView mTvSearchDataCount;
    @BindView(R.id.fr_iv_searchclear)
    ImageView mIvSearchClear;
    @BindView(R.id.fr_iv_searchreset)
    ImageView mIvSearchReset;
    @BindView(R.id.fr_rv_searchresult)
    RecyclerView mRvSearchResult;
    @BindView(R.id.fr_ll_hot)
    View mLlHot;
    @BindView(R.id.fr_rv_hot_type)
    RecyclerView mRvHotType;
    @BindView(R.id.fr_rv_treeview)
    RecyclerView mRvTreeView;
    @BindView(R.id.fr_nsv_select)
    NestedScrollView mNsvSelect;
    @BindView(R.id.fr_cl_bottom)
    View mClBottom;
    @BindView(R.id.fr_rc_sellist)
    RecyclerView mRvSelList;
    /**
     * Flat list of every tree item; parent and child links come from each item's parent id and
     * level.
     */
    protected List<DataItemVO> mTreeDatas;
    /**
     * Every node built for the tree, roots first and then descendants in depth-first order; the
     * keyword search draws its candidates from this list.
     */
    protected List<DataItemNode> mTreeNodeDatas;
    protected ReportConditionHot2Adapter mHotAdapter;
    protected DataItemNodeTreeAdapter mTreeViewAdapter;
    protected ReportConditionSearchResultMSAdapter mSearchAdapter;
    protected ReportConditionSelItem2Adapter mSelAdapter;
    /**
     * The same list the selection adapter returns from getData, so code that adds or removes here
     * must also notify mSelAdapter to keep the bar in step.
     */
    protected List<DataItemNode> mNowSelDatas;
    /**
     * Number of loads initData expects, which is not assigned in this class; when it is 0, no
     * dialog is shown and the first completeLoadData call already meets the target.
     */
    protected int mStartLoadDataCount;
    protected int mNowCompleteLoadCount;
    protected String mKeyword;
    /**
     * Leaf nodes used for search, built on the first search and kept after that.
     */
    protected List<DataItemNode> mAllSearchDatas;
    /**
     * Set again in every onCreateView, so initView and initData run once per created view and not
     * on every resume.
     */
    private boolean mIsFirst;
    private AppSearchVO mAppSearchVO;
    private ReportSearchHistoryAdapter<String> mSearchHistoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the history is loaded, because the history file name is built from
        // mReportType and mSubPageType.
        initReportAndPageType();
        initSearchHistory();
        mEtSearchText.setAdapter(mSearchHistoryAdapter);
        mIsFirst = true;
        setSubPageProp(mReportType + "_" + mSubPageType);
        return view;
    }

    /**
     * Loads the history once from its per-page file and falls back to an empty record holding 5
     * entries; the first call creates the dropdown adapter, and each later call pushes the current
     * keyword list into the existing adapter.
     */
    private void initSearchHistory() {
        if (null == mAppSearchVO) {
            mAppSearchVO = (AppSearchVO) BaseVO.loadVO(
                    AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
            if (null == mAppSearchVO) {
                mAppSearchVO = new AppSearchVO();
                mAppSearchVO.setSearchHistoryCount(5);
            }
        }
        if (null == mSearchHistoryAdapter) {
            mSearchHistoryAdapter = new ReportSearchHistoryAdapter<>(mContext,
                    mAppSearchVO.getKeyWordList());
            // The delete icon in a history row removes that keyword from the list and from the
            // saved file.
            mSearchHistoryAdapter.setOnItemChildClickListener(R.id.isl_del,
                    (view, position, itemData) -> {
                        delSearchHistory(itemData);
                    });
            mEtSearchText.setAdapter(mSearchHistoryAdapter);
        } else {
            mSearchHistoryAdapter.updata(mAppSearchVO.getKeyWordList());
        }
    }

    private void delSearchHistory(Object itemData) {
        // An empty history or a null row has nothing to remove.
        if (mAppSearchVO.getKeyWordList().isEmpty() || null == itemData) {
            return;
        }
        // Removes by string value, not by position.
        mAppSearchVO.getKeyWordList().remove((String) itemData);
        initSearchHistory();
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
    }

    /**
     * Joins the two types with no separator, so type "A" with sub-page "B" gives "AB", unlike the
     * underscore-joined key in onCreateView.
     */
    private String getSearchHistoryType() {
        return mReportType + mSubPageType;
    }

    private void saveSearchHistory(String keyword) {
        // Empty keywords are never stored; a stored keyword updates the dropdown and rewrites the
        // history file.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mAppSearchVO.addKeyWord(keyword);
        initSearchHistory();
        BaseVO.saveVO(mAppSearchVO, AppSearchVO.dataFileName(mContext, getSearchHistoryType()));
    }

    /**
     * The same hint is shown when the input is empty and when a search finds nothing; subclasses
     * may override the text.
     */
    protected String getEmptySearchResultHint() {
        return getString(R.string.rcf_hint_empty_searchinput);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
            initView();
            initData();
        }
    }

    /**
     * Builds the search box, the result list and the selection bar before the subclass views.
     * initHotView is not called here, so mHotAdapter must exist before setHotDatas runs.
     */
    protected void initView() {
        initSearchView();
        initSearchResultView();
        initReportSpecialView();
        initShowAndHideView();
    }

    /**
     * Each source served from cache counts as complete at once, and the others complete in their
     * HTTP callbacks. With mStartLoadDataCount at 2, a cached tree and a server-loaded hot list,
     * the count is 1 now and reaches 2 in the callback, which hides the dialog.
     */
    protected void initData() {
        resetNowLoadDataCount();
        if (getTreeData()) {
            completeLoadData();
        }
        if (getHotData()) {
            completeLoadData();
        }
    }

    protected void resetNowLoadDataCount() {
        mNowCompleteLoadCount = 0;
        // Shows the dialog only when at least one load is expected.
        if (mStartLoadDataCount > 0) {
            showProgressDialog();
        }
    }

    protected void completeLoadData() {
        mNowCompleteLoadCount += 1;
        // Once the target is met, the counter goes back to 0 and the dialog is hidden.
        if (mNowCompleteLoadCount >= mStartLoadDataCount) {
            mNowCompleteLoadCount = 0;
            hideProgressDialog();
        }
    }

    protected String getHotDataVerFileName() {
        return DataVerInfoVO.dataFileName(getContext(), "hotdata" + mReportType);
    }

    protected String getTreeDataVerFileName() {
        return DataVerInfoVO.dataFileName(getContext(), mTreeParentId);
    }


    protected String getHotDataFileName() {
        return DataItemVO.datalistFileName(getContext(), "hotdata" + mReportType);
    }

    //有直接返回true
    protected boolean getTreeData() {
        // Runs first because the tree version file name and the server request both use
        // mTreeParentId.
        setTreeParentId();
        DataVerInfoVO dataVerInfo = (DataVerInfoVO) BaseVO.loadVO(getTreeDataVerFileName());
        // Cached data is used only when a version file exists and checkUpdate returns false; an
        // empty in-memory list also falls through to the server.
        if (null != dataVerInfo && !dataVerInfo.checkUpdate()) {
            mTreeDatas = getTreeDataFromApplication();
            if (null != mTreeDatas && !mTreeDatas.isEmpty()) {
                setTreeRootData();
                return true;
            }
        }
        // Sends the stored version string, or null when none is stored.
        loadTreeDataFromServer((null == dataVerInfo) ? null : dataVerInfo.getDataVer());
        return false;
    }

    protected boolean getHotData() {
        // Same cache-or-server rule as the tree, except the hot list is read from its own file and
        // the server request carries no version.
        DataVerInfoVO dataVerInfo = (DataVerInfoVO) BaseVO.loadVO(getHotDataVerFileName());
        if (null != dataVerInfo && !dataVerInfo.checkUpdate()) {
            List<DataItemVO> datas = BaseVO.loadVOList(getHotDataFileName());
            if (null != datas && !datas.isEmpty()) {
                setHotDatas(datas);
                return true;
            }
        }
        loadHotDataFromServer();
        return false;
    }

    protected void initSearchView() {
        // The clear icon stays hidden until the box holds text.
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
                mIvSearchClear.setVisibility(
                        (s.length() == 0)
                                ? View.INVISIBLE : View.VISIBLE);
                // Clearing the text returns to the tree only when no search result is shown, for
                // example after a search that found nothing, since that path empties the result
                // list.
                if ((s.length() == 0) && (null != mSearchAdapter &&
                        mSearchAdapter.getData().isEmpty())) {
                    resetToSelTree();
                }
            }
        });
        mEtSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME search action or an Enter key event; returning true only when a
            // search started lets other actions pass on.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                    || ((null != event) &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.show(getEmptySearchResultHint());
                    v.requestFocus();
                } else {
                    startSearch(v.getText().toString());
                    hideKeyBord();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Tapping a hot item skips the selection bar and builds a report from that single item,
     * wrapped as a level-0 node.
     */
    protected void initHotView() {
        mHotAdapter = new ReportConditionHot2Adapter();
        mHotAdapter.setOnItemClickListener(new OnItemSingleClickListener(
                (adapter, view, position) -> {
                    Object object = adapter.getItem(position);
                    if (!(object instanceof DataItemVO)) {
                        return;
                    }
                    clickHotCondition((DataItemVO) object);
                }));
        mRvHotType.setLayoutManager(new LinearLayoutManager(mContext));
        mRvHotType.setAdapter(mHotAdapter);
    }

    protected void clickHotCondition(DataItemVO hotCondition) {
        List<DataItemNode> list = new ArrayList<>();
        list.add(new DataItemNode(hotCondition, 0));
        generateReport(list);
    }

    /**
     * Wraps the root items as level-0 nodes and restarts mTreeNodeDatas with them. The roots are
     * set on the adapter before their children are built, because buildAllChildTreeNode adds each
     * child through the adapter under a parent it already holds. The adapter is attached last.
     */
    private void initTreeView(List<DataItemVO> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<DataItemNode> datas = new ArrayList<>();
        mTreeNodeDatas = new ArrayList<>();
        for (DataItemVO dataItemVO : list) {
            datas.add(new DataItemNode(dataItemVO, 0));
        }
        mTreeNodeDatas.addAll(datas);
        mTreeViewAdapter = new DataItemNodeTreeAdapter();
        mTreeViewAdapter.addChildClickViewIds(R.id.ind_iv_imgsel);
        // The select icon toggles selection for any node, parents included. Tapping the row itself
        // expands or collapses a parent and toggles selection only for a leaf.
        mTreeViewAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(
                (adapter, view, position) -> {
                    int id = view.getId();
                    if (id == R.id.ind_iv_imgsel) {
                        setNowSelTreeNode((DataItemNode) adapter.getData().get(position));
                    }
                }));
        mTreeViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            DataItemNode node = (DataItemNode) adapter.getData().get(position);
            if (node.hasChild()) {
                if (node.isExpanded()) {
                    mTreeViewAdapter.collapse(position);
                } else {
                    mTreeViewAdapter.expand(position);
                }
            } else {
                setNowSelTreeNode(node);
            }
        });
        mRvTreeView.setLayoutManager(new LinearLayoutManager(mContext));
        mTreeViewAdapter.setList(datas);
        for (DataItemNode dataItemNode : datas) {
            buildAllChildTreeNode(dataItemNode);
        }
        mRvTreeView.setAdapter(mTreeViewAdapter);
    }

    /**
     * Depth-first builder: the children of a node are the items whose parent id is the node's id
     * and whose level is one deeper. A root with id X at level 0 gets the items with parent X at
     * level 1, and each of those is built the same way before the next sibling.
     */
    private void buildAllChildTreeNode(DataItemNode treeNode) {
        // The mustInitChild check keeps a node's children from being built twice.
        if (!treeNode.mustInitChild()) {
            return;
        }
        List<DataItemVO> list = DataItemVO.getDatasWithParentId(
                mTreeDatas, treeNode.getData().getId(),
                treeNode.getData().getLevel() + 1);
        if (null == list || list.isEmpty()) {
            return;
        }
        for (DataItemVO dataItemVO : list) {
            DataItemNode node = new DataItemNode(dataItemVO, treeNode);
            mTreeViewAdapter.nodeAddData(treeNode, node);
            mTreeNodeDatas.add(node);
            // Reached only inside the loop, so a node is marked as built only when it has at least
            // one child.
            treeNode.setInitChildFlag();
            buildAllChildTreeNode(node);
        }
    }

    protected void initSearchResultView() {
        // Also creates the selection bar adapter, whose list becomes mNowSelDatas.
        mSearchAdapter = new ReportConditionSearchResultMSAdapter(mReportType, mSubPageType);
        mSearchAdapter.setOnItemClickListener(new OnItemSingleClickListener(
                (adapter, view, position) -> {
                    setNowSelDataItem((DataItemNode) adapter.getItem(position));
                }));
        mRvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSearchResult.setAdapter(mSearchAdapter);
        mSelAdapter = new ReportConditionSelItem2Adapter();
        mSelAdapter.addChildClickViewIds(R.id.irs_iv_del);
        mSelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            delNowSel((DataItemNode) adapter.getData().get(position));
        });
        mSelAdapter.setOnItemClickListener((adapter, view, position) -> {
            scrollToSel(position);
        });

        // The list is set before it is read back, so mNowSelDatas never starts out null once this
        // method has run.
        mSelAdapter.setList(new ArrayList<>());
        mNowSelDatas = mSelAdapter.getData();
        mRvSelList.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        mRvSelList.setAdapter(mSelAdapter);
    }

    @OnClick(R.id.fr_iv_searchnav)
    public void onSearchClick() {
        // An empty box shows the hint and keeps focus instead of searching.
        if (TextUtils.isEmpty(mEtSearchText.getText().toString())) {
            ToastUtils.show(getEmptySearchResultHint());
            mEtSearchText.requestFocus();
            return;
        }
        startSearch(mEtSearchText.getText().toString());
        hideKeyBord();
    }

    /**
     * Throttled against fast repeat taps. It saves the keyword, hides the hot panel and the tree,
     * and filters the loaded leaf nodes in the same call, so the progress dialog is shown and
     * hidden within it.
     */
    protected void startSearch(String keyword) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        showProgressDialog();
        mEtSearchText.clearFocus();
        saveSearchHistory(keyword);
        if (mLlHot.getVisibility() == View.VISIBLE) {
            mLlHot.setVisibility(View.GONE);
        }
        if (mRvTreeView.getVisibility() == View.VISIBLE) {
            mRvTreeView.setVisibility(View.GONE);
        }
        List<DataItemNode> searchResult = getSearchResult(keyword);
        hideProgressDialog();
        if (null == searchResult || searchResult.isEmpty()) {
            // -1 is below the display threshold, so the counter is hidden.
            showSearchResultCount(-1);
            mSearchAdapter.getData().clear();
            mSearchAdapter.notifyDataSetChanged();
            ToastUtils.show(getEmptySearchResultHint());
            return;
        }
        showSearchResultCount(searchResult.size());
        mSearchAdapter.updateKeyWord(keyword);
        mSearchAdapter.setList(searchResult);
        mRvSearchResult.setVisibility(View.VISIBLE);
        // A single hit is picked for the user only when nothing is selected yet.
        if ((1 == searchResult.size()) && mNowSelDatas.isEmpty()) {
            setNowSelDataItem(searchResult.get(0));
        }
    }

    private void showSearchResultCount(int count) {
        // Ten results keep the counter hidden, while eleven show it with the subclass's HTML text.
        if (count < CINT_SHOWREPORTSEARCHCOUNT_MIN) {
            mTvSearchDataCount.setVisibility(View.GONE);
            return;
        }
        mTvSearchDataCount.setText(HtmlUtil.fromHtml(getSearchResultCountTxt(count)));
        mTvSearchDataCount.setVisibility(View.VISIBLE);
    }

    /**
     * Returns HTML that is rendered into the result counter.
     */
    protected abstract String getSearchResultCountTxt(int count);

    @OnClick(R.id.fr_iv_searchclear)
    public void onSearchClearClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Only clears the text; the text watcher then decides whether to go back to the tree.
        mEtSearchText.setText("");
    }

    @OnClick(R.id.fr_iv_searchreset)
    public void onSearchResetClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Unlike the clear button, this also drops every selection and always returns to the tree
        // view.
        mEtSearchText.setText("");
        mEtSearchText.clearFocus();
        resetToSelTree();
    }

    /**
     * Clears the selection, hides the search counter and results, shows the hot panel only when it
     * has data, collapses the whole tree and shows it.
     */
    private void resetToSelTree() {
        clearNowSel();
        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        if (null != mHotAdapter && !mHotAdapter.getData().isEmpty()) {
            mLlHot.setVisibility(View.VISIBLE);
        }
        if (null != mRvTreeView) {
            // 树数据未加载时没有树适配器
            if (null != mTreeViewAdapter) {
                // Walks rows from 0 and rereads the row count on every pass, because collapsing a
                // node removes its child rows. With two expanded roots, collapsing row 0 removes
                // its children, so row 1 is then the second root, and the loop ends once the
                // position reaches the shrunken size.
                int position = 0;
                while (position >= 0) {
                    mTreeViewAdapter.collapseAndChild(position);
                    position += 1;
                    if (mTreeViewAdapter.getData().size() <= position) {
                        position = -1;
                    }
                }
            }
            mRvTreeView.setVisibility(View.VISIBLE);
        }
        hideKeyBord();
    }

    @OnClick(R.id.fr_tv_genreport)
    public void onGenReportClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Builds a report from every item now in the selection bar.
        generateReport(mNowSelDatas);
    }

    private void generateReport(List<DataItemNode> selDatas) {
        // The subclass returns null when the selection gives nothing to send, which shows a prompt
        // to pick a condition.
        MainConditionCalsatoApi reportKeyApi = getReportKeyApi(selDatas);
        if (null == reportKeyApi) {
            ToastUtils.show("请选择条件");
            return;
        }
        showProgressDialog();
        EasyHttp.postEx(this, "calsato")
                .tag("generateReport_" + mReportType + "_" + mSubPageType)
                .api(reportKeyApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        hideProgressDialog();
                        // A response that does not parse gives a null key, which showReport turns
                        // into an error toast.
                        KeyVo vo = (KeyVo) BaseVO.parseFromStr(data);
                        showReport(vo == null ? null : vo.getKey());
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideProgressDialog();
                        ToastUtils.show(e.toString());
                    }
                });
    }

    protected abstract MainConditionCalsatoApi getReportKeyApi(List<DataItemNode> selDatas);

    /**
     * Appends the key to the report base URL from resources and opens it in the in-app browser
     * under mReportTitle.
     */
    private void showReport(String reportKey) {
        if (TextUtils.isEmpty(reportKey)) {
            ToastUtils.show("无法正确传递报告条件");
            return;
        }
        String url = UrlUtil.getUrl(mContext, R.string.url_calsato_report_key) + reportKey;
        Intent intent = LawWebBrowserActivity.newInstance(mContext,
                url, mReportTitle, false);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reportcondition_ms2;
    }

    protected void setTreeRootData() {
        // Rereads the tree from the subclass's application store and clears every selected flag,
        // so no item shows as selected when the tree is rebuilt.
        mTreeDatas = getTreeDataFromApplication();
        if (null == mTreeDatas || mTreeDatas.isEmpty()) {
            return;
        }
        for (DataItemVO vo : mTreeDatas) {
            vo.setSel(false);
        }
        List<DataItemVO> vos = DataItemVO.getDatasWithParentId(
                mTreeDatas, mTreeParentId, 0);
        initTreeView(vos);
    }

    protected void setHotDatas(List<DataItemVO> datas) {
        if (null == datas || datas.isEmpty()) {
            return;
        }
        // Each hot item records its list position as its index.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setIndex(i);
        }
        mHotAdapter.setList(datas);
        mLlHot.setVisibility(View.VISIBLE);
    }

    //保存更新时间并调用setTreeDataToApplication更新到app中
    protected void saveTreeDataToCache(List<DataItemVO> list, String updateTime) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // The version file is rewritten only when the server sends a version, otherwise the stored
        // one is kept.
        if (!TextUtils.isEmpty(updateTime)) {
            DataVerInfoVO dataVerInfoVO = new DataVerInfoVO(updateTime);
            BaseVO.saveVO(dataVerInfoVO, getTreeDataVerFileName());
        }
        setTreeDataToApplication(list);
    }

    protected void saveHotDataToCache(List<DataItemVO> hotdatas) {
        if (null == hotdatas || hotdatas.isEmpty()) {
            return;
        }
        // The hot cache is stamped with the current time as its version.
        DataVerInfoVO info = new DataVerInfoVO().dataTimeNow();
        BaseVO.saveVO(info, getHotDataVerFileName());
        BaseVO.saveVOList(hotdatas, getHotDataFileName());
    }

    protected void loadTreeDataFromServer(String updateTime) {
        // Carries the cached version (or null) and the tree parent id.
        GetSysDataCalsatoApi catDataApi = new GetSysDataCalsatoApi.Builder()
                .build(updateTime, mTreeParentId);
        catDataApi.setAssetsSuffix("getSysData_" + mTreeParentId);
        EasyHttp.postEx(this, "calsato")
                .tag("getSysData" + mTreeParentId)
                .api(catDataApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        List<DataItemVO> datas = DataItemVO.parseListFormStr(data, "CacheDataVo");
                        // Shadows the method parameter; this is the version taken from the
                        // response, not the one that was sent.
                        String updateTime = DataItemVO.parseParamFromStr(data, "version");
                        saveTreeDataToCache(datas, updateTime);
                        setTreeRootData();
                        completeLoadData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Even on failure the tree is built from whatever the application store
                        // holds, and the load is counted so the dialog can close.
                        setTreeRootData();
                        completeLoadData();
                    }
                });
    }

    protected void loadHotDataFromServer() {
        GetHotDataCalsatoApi hotDataApi = new GetHotDataCalsatoApi.Builder().build(mReportType);
        hotDataApi.setAssetsSuffix("getHotData_" + mReportType);
        EasyHttp.postEx(this, "calsato")
                .tag("getHotData" + mReportType)
                .api(hotDataApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        List<DataItemVO> datas = DataItemVO.parseListFormStr(data, "HotDataVo");
                        setHotDatas(datas);
                        saveHotDataToCache(datas);
                        completeLoadData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        completeLoadData();
                    }
                });
    }

    /**
     * Unmarks every selected item and refreshes the tree and search rows before emptying the list,
     * then hides the bottom bar.
     */
    private void clearNowSel() {
        if (null == mNowSelDatas || mNowSelDatas.isEmpty()) {
            return;
        }
        for (DataItemNode node : mNowSelDatas) {
            setDataSelStatus(node, false);
        }
        mNowSelDatas.clear();
        mSelAdapter.notifyDataSetChanged();
        if (null != mSearchAdapter && !mSearchAdapter.getData().isEmpty()) {
            mSearchAdapter.notifyDataSetChanged();
        }
        mClBottom.setVisibility(View.GONE);
    }

    /**
     * Sets the item's selected flag and redraws its row in the search list and, when present, in
     * the tree.
     */
    private void setDataSelStatus(DataItemNode node, boolean sel) {
        if (null == node || null == node.getData()) {
            return;
        }
        node.getData().setSel(sel);
        updateSearchListStatus(node);
        int index = mTreeViewAdapter.getItemPosition(node);
        if (index != -1) {
            mTreeViewAdapter.notifyItemChanged(index);
        }
    }

    private void updateSearchListStatus(DataItemNode node) {
        if (null == mSearchAdapter || null == node) {
            return;
        }
        List<DataItemNode> searchNodes = mSearchAdapter.getData();
        if (searchNodes.isEmpty()) {
            return;
        }
        // Looks up the same node object, since search results are the tree's own nodes.
        int position = searchNodes.indexOf(node);
        if (position != -1) {
            mSearchAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Tapping an item in the selection bar scrolls whichever list is visible to that node.
     */
    private void scrollToSel(int position) {
        if (null == mNowSelDatas
                || mNowSelDatas.isEmpty()
                || (position < 0)
                || (position >= mNowSelDatas.size())) {
            return;
        }
        DataItemNode nowSel = mNowSelDatas.get(position);
        if (mRvSearchResult.getVisibility() == View.VISIBLE) {
            int index = mSearchAdapter.getData().indexOf(nowSel);
            recyclerViewScrollTo(mRvSearchResult, index);
        }
        if (mRvTreeView.getVisibility() == View.VISIBLE) {
            treeViewScroolNode(nowSel);
        }
    }

    /**
     * Puts the row 54 pixels below the top of the list when a LinearLayoutManager is set.
     */
    public static void recyclerViewScrollTo(RecyclerView recyclerView, int index) {
        if (null == recyclerView) {
            return;
        }
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) {
            recyclerView.scrollToPosition(index);
        } else {
            layoutManager.scrollToPositionWithOffset(index, 54);
        }
    }

    /**
     * Collects the ancestors root first and expands each without animation, so that every parent
     * has a row position before its child is expanded. After 200 ms, by which time the rows are
     * laid out, it scrolls the outer NestedScrollView to the node's row top, plus the hot panel
     * height when that panel is visible, minus 54.
     */
    private void treeViewScroolNode(DataItemNode nowSel) {
        List<DataItemNode> expandsParents = new ArrayList<>();
        DataItemNode parent = nowSel.getParentNode();
        while (parent != null) {
            expandsParents.add(0, parent);
            parent = parent.getParentNode();
        }
        for (DataItemNode dataItemNode : expandsParents) {
            mTreeViewAdapter.expand(mTreeViewAdapter.getItemPosition(dataItemNode), false);
        }
        mRvTreeView.postDelayed(() -> {
            // The delayed task may run after the view field has been cleared, so it stops when the
            // field is null.
            if (mRvTreeView == null) {
                return;
            }
            int scrollToIndex = mTreeViewAdapter.getData().indexOf(nowSel);
            if (scrollToIndex > -1) {
                RecyclerView.LayoutManager manager = mRvTreeView.getLayoutManager();
                if (null != manager) {
                    View view = manager.findViewByPosition(scrollToIndex);
                    if (null != view) {
                        int hotHeight = (mLlHot.getVisibility() == View.VISIBLE)
                                ? mLlHot.getHeight() : 0;
                        mNsvSelect.smoothScrollTo(0,
                                view.getTop() + hotHeight - 54);
                    }
                }
            }
        }, 200);
    }

    /**
     * Removes the node, all its descendants and the chain of selected ancestors above it, stopping
     * at the first unselected ancestor. With parent P and children A and B all selected, removing
     * A collects [P, A], removes A then P, and leaves B selected.
     */
    private void delNowSel(DataItemNode node) {
        List<DataItemNode> selNodes = new ArrayList<>();
        DataItemNode parent = node.getParentNode();
        while (parent != null && parent.getData().isSel()) {
            selNodes.add(parent);
            parent = parent.getParentNode();
        }
        getNodeContainSubNodes(selNodes, node);
        // Walks the collected list backwards so the deepest nodes go first; nodes not in the
        // selection are skipped.
        for (int i = selNodes.size() - 1; i >= 0; i--) {
            int position = mNowSelDatas.indexOf(selNodes.get(i));
            if (position != -1) {
                delNowSelOnly(position);
            }
        }
    }

    /**
     * Removes by position, clears the item's flag and hides the bottom bar once nothing is left.
     */
    private void delNowSelOnly(int position) {
        if (null == mNowSelDatas
                || mNowSelDatas.isEmpty()
                || (position < 0)
                || (position >= mNowSelDatas.size())) {
            return;
        }
        setDataSelStatus(mNowSelDatas.get(position), false);
        mNowSelDatas.remove(position);
        mSelAdapter.notifyItemRemoved(position);
        if (mNowSelDatas.isEmpty()) {
            mClBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Picking a node also picks all of its descendants. Nodes already selected are dropped before
     * the count limit is checked, so only new nodes count against it.
     */
    private void addNowSel(DataItemNode node) {
        if (!checkSameType(node)) {
            ToastUtils.show("只能在同一类型下进行多选");
            return;
        }
        List<DataItemNode> selNodes = new ArrayList<>();
        getNodeContainSubNodes(selNodes, node);
        for (int i = 0; i < mNowSelDatas.size(); i++) {
            int position = selNodes.indexOf(mNowSelDatas.get(i));
            if (position != -1) {
                selNodes.remove(position);
            }
        }
        int size = mNowSelDatas.size() + selNodes.size();
        if (size >= CINT_ITEMCANSELCOUNT_MAX) {
            ToastUtils.show(String.format(Locale.getDefault(),
                    "最多可选中%d条，请先清除已选条件，再进行选择！",
                    CINT_ITEMCANSELCOUNT_MAX));
            return;
        }
        for (int i = 0; i < selNodes.size(); i++) {
            addNowSelOnly(selNodes.get(i));
        }
        // Scrolls the bar to the newest pick and shows the bottom bar on the first pick.
        mRvSelList.scrollToPosition(mNowSelDatas.size() - 1);
        if (mClBottom.getVisibility() == View.GONE) {
            mClBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pre-order walk: the node first, then each child's subtree in order.
     */
    private void getNodeContainSubNodes(List<DataItemNode> list, DataItemNode
            node) {
        list.add(node);
        if (node.hasChild() && null != node.getChildNode()) {
            for (int i = 0; i < node.getChildNode().size(); i++) {
                getNodeContainSubNodes(list, (DataItemNode) node.getChildNode().get(i));
            }
        }
    }


    /**
     * Appends at the end of the bar and notifies only that row.
     */
    private void addNowSelOnly(DataItemNode node) {
        setDataSelStatus(node, true);
        mNowSelDatas.add(node);
        mSelAdapter.notifyItemInserted(mNowSelDatas.size() - 1);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean checkSameType(DataItemNode node) {
        if (mCheckSelType && !mNowSelDatas.isEmpty()) {
            DataItemVO firstItem = mNowSelDatas.get(0).getData();
            return checkSameType(node.getData(), firstItem);
        } else {
            return true;
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    protected boolean checkSameType(DataItemVO data, DataItemVO firstItem) {
        return true;
    }

    //设置当前页的类型
    protected abstract void initReportAndPageType();

    //使用reportType和pagetype初始化其他视图
    protected abstract void initReportSpecialView();

    protected abstract void initShowAndHideView();

    protected abstract void setTreeParentId();

    /**
     * The tree lists are kept in the application by the subclass, so getTreeData and
     * setTreeRootData can reuse them without reading the server again.
     */
    protected abstract List<DataItemVO> getTreeDataFromApplication();

    protected abstract void setTreeDataToApplication(List<DataItemVO> list);

    /**
     * Toggles the node: a selected node is removed with its subtree and selected ancestors, an
     * unselected one is added with its descendants.
     */
    private void setNowSelTreeNode(DataItemNode node) {
        if (null == mTreeViewAdapter) {
            return;
        }
        int selIndex = mNowSelDatas.indexOf(node);
        if (selIndex != -1) {
            delNowSel(node);
        } else {
            addNowSel(node);
        }
    }

    private void setNowSelDataItem(DataItemNode node) {
        // Same toggle for a search row, skipping rows that have no data.
        if ((null == node) || (null == node.getData())) {
            return;
        }
        int selIndex = mNowSelDatas.indexOf(node);
        if (selIndex != -1) {
            delNowSel(node);
        } else {
            addNowSel(node);
        }
    }

    protected List<DataItemNode> getAllSearchDatas() {
        // Stays null while the tree has no nodes, and getSearchResult then returns null.
        if (null == mAllSearchDatas) {
            initAllSearchData();
        }
        return mAllSearchDatas;
    }

    private void initAllSearchData() {
        if (null == mTreeNodeDatas || mTreeNodeDatas.isEmpty()) {
            return;
        }
        mAllSearchDatas = new ArrayList<>();
        for (DataItemNode node : mTreeNodeDatas) {
            // Leaves are chosen by the item's own has-child flag, not by the node's built
            // children.
            if (!node.getData().getHasChild()) {
                mAllSearchDatas.add(node);
            }
        }
    }

    private List<DataItemNode> getSearchResult(String searchText) {
        List<DataItemNode> searchResult = getAllSearchDatas();
        // Empty text returns every leaf; startSearch never sends empty text.
        if (TextUtils.isEmpty(searchText)
                || (null == searchResult)
                || searchResult.isEmpty()) {
            return searchResult;
        }
        List<DataItemNode> list = new ArrayList<>();
        for (DataItemNode node : searchResult) {
            if ((null != node.getData())
                    && (!TextUtils.isEmpty(node.getData().getName())
                    && (node.getData().getName().contains(searchText)))) {
                list.add(node);
            }
        }
        return list;
    }
}
