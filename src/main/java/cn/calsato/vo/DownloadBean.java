/*
 * A DownloadTask paired with a DownloadInfoVO that records the app's title, icon, file, status and
 * byte counts outside the library's own state. The constructor installs internal progress and
 * result listeners. These copy progress into the info object and forward each event, first to the
 * single adapter stored by setDownloadListenerAdapter and then to every registered
 * AppDownloadListenerAdapter. getStatus and getTotalsLength fall back to the saved info when the
 * library's values are missing. The fluent setters are overridden to return DownloadBean, so
 * chained calls keep the subclass type.
 */
package cn.calsato.vo;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import cn.calsato.adpater.AppDownloadListenerAdapter;

import com.download.library.DownloadListener;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadTask;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DownloadBean extends DownloadTask {
  private DownloadInfoVO mInfoVO;
  /**
   * -1 means no notification is known; onStart sets it to the task id, and cancelNotification
   * checks it.
   */
  private int mNotificationId = -1;
  private static final long serialVersionUID = -3799781014561632200L;
  /**
   * Stored here instead of in the superclass, so events reach it through this class's own
   * listeners.
   */
  private DownloadListenerAdapter mNoUiDownloadListener;
  /**
   * Kept free of duplicates by addDownloadListener's equality check.
   */
  private List<AppDownloadListenerAdapter> mDownloadListeners = new ArrayList<>();

  /**
   * A null AppInfoVO leaves the URL unset; DownloadInfoVO accepts null and keeps its defaults.
   */
  public DownloadBean(AppInfoVO appInfoVO) {
    mInfoVO = new DownloadInfoVO(appInfoVO);
    if (appInfoVO != null) {
      mUrl = appInfoVO.getAddressApp();
    }
    setListener();
  }

  public DownloadInfoVO getInfoVO() {
    return mInfoVO;
  }

  public void setInfoVO(DownloadInfoVO infoVO) {
    mInfoVO = infoVO;
  }

  /**
   * When the library reports 1000 and the saved status is between 1000 and 1007, the saved value
   * wins. Example: 1000 with saved 1004 returns 1004; 1000 with saved 0 returns 1000.
   */
  @Override public int getStatus() {
    if (super.getStatus() == 1000) {
      if (mInfoVO != null && (mInfoVO.getStatus() >= 1000 && mInfoVO.getStatus() <= 1007)) {
        return mInfoVO.getStatus();
      }
    }
    return super.getStatus();
  }

  /**
   * Prefers the library's length, then the size of an existing downloaded file, then 0.
   */
  @Override public long getTotalsLength() {
    if (super.getTotalsLength() > 0) {
      return super.getTotalsLength();
    }
    if (mInfoVO != null) {
      File file = mInfoVO.getDownloadFile();
      if (file != null && file.exists()) {
        return file.length();
      }
    }
    return 0;
  }

  public long getSaveTotalsLength() {
    if (mInfoVO != null) {
      return mInfoVO.getSaveTotalsLength();
    }
    return 0;
  }

  public long getSaveLoadedLength() {
    if (mInfoVO != null) {
      return mInfoVO.getSavaLoadedLength();
    }
    return 0;
  }

  /**
   * Only with an AppInfoVO: it assigns a fresh global id to the superclass's private mId through
   * reflection and resets the URL. Reflection errors are only logged, and the URL is still reset.
   */
  public void rebuild() {
    if (mInfoVO.getAppInfoVO() != null) {
      try {
        Field declaredField = DownloadBean.class.getSuperclass().getDeclaredField("mId");
        declaredField.setAccessible(true);
        declaredField.set(this, com.download.library.Runtime.getInstance().generateGlobalId());
      } catch (NoSuchFieldException | IllegalAccessException e) {
        Logger.e(e.getMessage());
      }

      mUrl = mInfoVO.getAppInfoVO().getAddressApp();
    }
  }

  public File getDownloadFile() {
    return mInfoVO.getDownloadFile();
  }

  public void addDownloadListener(AppDownloadListenerAdapter listener) {
    if (mDownloadListeners.contains(listener)) {
      return;
    }
    mDownloadListeners.add(listener);
  }

  public void removeDownloadListener(AppDownloadListenerAdapter listener) {
    mDownloadListeners.remove(listener);
  }

  private void setListener() {
    mDownloadingListener = new DownloadingListener() {
      @Override public void onProgress(String url, long downloaded, long length, long speed) {
        //保存下载总长与加载总长
        mInfoVO.setSavaLoadedLength(getLoaded());
        mInfoVO.setSaveTotalsLength(getTotalsLength());
        if (mNoUiDownloadListener != null) {
          mNoUiDownloadListener.onProgress(url, downloaded, length, speed);
        }
        if (mDownloadListeners != null) {
          for (int i = 0; i < mDownloadListeners.size(); i++) {
            mDownloadListeners.get(i).onProgress(url, downloaded, length, speed);
          }
        }
      }
    };
    mDownloadListener = new DownloadListener() {
      @Override public void onStart(String url, String userAgent, String contentDisposition,
          String mimetype, long contentLength, Extra extra) {
        // The file, status and notification id are recorded only once the library knows the target
        // file.
        if (mFile != null) {
          mInfoVO.setDownloadFile(mFile);
          mInfoVO.setStatus(getStatus());
          mNotificationId = getId();
        }
        if (mNoUiDownloadListener != null) {
          mNoUiDownloadListener.onStart(url, userAgent, contentDisposition, mimetype,
              contentLength, extra);
        }
        if (mDownloadListeners != null) {
          for (int i = 0; i < mDownloadListeners.size(); i++) {
            mDownloadListeners.get(i)
                .onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
          }
        }
      }

      @Override public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        // Reads the superclass status directly; the overridden getStatus could hand back the saved
        // value itself.
        mInfoVO.setStatus(DownloadBean.super.getStatus());
        // Forwarding stops at the first listener returning true, and the method returns true
        // whatever the listeners answer.
        if (mNoUiDownloadListener != null && mNoUiDownloadListener.onResult(throwable, path, url,
            extra)) {
          return true;
        }
        if (mDownloadListeners != null) {
          for (int i = 0; i < mDownloadListeners.size(); i++) {
            if (mDownloadListeners.get(i).onResult(throwable, path, url, extra)) {
              return true;
            }
          }
        }
        return true;
      }
    };
  }

  public void cancelNotification(Context context) {
    // Uses the task id stored in onStart as the notification id; it does nothing with a null
    // context or before onStart.
    if (context != null && mNotificationId != -1) {
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancel(mNotificationId);
    }
  }

  public boolean fileExits() {
    return mInfoVO.getDownloadFile() != null && mInfoVO.getDownloadFile().exists();
  }

  public void setForceDownload() {
    mIsForceDownload = true;
  }

  @Override public DownloadTask setDownloadListenerAdapter(DownloadListenerAdapter adapter) {
    mNoUiDownloadListener = adapter;
    return this;
  }

  @Override public DownloadBean setUrl(String url) {
    return (DownloadBean) super.setUrl(url);
  }

  @Override public DownloadBean setContext(Context context) {
    return (DownloadBean) super.setContext(context);
  }

  @Override public DownloadBean setEnableIndicator(boolean enableIndicator) {
    return (DownloadBean) super.setEnableIndicator(enableIndicator);
  }

  @Override public DownloadBean setRetry(int retry) {
    return (DownloadBean) super.setRetry(retry);
  }

  @Override public DownloadBean setQuickProgress(boolean quickProgress) {
    return (DownloadBean) super.setQuickProgress(quickProgress);
  }

  @Override public DownloadBean autoOpenIgnoreMD5() {
    return (DownloadBean) super.autoOpenIgnoreMD5();
  }

  @Override public DownloadTask setFile(File file, String md5) {
    return super.setFile(file, md5);
  }

  public String getTitle() {
    return mInfoVO.getTitle();
  }

  public String getImageUrl() {
    return mInfoVO.getImageUrl();
  }

  public AppInfoVO getAppInfoVO() {
    return mInfoVO.getAppInfoVO();
  }
}
