/*
 * Holds the per-download state that DownloadBean writes during start, progress and result: title,
 * icon URL, file, status and saved byte counts. It is seeded from an AppInfoVO. dataListFileName
 * builds a path in the data store directory.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.Constants;
import com.dorroza.lawlib.vo.BaseVO;

import java.io.File;

public class DownloadInfoVO extends BaseVO {
  private static final long serialVersionUID = -172981745911509918L;
  private AppInfoVO mAppInfoVO;
  private String mTitle;
  private String mImageUrl;
  private File mDownloadFile;
  private int mStatus;
  /**
   * 数据存储下载总长度
   */
  private long mSaveTotalsLength;
  /**
   * 数据存储已加载长度
   */
  private long mSavaLoadedLength;

  /**
   * With a null AppInfoVO every field keeps its default; otherwise the saved total starts at the
   * app's size and the loaded count at 0.
   */
  public DownloadInfoVO(AppInfoVO appInfoVO) {
    mAppInfoVO = appInfoVO;
    if (mAppInfoVO == null) {
      return;
    }
    mTitle = appInfoVO.getAppName();
    mImageUrl = mAppInfoVO.getAppIcon();
    mSaveTotalsLength = mAppInfoVO.getAppSize();
    mSavaLoadedLength = 0;
  }

  public long getSaveTotalsLength() {
    return mSaveTotalsLength;
  }

  public void setSaveTotalsLength(long saveTotalsLength) {
    mSaveTotalsLength = saveTotalsLength;
  }

  public long getSavaLoadedLength() {
    return mSavaLoadedLength;
  }

  public void setSavaLoadedLength(long savaLoadedLength) {
    mSavaLoadedLength = savaLoadedLength;
  }

  /**
   * Example: ext "_a" gives "<data dir>/downloadl_a.dat", while null or empty gives "<data
   * dir>/downloadl.dat".
   */
  public static String dataListFileName(Context context, String ext) {
    return Constants.getDataStoreDir(context)
        + "/downloadl"
        + (TextUtils.isEmpty(ext) ? "" : ext)
        + ".dat";
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public AppInfoVO getAppInfoVO() {
    return mAppInfoVO;
  }

  public File getDownloadFile() {
    return mDownloadFile;
  }

  public void setDownloadFile(File downloadFile) {
    mDownloadFile = downloadFile;
  }

  public int getStatus() {
    return mStatus;
  }

  public void setStatus(int status) {
    mStatus = status;
  }
}
