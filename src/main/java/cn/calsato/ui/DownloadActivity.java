/*
 * Download list screen that splits the tasks held by AppDownloadTask into an in-progress group and
 * a finished group and shows them in a grouped RecyclerView. The list is rebuilt on every onResume
 * and whenever the appdownloadchange bus event arrives. Row buttons either delete a task after
 * confirmation or act on it by its status code. Installs go through the unknown-sources permission
 * on Android 8.0 and later. On destroy the adapter's download listeners are released and the task
 * list is saved.
 */
package cn.calsato.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.calsato.R;
import cn.calsato.adpater.DownLoadListAdapter;
import cn.calsato.config.AppDownloadTask;
import cn.calsato.vo.DownloadBean;
import cn.calsato.vo.DownloadGroupVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.download.library.DownloadImpl;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表页面
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.ad_ll_loading)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ad_rv_downloadlist)
    RecyclerView mRecyclerView;
    private DownLoadListAdapter mAdapter;
    /**
     * One list of groups handed to the adapter, created at the end of initView and refilled by
     * initDownloadsGroups.
     */
    private ArrayList<DownloadGroupVO> mDataGroups;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);

        initCommonToolBar("下载");
        //显示loadingLayout的空布局
        mLoadingLayout.showEmpty();
         //控制RecyclerView的显示方式，这里使用LinearLayoutManager线性显示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //取消刷新动画。
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }

        mAdapter = new DownLoadListAdapter(this, this);

        // Delete button: looks up the row's task and, after the user confirms, removes it through
        // delDownload, which the message says also deletes the local file. If the lookup returns
        // null, nothing happens.
        mAdapter.setDelItemClick((adapter, view, groupPosition, childPosition) -> {
            DownloadBean downloadBean = mAdapter.getDownloadBean(groupPosition, childPosition);
            if (downloadBean == null) {
                return;
            }
            MaterialDialog materialDialog;
            materialDialog = new MaterialDialog(DownloadActivity.this, MaterialDialog.getDEFAULT_BEHAVIOR());
            materialDialog.title(null, "删除下载任务");
            materialDialog.message(null, "删除任务(" + downloadBean.getTitle() + ")同时删除已下载的本地文件，确定删除?", null);
            // The dialog callbacks are Kotlin functions, so these lambdas return null as their
            // Unit result.
            materialDialog.positiveButton(null, "确认", dialog -> {
                AppDownloadTask.get().delDownload(downloadBean);
                return null;
            });
            materialDialog.negativeButton(null, "取消", dialog -> null);
            materialDialog.show();
        });
        mAdapter.setProcessButtonClick(new DownLoadListAdapter.OnDownloadListItemChildClickListener() {
            // Time of the last accepted tap, starting when the listener is created and shared by
            // all rows.
            long lastTime = SystemClock.elapsedRealtime();
            @Override
            public void onItemChildClick(GroupedRecyclerViewAdapter adapter, View view,
                                         int groupPosition, int childPosition) {
                long temp = SystemClock.elapsedRealtime();
                // A tap within 500 ms of the last accepted one is dropped without updating
                // lastTime: with a tap accepted at 1000, a tap at 1400 is ignored and one at 1600
                // goes through.
                if (temp - lastTime <= 500) {
                  return;
                }
                lastTime = temp;
                DownloadBean downloadBean =
                        mAdapter.getDownloadBean(groupPosition,childPosition);
                if (downloadBean == null) {
                    return;
                }
                // Status 1000 enqueues the task, 1001 or 1002 pauses it, 1004 resumes it and 1007
                // retries it; enqueue, resume and retry run only after checkNet passes. Status
                // 1005 installs. Status 1003 and any unlisted status change nothing, but the row
                // is still refreshed.
                if (downloadBean.getStatus() == 1000) {
                    //加入下载队列
                    if (AppDownloadTask.checkNet(DownloadActivity.this,true)) {
                        DownloadImpl.getInstance().enqueue(downloadBean);
                    }
                } else if(downloadBean.getStatus() == 1001 ||
                        downloadBean.getStatus() == 1002 ){
                    DownloadImpl.getInstance().pause(downloadBean.getUrl());//暂停
                }else if(downloadBean.getStatus() != 1003){
                    if(downloadBean.getStatus() == 1004) {
                        //继续下载
                        if (AppDownloadTask.checkNet(DownloadActivity.this,true)) {
                            DownloadImpl.getInstance().resume(downloadBean.getUrl());
                        }
                    }else if(downloadBean.getStatus() == 1007){
                        //重新下载
                        if (AppDownloadTask.checkNet(DownloadActivity.this,true)){
                            AppDownloadTask.get().retry(downloadBean);
                        }
                    }else if(downloadBean.getStatus() == 1005){
                        // If the file is missing, a notice is shown and the task is deleted,
                        // returning before the row refresh because the task is gone.
                        if(!downloadBean.fileExits()) {//文件被删除需要重新下载
                            MaterialDialog materialDialog;
                            materialDialog = new MaterialDialog(mContext, MaterialDialog.getDEFAULT_BEHAVIOR());
                            materialDialog.message(null, "文件已经被删除，请重新下载再安装！", null);
                            materialDialog.negativeButton(null, "确定", dialog -> null);
                            materialDialog.show();
                            AppDownloadTask.get().delDownload(downloadBean);
                            return;
                        }
                        //文件存在执行安装操作
                        installApk(downloadBean);
                    }
                }
                //item去掉动画后，主动刷新
                mAdapter.notifyChildChanged(groupPosition,childPosition);
            }
        });
      mRecyclerView.setAdapter(mAdapter);
        mDataGroups = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that changes made while the screen was hidden are shown.
        initDownloadsGroups();
    }

    private void initDownloadsGroups(){
        // With no tasks, the adapter and the empty view are reset only if groups were shown
        // before.
        if(AppDownloadTask.get().getDownLoads().isEmpty()){
            //还没有下载项目
            if(mDataGroups != null && !mDataGroups.isEmpty()){
                mDataGroups.clear();
                mAdapter.setGroups(mDataGroups);
                mLoadingLayout.showEmpty();
            }
            return;
        }

        //将下载项分成俩种
        ArrayList<DownloadBean> group0List = new ArrayList<>();//其他
        ArrayList<DownloadBean> group1List = new ArrayList<>();//已下载
        DownloadBean downloadBean;
        // Example: tasks [A, B, C] with only B at status 1005 give the in-progress group [C, A]
        // and the finished group [B].
        for(int i = AppDownloadTask.get().getDownLoads().size() -1 ;i >= 0; i--){
            //从后向前遍历，保证同一组下面也是新添加的在前面
            downloadBean = (DownloadBean) AppDownloadTask.get().getDownLoads().get(i);
            //此状态的下载项不显示
            if(downloadBean.getStatus() == 1006) {
                continue;
            }
            if(downloadBean.getStatus() == 1005) {
                group1List.add(downloadBean);
            }else{
                group0List.add(downloadBean);
            }
        }

        mDataGroups.clear();
        DownloadGroupVO group0 = new DownloadGroupVO();
        DownloadGroupVO group1 = new DownloadGroupVO();
        // Only non-empty groups are added, and each header ends with its child count.
        if(!group0List.isEmpty()){
            group0.setHeader("下载中("  + group0List.size() +  ")");
            group0.setChildren(group0List);
            mDataGroups.add(group0);
        }
        if(!group1List.isEmpty()){
            group1.setHeader("已下载("  + group1List.size() +  ")");
            group1.setChildren(group1List);
            mDataGroups.add(group1);
        }
        mAdapter.setGroups(mDataGroups);
        // Both lists can be empty while tasks exist, when every task has status 1006.
        if (group0List.isEmpty()  && group1List.isEmpty()){
            mLoadingLayout.showEmpty();
        }else{
            mLoadingLayout.showContent();
        }
    }

    /**
     * On 8.0 and later this checks canRequestPackageInstalls first and, if installs are not
     * allowed, asks for REQUEST_INSTALL_PACKAGES through XXPermissions before installing.
     */
    public void installApk(DownloadBean db){
        //8.0 及以上的系统需要动态申请安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 先判断有没有安装权限
            boolean installPackageGranted = getPackageManager().canRequestPackageInstalls();
            if (installPackageGranted){
                realInstallApk(db);
            }else {
                XXPermissions.with(this).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean allGranted) {
                                // Installs whenever this callback fires, without checking
                                // allGranted.
                                realInstallApk(db);
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // A permanent denial also opens the app's permission settings; in
                                // either case nothing is installed.
                                if (never) {
                                    ToastUtils.show("被永久拒绝授权,安装应用需要打开未知来源权限，请手动去设置中开启权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.gotoPermissionSettings(mContext);
                                } else {
                                    ToastUtils.show("安装应用需要打开未知来源权限，请去设置中开启权限");
                                }

                            }
                        });
            }
        } else {
            realInstallApk(db);
        }
    }

    /**
     * Opens the downloaded file with an ACTION_VIEW intent whose data and MIME type the download
     * library sets, using the authority from AppDownloadTask.getAuthority.
     */
    private void realInstallApk(DownloadBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        com.download.library.Runtime.getInstance().setIntentDataAndType(
                this,
                intent,
                com.download.library.Runtime.getInstance().getMIMEType(bean.getDownloadFile()),
                bean.getDownloadFile(),
                false,
                AppDownloadTask.getAuthority(this));
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // app下载列表有变化
    @Subscribe(tags = { @Tag("appdownloadchange") })
    public void appDownloadListChange(Object obj) {
        // Ignores events that arrive before initView has created the adapter.
        if(mAdapter == null){
            return;
        }
        //重建groups，因为可能新添加了下载项 或 下载项发生了删除
        initDownloadsGroups();

    }

    @Override
    protected void onDestroy() {
        // The adapter's listeners are released before super.onDestroy, and the task list is saved
        // after it.
        if (mAdapter != null) {
            mAdapter.releaseDownloadListeners();
        }
        super.onDestroy();
        //页面被销毁时保存下载列表的状态
        AppDownloadTask.get().saveDownloadTask();
    }
}
