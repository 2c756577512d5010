/*
 * Keeps one search history list, newest keyword first, capped at mSearchHistoryCount entries (10
 * by default). addKeyWord moves a repeated keyword to the front instead of storing it twice, and
 * clearAll empties the list in place. dataFileName gives a cache file name for each search type,
 * built from this class's serialVersionUID.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;

/**
 * @Description: 应用搜索历史
 */
public class AppSearchVO extends BaseVO {

    public static final String CSTR_SEARCH_TYPE_APP="app";
    public static final String CSTR_SEARCH_TYPE_NEWS="news";
    public static final String CSTR_SEARCH_TYPE_HOME="home";
    private static final long serialVersionUID = -9196873868234518118L;
    /**
     * 默认搜索记录条数
     */
    private int mSearchHistoryCount = 10;
    /**
     * 搜索记录
     */
    private ArrayList<String> mKeyWordList = new ArrayList<>();


    public int getSearchHistoryCount() {
        return mSearchHistoryCount;
    }

    public void setSearchHistoryCount(int mSearchHistoryCount) {
        this.mSearchHistoryCount = mSearchHistoryCount;
    }

    public ArrayList<String> getKeyWordList() {
        if (mKeyWordList == null) {
            mKeyWordList = new ArrayList<>();
        }
        return mKeyWordList;
    }

    private void setKeyWordList(ArrayList<String> alstrKeyWordList) {
        if (alstrKeyWordList == null) {
            // Null clears the list in place, so a list already handed out by getKeyWordList is
            // emptied too; a non-null argument replaces the reference.
            mKeyWordList.clear();
        } else {
            mKeyWordList = alstrKeyWordList;
        }
    }

    public void clearAll() {
        setKeyWordList(null);
    }

    /**
     * 增加搜索历史记录
     *
     * @param akeyWord
     * @return
     */
    public boolean addKeyWord(String akeyWord) {
        if (TextUtils.isEmpty(akeyWord)) {
            return false;
        }
        // A keyword already at the front is rejected with false, and one found further down is
        // removed and reinserted at the front. With the default cap of 10 and ten stored words, a
        // new word drops the last entry, while a repeated word frees its own slot first, so
        // nothing else is dropped.
        if (mKeyWordList.isEmpty()) {
            mKeyWordList.add(akeyWord);
            return true;
        } else if (akeyWord.equals(mKeyWordList.get(0))) {
            //重复
            return false;
        } else {
            //重复就删除旧历史记录
            if (mKeyWordList.contains(akeyWord)) {
                mKeyWordList.remove(akeyWord);
            }
            //超限就删除旧的历史记录
            if (mKeyWordList.size() >= mSearchHistoryCount) {
                mKeyWordList.remove(mKeyWordList.size() - 1);
            }
            mKeyWordList.add(0, akeyWord);
        }
        return true;
    }

    public static String dataFileName(Context context, String astrSearchType) {
        return cacheFileName(context, serialVersionUID, astrSearchType);
    }
}
