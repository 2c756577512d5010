/*
 * One data dictionary entry: a code, display name, description, sort index, parent id, and flags
 * for deletion and children. Entries form a tree through parentId. getDatasWithParentId pulls one
 * parent's children out of a flat list. newInstance builds a bare entry from a code and a name,
 * and datalistFileName names the stored list.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class DataDictionaryVO extends BaseVO {
    private static final long serialVersionUID = 746504026257139309L;
    private String enCode;
    private long isDeleted;
    private boolean hasChild;
    private String name;
    private String description;
    private long index;
    private String parentId;

    public String getEnCode(){return enCode;}
    public void setEnCode(String enCode){this.enCode=enCode;}
    public long getIsDeleted(){return isDeleted;}
    public void setIsDeleted(long isDeleted){this.isDeleted=isDeleted;}

    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Id and enCode are both set to the same code, so lookups by either field find this entry. All
     * other fields keep their defaults.
     */
    public static DataDictionaryVO newInstance(String code, String name){
        DataDictionaryVO dd = new DataDictionaryVO();
        dd.setId(code);
        dd.setEnCode(code);
        dd.setName(name);
        return dd;
    }

    /**
     * The list file name is keyed by this class's serialVersionUID.
     */
    public static String datalistFileName(Context context){
        return dataListFileName(context, DataDictionaryVO.serialVersionUID);
    }

    /**
     * Returns null for a null or empty list, or for an empty parentId. It returns an empty list,
     * not null, when nothing matches. Matches keep their input order; for example, parents [A, B,
     * A] filtered by "A" give the first and third entries. Entries with a null parentId never
     * match.
     */
    public static List<DataDictionaryVO> getDatasWithParentId(List<DataDictionaryVO> datas, String parentId){
        if(datas == null || datas.isEmpty() || TextUtils.isEmpty(parentId))
            return null;
        ArrayList<DataDictionaryVO> arrayList = new ArrayList<>();
        for(int i=0; i<datas.size(); i++){
            DataDictionaryVO data = datas.get(i);
            if(parentId.equals(data.getParentId()))
                arrayList.add(data);
        }
        return arrayList;
    }
}
