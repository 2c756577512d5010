/*
 * Fixed list of app categories, each a DataDictionaryVO pairing a code with a display name,
 * reached through one shared lazily created instance. The named accessors look entries up by
 * display name, so each name must stay unique within the list.
 */
package cn.calsato.vo;

import java.util.ArrayList;

public class AppClass extends EnumClass {
    public final static String CSTR_APPCLASS_NAME_FREE="免费";
    public final static String CSTR_APPCLASS_NAME_ALL="全部";
    public final static String CSTR_APPCLASS_NAME_NEW="最新";
    public final static String CSTR_APPCLASS_NAME_SELLER="畅销";
    public final static String CSTR_APPCLASS_NAME_HOT="热门推荐";

    private static AppClass mAppClass;
    public AppClass(){}

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static  AppClass getInstance(){
        if(mAppClass==null){
            mAppClass=new AppClass();
        }
        return mAppClass;
    }

    @Override
    protected void initDatas() {
        // Builds a new list on each call. The "all" entry has an empty code, and the others use
        // codes "1" to "4".
        mAllEnums=new ArrayList<>();
        mAllEnums.add(DataDictionaryVO.newInstance("",CSTR_APPCLASS_NAME_ALL));
        mAllEnums.add(DataDictionaryVO.newInstance("1",CSTR_APPCLASS_NAME_FREE));
        mAllEnums.add(DataDictionaryVO.newInstance("2",CSTR_APPCLASS_NAME_NEW));
        mAllEnums.add(DataDictionaryVO.newInstance("3",CSTR_APPCLASS_NAME_SELLER));
        mAllEnums.add(DataDictionaryVO.newInstance("4",CSTR_APPCLASS_NAME_HOT));
    }

    public DataDictionaryVO allClass(){
        return getEnumWithName(CSTR_APPCLASS_NAME_ALL);
    }

    public DataDictionaryVO freeClass(){
        return getEnumWithName(CSTR_APPCLASS_NAME_FREE);
    }

    public DataDictionaryVO newClass(){
        return getEnumWithName(CSTR_APPCLASS_NAME_NEW);
    }

    public DataDictionaryVO sellerClass(){
        return getEnumWithName(CSTR_APPCLASS_NAME_SELLER);
    }
}
