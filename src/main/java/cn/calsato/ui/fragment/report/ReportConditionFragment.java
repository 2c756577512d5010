/*
 * Abstract base for a report-condition screen where the user picks one data item from a tree, from
 * a keyword search result list or from a list of "hot" conditions, with the pick shown in a bottom
 * bar. onCreateView lets the subclass set the report and sub-page type, and the first onResume
 * builds the views and then loads the tree and hot data. Each load comes from the local cache when
 * its version record allows, or else from the server. mNowCompleteLoadCount counts finished loads
 * against mStartLoadDataCount so the progress dialog closes only after all of them. Tree and
 * search-list picks share one selection held in mNowSelData, with mNowSelTreeNode and
 * mNowSelPosition telling where it came from. Subclasses fill in the abstract hooks for caching in
 * the Application, hot-item clicks and extra views.
 */
package cn.calsato.ui.fragment.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.adpater.report.ReportConditionHotAdapter;
import cn.calsato.adpater.report.ReportConditionTreeAdapter;
import cn.calsato.adpater.report.ReportConditionTreeItemHolder;
import cn.calsato.http.request.calsato.GetHotDataCalsatoApi;
import cn.calsato.http.request.calsato.GetSysDataCalsatoApi;
import cn.calsato.listener.OnItemSingleChildClickListener;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.ui.fragment.BaseFragment;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.DataVerInfoVO;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.ReportConditionHotVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.Logger;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

public abstract class ReportConditionFragment extends BaseFragment
{
    // 子页类型的有效值
    public static final String CSTR_SUBPAGETYPE_SSDC_PERSONAL = "ssdc_personal"; // 个人
    public static final String CSTR_SUBPAGETYPE_SSDC_COMPANY = "ssdc_company"; // 企业

    public static final String CSTR_SUBPAGETYPE_LSTJ_LAWFIRM = "lstj_lawfirm"; // 律所
    public static final String CSTR_SUBPAGETYPE_LSTJ_LAWYER = "lstj_lawyer"; // 律师
    public static final String CSTR_SUBPAGETYPE_LSTJ_CASETYPE = "lstj_casetype"; // 案件类型

    @BindView(R.id.fr_et_searchtext)
    EditText mEtSearchText;
    @BindView(R.id.fr_iv_searchclear)
    ImageView mIvSearchClear;
    @BindView(R.id.fr_iv_searchreset)
    ImageView mIvSearchReset;

    @BindView(R.id.fr_nsv_select)
    View mNsvSelect;

    @BindView(R.id.fr_ll_hot)
    View mLlHot;
    @BindView(R.id.fr_rv_hot_type)
    RecyclerView mRvHotType;

    @BindView(R.id.fr_rl_treeview)
    RelativeLayout mRlTreeView;
    @BindView(R.id.fr_rv_searchresult)
    RecyclerView mRvSearchResult;
    @BindView(R.id.fr_tv_searchdatacount)
    TextView mTvSearchDataCount;

    @BindView(R.id.fr_cl_bottom)
    View mClBottom;
    @BindView(R.id.fr_tv_bottom_seltext)
    TextView mTvSelText;

    @BindView(R.id.fr_cl_location)
    View mClLocation;

    protected String mKeyword;
    /**
     * The one selected item, whichever view it was picked in; its sel flag is kept true only while
     * it is held here.
     */
    protected DataItemVO mNowSelData;
    /**
     * Adapter position of the selection in the search list, or -1 when nothing is selected or the
     * pick came from the tree.
     */
    protected int mNowSelPosition;
    /**
     * Non-null only while the selection came from a tree leaf; reset and clear-select check it to
     * choose the tree path for deselecting.
     */
    protected TreeNode mNowSelTreeNode; // 树中当前选中的节点

    /**
     * Flat list of every tree item; children are found by filtering it on parent id and level,
     * both for the first layer and when a node is expanded.
     */
    protected List<DataItemVO> mTreeDatas;
    protected ReportConditionTreeAdapter mSearchAdapter;
    protected ReportConditionHotAdapter mHotAdapter;

    /**
     * Stays null until initTreeView gets a non-empty first layer; tree selection and reset both
     * skip tree work while it is null.
     */
    private AndroidTreeView mTreeView;

    protected String mReportType; // 报表类型
    protected String mSubPageType; // 子页类型
    protected String mTreeParentId; // 树结构数据的父id

    /**
     * Set again in every onCreateView, so a recreated view is set up on its next onResume.
     */
    private boolean mIsFirst; // 是否第一次显示，第一次在onResume里面初始化界面和数据
    protected int mNowCompleteLoadCount; // 当前加载完成的次数
    /**
     * Read as-is by this class; with 0 no progress dialog is shown, and each completeLoadData call
     * already reaches the target and closes the dialog.
     */
    protected int mStartLoadDataCount; // 需要加载完成的次数

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the key below is built, so the key uses the subclass's values; if a field is
        // left unset, Java string joining puts "null" in its place.
        initReportAndPageType();

        mIsFirst = true;
        setSubPageProp(mReportType + "_" + mSubPageType);

        return root;
    }

    protected String getEmptySearchResultHint()
    {
        return getString(R.string.rcf_hint_empty_searchinput);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // View and data setup runs only on the first resume after the view is created; later
        // resumes keep the loaded tree and hot list and do not request them again.
        if (mIsFirst)
        {
            mIsFirst = false;
            initView();
            initData();
        }
    }

    protected void initView()
    {
        initSearchView();
        initSearchResultView();
        initReportSpecialView();
        initShowAndHideView();
    }

    /**
     * Each getter returns true when it finished at once from cache, so the count is advanced here.
     * It returns false when an HTTP request is pending, and that callback advances the count on
     * success or failure. For example, with mStartLoadDataCount 2, a cached tree makes the count
     * 1, the hot-data callback makes it 2, and the dialog closes with the count reset to 0.
     */
    protected void initData()
    {
        // 初始化2个请求数据
        resetNowLoadDataCount();

        // 加载树
        if (getTreeData())
            completeLoadData();

        // 加载热门数据
        if (getHotData())
            completeLoadData();
    }

    protected void resetNowLoadDataCount()
    {
        mNowCompleteLoadCount = 0;
        if (mStartLoadDataCount > 0)
            showProgressDialog();
    }

    protected void completeLoadData()
    {
        mNowCompleteLoadCount++;
        // Counting from 0 upward, >= also closes the dialog when more completions arrive than
        // expected; the reset lets the next initData start a fresh round.
        if (mNowCompleteLoadCount >= mStartLoadDataCount)
        {
            mNowCompleteLoadCount = 0;
            hideProgressDialog();
        }
    }

    protected String getHotDataVerFileName()
    {
        // The version record for hot data is kept per report type, so each report type caches and
        // expires its own hot list.
        return DataVerInfoVO.dataFileName(getContext(), "hotdata" + mReportType);
    }

    protected String getTreeDataVerFileName()
    {
        // The tree version record is keyed by mTreeParentId, so it must be set before this is
        // called, as getTreeData does.
        return DataVerInfoVO.dataFileName(getContext(), mTreeParentId);
    }

    protected String getHotDataFileName()
    {
        return DataItemVO.datalistFileName(getContext(), "hotdata" + mReportType);
    }

    // 是否完全从缓存拿出来了，如果为false那么正在从服务器拉取
    protected boolean getTreeData()
    {
        // The subclass hook runs first, but the id used below for the version file, the server
        // request and the first-layer lookup is then "000".
        setTreeParentId(); // 先给设置上mTreeParentId
        mTreeParentId = "000"; // 固定使用000
        DataVerInfoVO verInfoVO;
        verInfoVO = (DataVerInfoVO) DataVerInfoVO.loadVO(getTreeDataVerFileName());
        // With no version record, or one that checkUpdate flags, the server is asked for new data,
        // passing the old version when there is one, or null.
        if (verInfoVO == null
                || verInfoVO.checkUpdate())
        {
            // 需要加载新数据
            loadTreeDataFromServer(verInfoVO == null ? null : verInfoVO.getDataVer());
            return false;
        }

        // The version is current, so the list is taken from the Application copy that
        // saveTreeDataToCache keeps; an empty copy still forces a server load.
        mTreeDatas = getTreeDataFromApplication();
        if (mTreeDatas != null
                && !mTreeDatas.isEmpty())
        {
            setTreeRootData(); // 表现
            return true;
        }

        // Application里面空了，从服务器重新拉取
        loadTreeDataFromServer(verInfoVO.getDataVer());

        return false;
    }

    // 是否完全从缓存拿出来了，如果为false那么正在从服务器拉取
    protected boolean getHotData()
    {
        DataVerInfoVO verInfoVO;
        verInfoVO = (DataVerInfoVO) DataVerInfoVO.loadVO(getHotDataVerFileName());
        // The cached file is used only when its version is current and the list is non-empty; an
        // expired record, a missing record or an empty list all fall through to the server
        // request.
        if (verInfoVO != null
            && !verInfoVO.checkUpdate())
        {
            // 无需更新，那么从文件里面拿出来即可
            List<DataItemVO> hotDatas = (List<DataItemVO>) DataItemVO.loadVOList(getHotDataFileName());
            if (hotDatas != null && !hotDatas.isEmpty())
            {
                setHotDatas(hotDatas);
                return true;
            }
        }

        // 需要加载新数据
        loadHotDataFromServer();
        return false;
    }

    protected void initSearchView()
    {
        // Starts hidden because the box is empty; the watcher below keeps it visible only while
        // there is text.
        mIvSearchClear.setVisibility(View.INVISIBLE);
        mEtSearchText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // 清空按钮时刻变化显示和隐藏
                mIvSearchClear.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // 点击搜索或回车，直接搜索
        mEtSearchText.setOnEditorActionListener((v, actionId, event) ->
        {
            // Accepts the keyboard's search action or any event with the Enter key code; other
            // editor actions return false and are left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()))
            {
                // Empty input shows the hint and returns false so the key is not consumed;
                // non-empty text goes to startSearch and the action is consumed.
                if (TextUtils.isEmpty(v.getText().toString()))
                {
                    ToastUtils.show(getEmptySearchResultHint());
                    v.requestFocus();
                    return false;
                }

                startSearch(v.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * Each hot row carries two items, one per title view, and a click on either title sends that
     * item to the subclass's clickHotCondition.
     */
    protected void initHotView()
    {
        mHotAdapter = new ReportConditionHotAdapter();
        mHotAdapter.addChildClickViewIds(R.id.ircht_tv_title, R.id.ircht_tv_title2);
        mHotAdapter.setOnItemChildClickListener(new OnItemSingleChildClickListener(new OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position)
            {
                Object data = adapter.getItem(position);
                // Rows that are not ReportConditionHotVO are ignored, so the cast below cannot
                // fail.
                if (!(data instanceof ReportConditionHotVO))
                    return;

                ReportConditionHotVO hotVO = (ReportConditionHotVO) data;
                if (view.getId() == R.id.ircht_tv_title)
                {
                    // 左按钮的
                    clickHotCondition(hotVO.getData1());
                } else if (view.getId() == R.id.ircht_tv_title2)
                {
                    // 右按钮的
                    clickHotCondition(hotVO.getData2());
                }
            }
        }));

        mRvHotType.setLayoutManager(new LinearLayoutManager(mContext));
        mRvHotType.setAdapter(mHotAdapter);
    }

    // 加载树
    private void initTreeView(List<DataItemVO> parentsDatas)
    {
        // An empty first layer builds no tree, leaving mTreeView null.
        if (parentsDatas == null || parentsDatas.isEmpty())
            return;

        // 创建树形根节点
        final TreeNode root = TreeNode.root();
        // 将第一层数据加到根节点下
        for (DataItemVO child : parentsDatas)
        {
            root.addChild(new TreeNode(child));
        }

        mTreeView = new AndroidTreeView(getContext(), root);
        mTreeView.setDefaultAnimation(false);
        mTreeView.setUse2dScroll(false);
        mTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        mTreeView.setDefaultViewHolder(ReportConditionTreeItemHolder.class);
        // Auto-toggle is off, so expanding and collapsing happen only through the click listener
        // below.
        mTreeView.setUseAutoToggle(false);
        mTreeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener()
        {
            @Override
            public void onClick(@NonNull TreeNode node, Object value)
            {
                DataItemVO item = (DataItemVO) value;
                // A node with children has its child list filled on first click from mTreeDatas,
                // matching its id as parent at one level deeper, and is then expanded or
                // collapsed. A leaf click goes to tree selection instead.
                if (item.getHasChild())
                {
                    if (item.getSubNodes() == null || item.getSubNodes().isEmpty())
                    {
                        item.setSubNodes(DataItemVO.getDatasWithParentId(mTreeDatas, item.getId(), item.getLevel() + 1)); // 级别逐层加一
                        toggleNode(node, item);
                    } else
                    {
                        toggleNode(node, item);
                    }
                } else
                    setNowSelTreeNode(node); // 叶子节点，设为选中
            }
        });

        mRlTreeView.addView(mTreeView.getView());
    }

    private void toggleNode(@NonNull TreeNode node, @NonNull DataItemVO dataItemVO)
    {
        // An item flagged as having children but whose filtered list is empty is not toggled at
        // all.
        if (dataItemVO.getSubNodes() == null
                || dataItemVO.getSubNodes().isEmpty())
            return;

        // 判断以前是否已经加过，使得树干净
        if (node.getChildren().isEmpty())
        {
            for (DataItemVO data : dataItemVO.getSubNodes())
            {
                node.addChild(new TreeNode(data));
            }
        }

        mTreeView.toggleNode(node);
    }

    protected void initSearchResultView()
    {
        // -1 means no search-list item is selected.
        mNowSelPosition = -1;
        mSearchAdapter = new ReportConditionTreeAdapter();
        mSearchAdapter.setOnItemClickListener(new OnItemSingleClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
            {
                // The click position is stored with the item so setNowSelPosition can refresh that
                // row when the selection changes.
                DataItemVO dataItemVO = (DataItemVO) adapter.getItem(position);
                setNowSelDataItem(dataItemVO, position);
            }
        }));

        mRvSearchResult.setLayoutManager(new LinearLayoutManager(mContext));
        mRvSearchResult.setAdapter(mSearchAdapter);
    }

    /**
     * Ignores empty keywords and only records mKeyword; this class runs no query itself.
     */
    protected void startSearch(String keyword)
    {
        if (TextUtils.isEmpty(keyword))
            return;

        mKeyword = keyword;
    }

    @OnClick(R.id.fr_iv_searchclear)
    public void onSearchClearClick()
    {
        // Rejects a click that CheckFastClickUtil reports as too soon after the last one; the same
        // guard starts every click handler below.
        if (CheckFastClickUtil.isFastClick())
        {
            Logger.w("重复点击!!!");
            return;
        }

        // 清空内容
        mEtSearchText.setText("");
    }

    @OnClick(R.id.fr_iv_searchreset)
    public void onSearchResetClick()
    {
        if (CheckFastClickUtil.isFastClick())
        {
            Logger.w("重复点击!!!");
            return;
        }

        // 清空选择
        if (mNowSelTreeNode != null)
        {
            setNowSelTreeNode(null);
        } else
            setNowSelDataItem(null, -1);

        // Returns to browsing: the search results and their count are hidden, the hot list is
        // shown again if it has rows, and the tree is shown fully collapsed.
        mTvSearchDataCount.setVisibility(View.GONE);
        mRvSearchResult.setVisibility(View.GONE);
        if (mHotAdapter != null && !mHotAdapter.getData().isEmpty())
        {
            // 显示出来
            mLlHot.setVisibility(View.VISIBLE);
        }
        if (mTreeView != null)
        {
            // 显示出来
            mRlTreeView.setVisibility(View.VISIBLE);
            mTreeView.collapseAll();
        }
    }

    @OnClick(R.id.fr_iv_clearselect)
    public void onClearSelectClick()
    {
        if (CheckFastClickUtil.isFastClick())
        {
            Logger.w("重复点击!!!");
            return;
        }

        // 清空选择
        if (mNowSelTreeNode != null)
        {
            setNowSelTreeNode(null);
        } else
            setNowSelDataItem(null, -1);
    }

    @OnClick(R.id.fr_iv_genreport)
    public void onGenReportClick()
    {
        if (CheckFastClickUtil.isFastClick())
        {
            Logger.w("重复点击!!!");
            return;
        }
    }

    /****************************************************************/
    /***************************下面为功能处理区************************/
    /****************************************************************/
    // 树的根表现
    protected void setTreeRootData()
    {
        if (mTreeDatas == null
                || mTreeDatas.isEmpty())
            return;

        // The first layer is the items whose parent is mTreeParentId, at level 0.
        initTreeView(DataItemVO.getDatasWithParentId(mTreeDatas, mTreeParentId, 0)); // 第一层数据
    }

    protected void saveTreeDataToCache(String dataVer)
    {
        // Without a version string the version file is left as it was, but the Application copy is
        // updated in any case.
        if (!TextUtils.isEmpty(dataVer))
            DataVerInfoVO.saveVO(new DataVerInfoVO(dataVer), getTreeDataVerFileName());

        // 同步给Application
        setTreeDataToApplication(mTreeDatas);
    }

    protected void saveHotDataToCache(List<DataItemVO> hotDatas)
    {
        // An empty or null list is not cached and no version is stamped, so the next getHotData
        // asks the server again.
        if (hotDatas == null || hotDatas.isEmpty())
            return;

        // Hot data is stamped with the current time rather than a server version, so checkUpdate
        // on this record decides when it expires.
        DataVerInfoVO.saveVO(new DataVerInfoVO().dataTimeNow(), getHotDataVerFileName());
        DataItemVO.saveVOList(hotDatas, getHotDataFileName());
    }

    protected abstract void setTreeParentId();

    protected abstract void initReportAndPageType();

    protected abstract List<DataItemVO> getTreeDataFromApplication(); // 从app里面拿出树数据

    protected abstract void setTreeDataToApplication(List<DataItemVO> datas); // 把树数据存放到Application

    protected abstract void setHotDatas(List<DataItemVO> hotDatas);

    protected abstract void clickHotCondition(DataItemVO item);

    protected abstract void initReportSpecialView();

    protected abstract void initShowAndHideView();

    /*******************************************************************/
    /*******************************以下为网络处理部分**********************/
    /*******************************************************************/
    protected void loadTreeDataFromServer(String version)
    {
        // Sends the cached version, or null, together with mTreeParentId; the request tag and
        // assets suffix also include that id.
        GetSysDataCalsatoApi request = new GetSysDataCalsatoApi.Builder().build(version, mTreeParentId);
        request.setAssetsSuffix("getSysData_" + mTreeParentId);
        EasyHttp.postEx(this, "calsato")
                .tag("getSysData" + mTreeParentId)
                .api(request)
                .setReadFromAssets(true)
                .request(new HttpCallback<String>(this)
                {
                    @Override
                    public void onSucceed(String result)
                    {
                        // The parsed list replaces mTreeDatas before the tree is built and before
                        // it is cached with the "version" value read from the same response.
                        mTreeDatas = (List<DataItemVO>) DataItemVO.parseListFormStr(result);
                        setTreeRootData(); // 表现

                        saveTreeDataToCache(DataItemVO.parseParamFromStr(result, "version"));// 保存
                        completeLoadData();
                    }

                    @Override
                    public void onFail(Exception e)
                    {
                        // A failure still counts as a finished load so the progress dialog can
                        // close; the tree stays as it was.
                        completeLoadData();
                    }
                });
    }

    protected void loadHotDataFromServer()
    {
        // Hot data is requested per report type, matching the per-type cache file names.
        GetHotDataCalsatoApi request = new GetHotDataCalsatoApi.Builder().build(mReportType);
        request.setAssetsSuffix("getHotData_" + mReportType);
        EasyHttp.postEx(this, "calsato")
                .tag("getHotData" + mReportType)
                .api(request)
                .setReadFromAssets(true)
                .request(new HttpCallback<String>(this)
                {
                    @Override
                    public void onSucceed(String result)
                    {
                        List<DataItemVO> hotDatas = (List<DataItemVO>) DataItemVO.parseListFormStr(result);
                        // The list goes to the subclass first and is then cached; an empty result
                        // reaches setHotDatas but is not cached.
                        setHotDatas(hotDatas);

                        saveHotDataToCache(hotDatas); // 保存
                        completeLoadData();
                    }

                    @Override
                    public void onFail(Exception e)
                    {
                        completeLoadData();
                    }
                });
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_reportcondition;
    }

    private void setNowSelTreeNode(TreeNode node)
    {
        // Without a tree there is nothing to select or toggle, so the call does nothing.
        if (mTreeView == null)
            return;

        if (node != null)
        {
            // 判断是否是同一个节点
            if (mNowSelTreeNode == null // 说明是第一次选择
                    || !mNowSelTreeNode.equals(node)) // 或者不是同一个节点
            {
                // 设置选择项
                setNowSelDataItem((DataItemVO) node.getValue(), -1);

                // 切换原来的节点，如果有
                if (mNowSelTreeNode != null)
                    mTreeView.toggleNode(mNowSelTreeNode);

                // 赋新节点
                mNowSelTreeNode = node;
                mTreeView.toggleNode(mNowSelTreeNode);
                return;
            }
        }

        // 说明是节点已经选中，那么这里是取消状态
        if (mNowSelTreeNode != null)
        {
            // 取消选择项
            setNowSelDataItem(null, -1);
            // 切换节点
            mTreeView.toggleNode(mNowSelTreeNode);
        }
        mNowSelTreeNode = null;
    }

    private void setNowSelDataItem(DataItemVO data, int position)
    {
        // null clears the selection, a new item replaces it and the same item again deselects it;
        // each path flips the sel flags and shows or hides the bottom bar to match.
        if (data == null)
        {
            // 清空操作
            if (mNowSelData != null)
                mNowSelData.setSel(false);

            mNowSelData = null;
            setNowSelPosition(-1);
            mClBottom.setVisibility(View.GONE);
        } else
        {
            // equals decides whether this is the same item, so two equal items from the tree and
            // from the search list count as one selection.
            if (mNowSelData == null
                    || !mNowSelData.equals(data))
            {
                if (mNowSelData != null)
                    mNowSelData.setSel(false);

                mNowSelData = data;
                mNowSelData.setSel(true);

                mTvSelText.setText(mNowSelData.getName());
                setNowSelPosition(position);
                // 显示出来
                mClBottom.setVisibility(View.VISIBLE);
            } else
            {
                // 再次点击同一项，取消选择
                mNowSelData.setSel(false);
                mNowSelData = null;
                setNowSelPosition(-1);
                mClBottom.setVisibility(View.GONE);
            }
        }
    }

    private void setNowSelPosition(int position)
    {
        // Without a search adapter the position is not stored at all.
        if (mSearchAdapter == null)
            return;

        // Both the old and the new row are refreshed so each redraws its selected state; -1 on
        // either side skips that refresh.
        if (mNowSelPosition != -1)
            mSearchAdapter.notifyItemChanged(mNowSelPosition);

        mNowSelPosition = position;
        if (mNowSelPosition != -1)
            mSearchAdapter.notifyItemChanged(mNowSelPosition);
    }

}
