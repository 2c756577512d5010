// Stand-in for Downloader's com.download.library.DownloadImpl: runs downloads with OkHttp on background threads.
package com.download.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadImpl {
    private static final String CSTR_CHANNEL_ID = "download";
    private static final int CINT_PROGRESS_INTERVAL = 1200;
    private static final int CINT_QUICK_PROGRESS_INTERVAL = 450;
    private static final DownloadImpl mInstance = new DownloadImpl();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "download");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadImpl() {
    }

    public static DownloadImpl getInstance() {
        return mInstance;
    }

    /**
     * The context argument is ignored here and the shared instance is returned unchanged, whereas
     * the library's version of this call also keeps the application context of the argument.
     */
    public static DownloadImpl getInstance(Context context) {
        return mInstance;
    }

    public static ResourceRequest with(Context context) {
        return new ResourceRequest(context);
    }

    public boolean enqueue(DownloadTask task) {
        String url = task.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        synchronized (task) {
            if (isActive(task.mStatus)) {
                return false;
            }
            task.mStatus = DownloadTask.CINT_STATUS_PENDING;
        }
        mTasks.put(url, task);
        mExecutor.execute(() -> download(task, false));
        return true;
    }

    public DownloadTask pause(String url) {
        DownloadTask task = mTasks.get(url);
        if (task == null) {
            return null;
        }
        synchronized (task) {
            if (task.mStatus == DownloadTask.CINT_STATUS_PENDING || task.mStatus == DownloadTask.CINT_STATUS_DOWNLOADING) {
                task.mStatus = DownloadTask.CINT_STATUS_PAUSING;
                cancelCall(task);
            }
        }
        return task;
    }

    public boolean resume(String url) {
        DownloadTask task = mTasks.get(url);
        if (task == null) {
            return false;
        }
        synchronized (task) {
            if (task.mStatus != DownloadTask.CINT_STATUS_PAUSED) {
                return false;
            }
            task.mStatus = DownloadTask.CINT_STATUS_PENDING;
        }
        mExecutor.execute(() -> download(task, true));
        return true;
    }

    public DownloadTask cancel(String url) {
        DownloadTask task = mTasks.remove(url);
        if (task == null) {
            return null;
        }
        boolean active;
        synchronized (task) {
            active = isActive(task.mStatus);
            task.mStatus = DownloadTask.CINT_STATUS_CANCELED;
            cancelCall(task);
        }
        if (!active) {
            post(() -> cancelNotification(task));
        }
        return task;
    }

    private static boolean isActive(int status) {
        return status == DownloadTask.CINT_STATUS_PENDING || status == DownloadTask.CINT_STATUS_DOWNLOADING
            || status == DownloadTask.CINT_STATUS_PAUSING;
    }

    private static boolean isStopRequested(DownloadTask task) {
        return task.mStatus == DownloadTask.CINT_STATUS_PAUSING || task.mStatus == DownloadTask.CINT_STATUS_CANCELED;
    }

    private static void cancelCall(DownloadTask task) {
        Call call = task.mCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void download(DownloadTask task, boolean resume) {
        synchronized (task) {
            if (task.mStatus == DownloadTask.CINT_STATUS_PENDING) {
                task.mStatus = DownloadTask.CINT_STATUS_DOWNLOADING;
            }
        }
        long startTime = System.currentTimeMillis();
        Throwable error = null;
        int attempt = 0;
        while (!isStopRequested(task)) {
            try {
                transfer(task, resume || attempt > 0, startTime);
                break;
            } catch (DownloadException e) {
                error = e;
                break;
            } catch (IOException e) {
                if (isStopRequested(task) || attempt >= task.mRetry) {
                    error = new DownloadException(DownloadException.CINT_ERROR_NETWORK_CONNECTION, String.valueOf(e.getMessage()));
                    break;
                }
                attempt++;
            }
        }
        task.mCall = null;
        finish(task, error);
    }

    private void transfer(DownloadTask task, boolean resume, long startTime) throws IOException, DownloadException {
        File file = task.mFile;
        long offset = resume && file != null && file.exists() ? file.length() : 0;
        Request.Builder builder = new Request.Builder().url(task.getUrl());
        for (Map.Entry<String, String> header : task.mHeaders.entrySet()) {
            if (!TextUtils.isEmpty(header.getKey())) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        OkHttpClient client = task.mBlockMaxTime > 0
            ? mClient.newBuilder().readTimeout(task.mBlockMaxTime, TimeUnit.MILLISECONDS).build() : mClient;
        Call call = client.newCall(builder.build());
        task.mCall = call;
        if (isStopRequested(task)) {
            return;
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new DownloadException(DownloadException.CINT_ERROR_RESPONSE_STATUS, "HTTP " + response.code());
            }
            ResponseBody body = response.body();
            boolean append = offset > 0 && response.code() == 206;
            if (!append) {
                offset = 0;
            }
            String contentDisposition = response.header("Content-Disposition");
            MediaType mediaType = body.contentType();
            String mimetype = mediaType == null ? "" : mediaType.toString();
            if (file == null) {
                file = newFile(task, contentDisposition);
                task.mFile = file;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new DownloadException(DownloadException.CINT_ERROR_STORAGE, "无法创建目录:" + dir);
            }
            long length = body.contentLength();
            task.mTotalsLength = length < 0 ? 0 : offset + length;
            task.mLoaded = offset;
            String userAgent = task.mHeaders.get("User-Agent");
            long contentLength = task.mTotalsLength;
            post(() -> {
                showNotification(task, "正在下载", progressOf(task));
                if (task.mDownloadListener != null) {
                    task.mDownloadListener.onStart(task.getUrl(), userAgent == null ? "" : userAgent,
                        contentDisposition == null ? "" : contentDisposition, mimetype, contentLength, task);
                }
            });
            long interval = task.mQuickProgress ? CINT_QUICK_PROGRESS_INTERVAL : CINT_PROGRESS_INTERVAL;
            long lastProgress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    task.mLoaded += count;
                    if (isStopRequested(task)) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastProgress >= interval) {
                        lastProgress = now;
                        postProgress(task, now - startTime);
                    }
                }
            }
            postProgress(task, System.currentTimeMillis() - startTime);
        }
    }

    private static File newFile(DownloadTask task, String contentDisposition) throws DownloadException {
        File dir = Runtime.getInstance().getDownloadDir();
        if (dir == null && task.mContext != null) {
            File base = task.mContext.getExternalCacheDir();
            dir = new File(base != null ? base : task.mContext.getCacheDir(), "download");
        }
        if (dir == null) {
            throw new DownloadException(DownloadException.CINT_ERROR_STORAGE, "没有下载目录");
        }
        if (task.mUniquePath) {
            dir = new File(dir, Integer.toHexString(task.getUrl().hashCode()));
        }
        String name = null;
        if (contentDisposition != null) {
            int index = contentDisposition.indexOf("filename=");
            if (index >= 0) {
                name = contentDisposition.substring(index + 9).replace("\"", "").trim();
                int end = name.indexOf(';');
                if (end >= 0) {
                    name = name.substring(0, end).trim();
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(task.getUrl()).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "download";
        }
        return new File(dir, new File(name).getName());
    }

    private void postProgress(DownloadTask task, long usedTime) {
        long loaded = task.mLoaded;
        long total = task.mTotalsLength;
        post(() -> {
            showNotification(task, "正在下载", progressOf(task));
            if (task.mDownloadingListener != null) {
                task.mDownloadingListener.onProgress(task.getUrl(), loaded, total, usedTime);
            }
        });
    }

    private void finish(DownloadTask task, Throwable error) {
        Throwable result;
        synchronized (task) {
            if (task.mStatus == DownloadTask.CINT_STATUS_PAUSING) {
                task.mStatus = DownloadTask.CINT_STATUS_PAUSED;
                result = new DownloadException(DownloadException.CINT_ERROR_USER_PAUSE, "下载已暂停");
            } else if (task.mStatus == DownloadTask.CINT_STATUS_CANCELED) {
                result = new DownloadException(DownloadException.CINT_ERROR_USER_CANCEL, "下载已取消");
            } else if (error != null) {
                task.mStatus = DownloadTask.CINT_STATUS_ERROR;
                result = error;
            } else {
                task.mStatus = DownloadTask.CINT_STATUS_SUCCESSFUL;
                result = null;
            }
        }
        File file = task.mFile;
        Uri path = file == null ? null : Uri.fromFile(file);
        post(() -> {
            if (task.mStatus == DownloadTask.CINT_STATUS_CANCELED) {
                cancelNotification(task);
            } else if (result == null) {
                showNotification(task, "下载完成", -1);
            } else {
                showNotification(task, result instanceof DownloadException
                    && ((DownloadException) result).getCode() == DownloadException.CINT_ERROR_USER_PAUSE ? "已暂停" : "下载失败", -1);
            }
            boolean handled = task.mDownloadListener != null
                && task.mDownloadListener.onResult(result, path, task.getUrl(), task);
            if (!handled && result == null && task.mAutoOpen) {
                open(task, file);
            }
        });
    }

    private static int progressOf(DownloadTask task) {
        return task.mTotalsLength > 0 ? (int) (task.mLoaded * 100 / task.mTotalsLength) : 0;
    }

    private static void open(DownloadTask task, File file) {
        String authority = task.mAuthority != null ? task.mAuthority : Runtime.getInstance().getAuthority();
        if (task.mContext == null || file == null || authority == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Runtime.getInstance().setIntentDataAndType(task.mContext, intent,
            Runtime.getInstance().getMIMEType(file), file, false, authority);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(task.mContext.getPackageManager()) != null) {
            task.mContext.startActivity(intent);
        }
    }

    private static void showNotification(DownloadTask task, String text, int progress) {
        if (!task.mEnableIndicator || task.mContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) task.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CSTR_CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        File file = task.mFile;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(task.mContext, CSTR_CHANNEL_ID)
            .setSmallIcon(progress >= 0 ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
            .setContentTitle(file != null ? file.getName() : task.getUrl())
            .setContentText(text)
            .setOnlyAlertOnce(true);
        if (progress >= 0) {
            builder.setProgress(100, progress, task.mTotalsLength <= 0);
        }
        manager.notify(task.getId(), builder.build());
    }

    private static void cancelNotification(DownloadTask task) {
        if (task.mContext != null) {
            NotificationManager manager = (NotificationManager) task.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(task.getId());
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
