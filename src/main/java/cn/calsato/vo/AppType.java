/*
 * Lazily created singleton holding the application type dictionary, with a "全部" entry of empty id
 * placed first by initDatas(List).
 */
package cn.calsato.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 应用类别
 */
public class AppType extends EnumClass {
    /**
     * 全部类型显示名称
     */
    public static final String CSTR_APPTYPE_NAME_ALL = "全部";
    public static final String CSTR_APPTYPE_ID_PARENT = "200512680MR065P0";
    private static AppType mAppType;

    public static synchronized AppType getInstance() {
        if (mAppType == null) {
            mAppType = new AppType();
        }
        return mAppType;
    }

    @Override
    protected void initDatas() {
        mAllEnums = new ArrayList<>();
    }

    public void initDatas(List<DataDictionaryVO> alistIn) {
        // Null or empty input leaves the current entries untouched; otherwise the entries are
        // replaced, not merged.
        if (null == alistIn || alistIn.isEmpty()) {
            return;
        }
        mAllEnums.clear();
        mAllEnums.add(DataDictionaryVO.newInstance("", CSTR_APPTYPE_NAME_ALL));
        mAllEnums.addAll(alistIn);
    }

    public DataDictionaryVO allType() {
        return getEnumWithName(CSTR_APPTYPE_NAME_ALL);
    }


}
