/*
 * Key-value cache kept in one file, held by a lazily created singleton that loads the file once on
 * first access. setData writes to memory and optionally writes the whole store back, saveData
 * always writes it back, and getData reads only from memory. The string constants are the keys
 * callers use.
 */
package cn.calsato.util;

import cn.calsato.config.ApplicationSet;

import com.dorroza.lawlib.vo.DiskCacheVO;

import java.io.Serializable;

public class DiskCacheUtil {
    //记录
    private DiskCacheVO mCaseVO;

    private DiskCacheUtil() {
        // Reads the store from the file derived from the application context. If loading yields
        // null, an empty store is used, and the file is only written on the next save.
        mCaseVO=(DiskCacheVO) DiskCacheVO.loadVO(DiskCacheVO.dataFileName(ApplicationSet.getInstance().getApplicationContext()));
        if(mCaseVO==null) {
            mCaseVO=new DiskCacheVO();
        }
    }

    //单例
    private static volatile DiskCacheUtil mConfig=null;

    //双重检查加锁，避免重复创建
    public static DiskCacheUtil init() {
        // Double-checked locking on the volatile field, so concurrent first calls still load the
        // file only once.
        if(mConfig==null) {
            synchronized(DiskCacheUtil.class) {
                if(mConfig==null) {
                    mConfig=new DiskCacheUtil();
                }
            }
        }
        return mConfig;
    }

    /**
     * Same as init, under the usual singleton name.
     */
    public static DiskCacheUtil getInstance() {
        return init();
    }

    //Desc:  - 手动保存
    private void saveToDisk() {
        // Writes the whole in-memory store, so it also saves any entries earlier set without
        // saveNow.
        DiskCacheVO.saveVO(mCaseVO, DiskCacheVO.dataFileName(ApplicationSet.getInstance().getApplicationContext()));
    }

    //region -----------------------保存键key常量
    /**
     * 最近登录的手机号
     */
    public static final String CSTR_CACHE_LASTLOGINPHONE = "lastloginphone";
    public static final String CSTR_CACHE_GRAYSTATUS_BOOL = "graystatus";
    public static final String CSTR_CACHE_LOADDEVID_SUCESS_INT = "loaddevidsucess";
    public static final String CSTR_CACHE_HITMARKET_RECORD_TIME = "hitmarket_record_timedeyice_mi";
    public static final String CSTR_CACHE_HITMARKET_RECORD_NUM_INT = "hitmarket_record_numdeyice_mi";
    //暂存发票信息
    public static final String CSTR_CACHE_INVOICE_ENTNAME="invoiceentname";
    public static final String CSTR_CACHE_INVOICE_TAXPAYER="invoiceenttaxpayer";
    public static final String CSTR_CACHE_INVOICE_PER="invoiceper";
    public static final String CSTR_CACHE_INVOICE_MAIL="invoicemail";
    public static final String CSTR_CACHE_ACTIVITY_FT_POP_INT="activity_ftpop";//福利新用户活动弹窗显示次数
    public static final String CSTR_CACHE_ACTIVITY_D112021_POP_INT = "activity_d112021pop";//双十一活动弹窗显示次数
    //记录查询是否实名认证的时间
    public static final String CSTR_CACHE_CHECKNOSAFE_TIME = "checknosafetime";

    //endregion

    /**
     * Desc: file进行存储
     * @param key
     * @param v
     * @param saveNow
     *         - true:保存到文件
     * @param <T>
     */
    public <T extends Serializable> void setData(String key, T v, boolean saveNow) {
        // With saveNow false, the value lives only in memory until any later save writes the whole
        // store.
        mCaseVO.saveData(key, v);
        if(saveNow) { saveToDisk(); }
    }
    //Desc:  - 保存并立即写入文件
    public <T extends Serializable> void saveData(String key, T v) {
        setData(key, v, true);
    }

    /**
     * Reads from memory only, and passes defV to the store for the case the key has no entry.
     */
    public <T extends Serializable> T getData(String key, T defV) {
        return mCaseVO.getData(key, defV);
    }
}
