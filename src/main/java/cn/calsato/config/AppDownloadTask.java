/*
 * Keeps a single in-memory list of app APK downloads, hands each to the download library's queue,
 * and mirrors the list to a per-user file so it can be restored later. initWithApplication must
 * run before get(), which otherwise returns null and makes the static helpers fail. Entries are
 * added through addDownload (directly or through downloadApp/updateApp), removed through
 * delDownload and rebuilt from disk by resumeDownloadTask. Each add, delete and finished download
 * rewrites the saved list and posts the changed bean on RxBus under the tag "appdownloadchange".
 */
package cn.calsato.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsato.vo.AppInfoVO;
import cn.calsato.vo.DownloadBean;
import cn.calsato.vo.DownloadInfoVO;

import com.download.library.DownloadException;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.util.FileUtil;
import com.dorroza.lawlib.util.SerializeUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Methods touch mDownloads with no locking, so callers share one unsynchronized list.
 */
public class AppDownloadTask {
    private static AppDownloadTask mTask;
    private Context mContext;
    private ArrayList<DownloadBean> mDownloads;

    public static AppDownloadTask get() {
        return mTask;
    }

    static void initWithApplication(Context context) {
        mTask = new AppDownloadTask(context);
    }

    /**
     * The directory sits under the external cache dir; if it cannot be created, the failure is
     * only logged and the path is still returned.
     */
    public static String getDownloadFileDir(Context context) {
        String dir = context.getExternalCacheDir() + "/download/public";
        if (!FileUtil.createOrExistsDir(dir)) {
            Logger.d("创建目录失败:" + dir);
        }
        return dir;
    }

    /**
     * Built from the package name, so the file-provider authority differs for each app that uses
     * this class.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".AppDownloadFileProvider";
    }

    private AppDownloadTask(Context context) {
        mContext = context;
        mDownloads = new ArrayList<>();
    }

    /**
     * Returns the live list, so callers' changes skip the save and RxBus steps the other methods
     * perform.
     */
    public List<DownloadBean> getDownLoads() {
        return mDownloads;
    }

    /**
     * Two beans count as the same download if they are equal, share a non-null URL, or carry app
     * infos whose oids compare equal with ==.
     */
    public boolean hasDownload(DownloadBean download) {
        if (download != null && !mDownloads.isEmpty()) {
            if (mDownloads.contains(download)) {
                return true;
            } else {
                for (DownloadBean db : mDownloads) {
                    if (db.getUrl() != null && db.getUrl().equals(download.getUrl())) {
                        return true;
                    } else if (db.getAppInfoVO() != null && download.getAppInfoVO() != null && db.getAppInfoVO().getOid() == download.getAppInfoVO().getOid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Applies the same matching rules as hasDownload but yields the position; when the loop finds
     * nothing, index is still -1 from indexOf.
     */
    public int indexDownload(DownloadBean download) {
        if (download != null && !mDownloads.isEmpty()) {
            int index = mDownloads.indexOf(download);
            if (index != -1) {
                return index;
            } else {
                int i = 0;
                for (; i < mDownloads.size(); i++) {
                    DownloadBean db = mDownloads.get(i);
                    if (db.getUrl() != null && db.getUrl().equals(download.getUrl())) {
                        return i;
                    } else if (db.getAppInfoVO() != null && download.getAppInfoVO() != null && db.getAppInfoVO().getOid() == download.getAppInfoVO().getOid()) {
                        return i;
                    }
                }
            }
            return index;
        }
        return -1;
    }

    /**
     * Matches the given address against each bean's URL or its app info's address, so either form
     * finds the entry.
     */
    public DownloadBean getDownload(String addressApp) {
        if (TextUtils.isEmpty(addressApp)) {
            return null;
        }
        for (DownloadBean download : mDownloads) {
            if (addressApp.equals(download.getUrl())) {
                return download;
            } else if (download.getAppInfoVO() != null && addressApp.equals(download.getAppInfoVO().getAddressApp())) {
                return download;
            }
        }
        return null;
    }

    private DownloadBean remove(DownloadBean download) {
        int index = indexDownload(download);
        if (index == -1) {
            return null;
        } else {
            return mDownloads.remove(index);
        }
    }

    /**
     * Order matters: the bean leaves the list first, so the save below writes a list without it.
     * Its notification and queued transfer are then cancelled and its file deleted. Returns false
     * only when no matching bean was found.
     */
    public boolean delDownload(DownloadBean download) {
        DownloadBean db = remove(download);
        if (db == null) {
            return false;
        }
        db.cancelNotification(mContext);
        if (db.getUrl() != null) {
            DownloadImpl.getInstance().cancel(db.getUrl());
        }
        // A failed file delete is only logged; the bean has already been removed either way.
        if (db.getDownloadFile() != null) {
            Logger.d("删除下载并删除文件:" + db.getDownloadFile().getAbsolutePath());
            boolean delSucess = FileUtil.deleteFile(db.getDownloadFile());
            Logger.d("删除下载并删除文件:" + (delSucess ? "删除成功" : "删除失败"));
        } else {
            Logger.d("删除下载并删除文件:File为null");
        }
        saveDownloadTask();
        RxBus.get().post("appdownloadchange", db);
        return true;
    }


    public boolean retry(DownloadBean db) {
        if (db == null) {
            return false;
        }
        db.rebuild();
        initAndStartDownloadTask(db, true);
        return true;
    }


    /**
     * Beans with no context yet are set up once: indicator on, forced download, and a target file
     * named from identifier plus edition, e.g. "com.a" and "5" give
     * ".../download/public/com.a5.apk".
     */
    private void initAndStartDownloadTask(DownloadBean downloadBean, boolean autoStart) {
        if (downloadBean.getContext() == null) {
            downloadBean.setContext(mContext);
            downloadBean.setEnableIndicator(true);
            downloadBean.autoOpenIgnoreMD5();
            downloadBean.setForceDownload();
            downloadBean.setFile(
                    new File(getDownloadFileDir(mContext) + "/" + downloadBean.getAppInfoVO().getAppIdentify() + downloadBean.getAppInfoVO().getEditionNo() + ".apk"),
                    getAuthority(mContext));
        }
        // With autoStart off nothing is queued; with it on, the bean is enqueued only when the
        // library reports a network, otherwise it is silently left idle.
        if (autoStart && !checkNet(mContext, false)) {
        } else if (autoStart) {
            DownloadImpl.getInstance().enqueue(downloadBean);
        }
    }

    /**
     * Relies on the download library's own network check; the toast appears only when showTips is
     * true.
     */
    public static boolean checkNet(Context context, boolean showTips) {
        if (!com.download.library.Runtime.getInstance().checkNetwork(context)) {
            if (showTips) {
                ToastUtils.show("请确认网络正常后再尝试");
            }
            return false;
        }
        return true;
    }

    /**
     * Rejects null beans, beans with an empty URL and beans hasDownload already finds, returning
     * false without saving or posting.
     */
    public boolean addDownload(DownloadBean download, boolean autoStart) {
        if (download != null && !TextUtils.isEmpty(download.getUrl()) && !hasDownload(download)) {
            // The listener saves and posts only on success; failures just toast, and never for
            // exception codes 1028 or 1030. It always returns false.
            download.setDownloadListenerAdapter(new DownloadListenerAdapter() {
                @Override
                public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                    if (throwable == null) {
                        saveDownloadTask();
                        RxBus.get().post("appdownloadchange", download);
                        ToastUtils.show(download.getTitle() + "下载完成");
                    } else {
                        if (throwable instanceof DownloadException) {
                            DownloadException exception = (DownloadException) throwable;
                            if (exception.getCode() == 1028 ||
                                    exception.getCode() == 1030) {
                                return false;
                            }
                            ToastUtils.show("下载" + download.getTitle() + "出错:" + exception.getMsg());
                        }
                    }
                    return false;
                }
            });
            boolean add = mDownloads.add(download);
            initAndStartDownloadTask(download, autoStart);
            saveDownloadTask();
            RxBus.get().post("appdownloadchange", download);
            return add;
        } else {
            return false;
        }
    }

    /**
     * An address already in the list counts as success (true) without adding a second bean.
     */
    public static boolean downloadApp(AppInfoVO info, boolean autoShowTips, boolean autoStart) {
        if (info == null) {
            return false;
        }
        if (get().getDownload(info.getAddressApp()) != null) {
            if (autoShowTips) {
                ToastUtils.show(info.getAppName() + "已经在下载列表中");
            }
            return true;
        } else {
            DownloadBean download = new DownloadBean(info);
            boolean add = get().addDownload(download, autoStart);
            if (autoShowTips) {
                if (add) {
                    ToastUtils.show(info.getAppName() + "成功添加到下载列表中");
                } else {
                    ToastUtils.show(info.getAppName() + "因无更新下载地址等原因无法下载");
                }
            }
            return add;
        }
    }

    /**
     * Same flow as downloadApp, except toasts are always shown and worded for updates.
     */
    public static boolean updateApp(AppInfoVO info, boolean autoStart) {
        if (info == null) {
            return false;
        }
        if (get().getDownload(info.getAddressApp()) != null) {
            ToastUtils.show(info.getAppName() + "已经在更新下载列表中");
            return true;
        } else {
            DownloadBean download = new DownloadBean(info);
            boolean add = get().addDownload(download, autoStart);
            if (add) {
                ToastUtils.show(info.getAppName() + "成功添加到更新下载列表中");
            } else {
                ToastUtils.show(info.getAppName() + "因无更新下载地址等原因无法更新");
            }
            return add;
        }
    }

    public ArrayList<DownloadInfoVO> getDownloadInfos() {
        if (mDownloads == null) {
            return new ArrayList<>();
        }
        ArrayList<DownloadInfoVO> infos = new ArrayList<>(mDownloads.size());
        for (DownloadBean download : mDownloads) {
            infos.add(download.getInfoVO());
        }
        return infos;
    }

    /**
     * Nothing is written while no user is logged in; the file name is keyed by the logged-in
     * user's oid, so each user keeps a separate list.
     */
    public boolean saveDownloadTask() {
        if (!ApplicationSet.getInstance().isUserLogin()) {
            return false;
        }
        Logger.d("缓存下载任务列表");
        return SerializeUtil.saveArraylistToFile(
                getDownloadInfos(),
                DownloadInfoVO.dataListFileName(mContext, ApplicationSet.getInstance().getUserVO().getOid()),
                true);
    }

    /**
     * Returns null when logged out, which resumeDownloadTask treats like an empty file.
     */
    private ArrayList<DownloadInfoVO> loadDownLoadTask() {
        if (!ApplicationSet.getInstance().isUserLogin()) {
            return null;
        }
        return SerializeUtil.loadArraylistFromFile(
                DownloadInfoVO.dataListFileName(
                        mContext,
                        ApplicationSet.getInstance().getUserVO().getOid()));
    }

    /**
     * Restores only while the in-memory list is empty, so a second call after entries exist does
     * nothing.
     */
    public void resumeDownloadTask() {
        if (mDownloads != null && mDownloads.isEmpty()) {
            ArrayList<DownloadInfoVO> infos = loadDownLoadTask();
            if (infos != null && !infos.isEmpty()) {
                for (int i = 0; i < infos.size(); i++) {
                    DownloadInfoVO info = infos.get(i);
                    if (info.getAppInfoVO() == null) {
                        continue;
                    } else if (info.getAppInfoVO().hasInstall() && !info.getAppInfoVO().hasVerUpdate()) {
                        continue;
                    } else if (info.getStatus() == 1005) {
                        DownloadBean download = new DownloadBean(info.getAppInfoVO());
                        download.setInfoVO(info);
                        mDownloads.add(download);
                    } else if (info.getStatus() != 1006) {
                        DownloadBean download = new DownloadBean(info.getAppInfoVO());
                        info.setStatus(0);
                        download.setInfoVO(info);
                        get().addDownload(download, false);
                    }
                }
            }
        }
    }
}
