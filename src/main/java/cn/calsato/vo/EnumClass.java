/*
 * Abstract base for fixed lists of dictionary entries used as enum values. Each subclass fills
 * mAllEnums in initDatas, which the constructor calls. The name and code lookups fall back to the
 * first entry when the key is empty or not found, and return null only when there are no entries.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**ENUM基类
 */
public abstract class EnumClass {
    protected List<DataDictionaryVO> mAllEnums;
    /**
     * initDatas runs inside the superclass constructor, before any subclass field initializers.
     * Subclass fields that have initializers are therefore not yet set when it runs.
     */
    protected EnumClass(){
        initDatas();
    }

    public List<DataDictionaryVO> getAllEnums(){
        return mAllEnums;
    }

    /**
     * For example, with entries [a, b], the name "b" returns b, while an empty name or "z" returns
     * a.
     */
    public DataDictionaryVO getEnumWithName(String name){
        List<DataDictionaryVO> all = getAllEnums();
        if(all == null || all.isEmpty())
            return null;
        if(StringUtil.isEmpty(name)){
            return all.get(0);
        }
        if(!TextUtils.isEmpty(name)) {
            for (DataDictionaryVO vo : all) {
                if (name.equals(vo.getName()))
                    return vo;
            }
        }
        return all.get(0);
    }

    /**
     * Works like getEnumWithName but compares enCode. An empty or unknown code yields the first
     * entry.
     */
    public DataDictionaryVO getEnumWithEnCode(String encode){
        List<DataDictionaryVO> all = getAllEnums();
        if(all == null || all.isEmpty())
            return null;
        if(StringUtil.isEmpty(encode)){
            return all.get(0);
        }
        if(!TextUtils.isEmpty(encode)) {
            for (DataDictionaryVO vo : all) {
                if (encode.equals(vo.getEnCode()))
                    return vo;
            }
        }
        return all.get(0);
    }

    /**
     * Expects mAllEnums to be set, since it reads the list size with no null check. Names keep
     * list order, and null names are included.
     */
    public List<String> getNameList(){
        List<DataDictionaryVO> all = getAllEnums();
        List<String> ret = new ArrayList<>(all.size());
        for(DataDictionaryVO vo : all){
            ret.add(vo.getName());
        }
        return ret;
    }

    protected abstract void initDatas();
}
