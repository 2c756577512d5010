/*
 * Stores a data version string with the time it was stamped, in milliseconds. checkUpdate reports
 * that data is stale once more than one hour has passed since that stamp. dataFileName names the
 * cache entry, with a caller-supplied extension.
 */
package cn.calsato.vo;

import android.content.Context;

import com.dorroza.lawlib.vo.BaseVO;

public class DataVerInfoVO extends BaseVO {
    /**
     * 1 × 60 × 60 × 1000 = 3,600,000 ms.
     */
    public static final long CLONG_DATAUPDATE_INTERVAL_DEFAULT = 1*60*60*1000;  //1小时

    private static final long serialVersionUID = 4259331283130858808L;
    private String dataVer;
    private long dataTime;

    /**
     * Leaves dataTime at 0, so checkUpdate is true right away until a time is set.
     */
    public DataVerInfoVO(){};

    public DataVerInfoVO(String dataVer) {
        dataTime = System.currentTimeMillis();
        this.dataVer = dataVer;
    }

    public String getDataVer() {
        return dataVer;
    }
    public void setDataVer(String dataVer) {
        this.dataVer = dataVer;
    }
    public long getDataTime() {
        return dataTime;
    }
    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }
    /**
     * Re-stamps with the current time and returns this, so the call can be chained.
     */
    public DataVerInfoVO dataTimeNow(){
        dataTime = System.currentTimeMillis();
        return this;
    }
    /**
     * The comparison is strict: exactly 3,600,000 ms elapsed still gives false, and 3,600,001 ms
     * gives true.
     */
    public boolean checkUpdate(){
        return System.currentTimeMillis() - dataTime > CLONG_DATAUPDATE_INTERVAL_DEFAULT;
    }

    public static String dataFileName(Context context, String ext){
        return cacheFileName(context, DataVerInfoVO.serialVersionUID, ext);
    }
}
