/*
 * Lists report files recorded as downloaded on this device for the current user ID and opens a
 * tapped file with OpenFileUtil. The list is read once, when initView runs on the first onResume.
 * Refresh and load-more are turned off, so this screen cannot reload it. Tapping a row first
 * checks that the stored path is non-empty and that the file still exists.
 */
package cn.calsato.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.MyReportDownloadLocalAdapter;
import cn.calsato.config.ApplicationSet;
import cn.calsato.listener.OnItemSingleClickListener;
import cn.calsato.vo.ReportDownFileInfoVO;

import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.FileUtil;
import com.dorroza.lawlib.util.OpenFileUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.List;

/**
 * 本地已下载的报告列表
 */
public class MyReportDownloadLocalFragment extends BaseFragment {
    @BindView(R.id.fcl_rv_list)
    RecyclerView mRvList;
    @BindView(R.id.fcl_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.fcl_srl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private MyReportDownloadLocalAdapter mAdapter;
    /**
     * Stops the one-time setup and the read of the file list from repeating on later resumes.
     */
    private boolean mIsFirstVisble = true;//是否首次显示

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstVisble) {
            mIsFirstVisble = false;
            initView();
        }
    }

    /**
     * 相关的状态初始化
     */
    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // With both gestures off, the getDownloadList call in initView is the only load of the
        // list.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mAdapter = new MyReportDownloadLocalAdapter();
        mAdapter.setOnItemClickListener(new OnItemSingleClickListener((adapter, view, position) -> {
            ReportDownFileInfoVO downloadVO = (ReportDownFileInfoVO)adapter.getItem(position);
            // A missing path, or a file deleted since it was downloaded, leads to the toast
            // instead of an attempt to open it.
            if (!TextUtils.isEmpty(downloadVO.getFullFilePath()) && FileUtil.isFileExists(downloadVO.getFullFilePath())) {
                OpenFileUtil.openFile(mContext, downloadVO.getFullFilePath());
            } else {
                ToastUtils.show("报告文件不存在，可能已经被删除");
            }

        }));
        mRvList.setAdapter(mAdapter);
        getDownloadList();
    }

    private void getDownloadList() {
        List<ReportDownFileInfoVO> fileVOList = ReportDownFileInfoVO.getReportDownFileList(mContext, ApplicationSet.getInstance().getUserId_2());
        // getReportDownFileList must return a non-null list, because isEmpty is called without a
        // check; on an empty list the adapter is left untouched and only the empty view is shown.
        if (fileVOList.isEmpty()) {
            mLoadingLayout.showEmpty();
            return;
        }
        mAdapter.setList(fileVOList);
        mLoadingLayout.showContent();
    }

}
