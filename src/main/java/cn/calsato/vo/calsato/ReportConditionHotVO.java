/*
 * Rows for a two-column list of data items with optional title rows. Each row is either a title or
 * a pair of items, and getItemType reports which one so a multi-type adapter can pick the layout;
 * createFromDataItems turns a flat list into these rows.
 */
package cn.calsato.vo.calsato;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ReportConditionHotVO implements MultiItemEntity {
    public static final int CINT_ITEMTYPE_TITLE = 1;
    public static final int CINT_ITEMTYPE_NORMAL = 0;
    private String mTitle;
    private int mStartIndex;
    private int mShowItemType;
    private DataItemVO mData1;
    private DataItemVO mData2;

    @Override
    public int getItemType() {
        return mShowItemType;
    }

    public ReportConditionHotVO(String title) {
        mTitle = title;
        mShowItemType = CINT_ITEMTYPE_TITLE;
    }

    public ReportConditionHotVO(int startIndex, DataItemVO data1, DataItemVO data2) {
        mStartIndex = startIndex;
        mData1 = data1;
        mData2 = data2;
        mShowItemType = CINT_ITEMTYPE_NORMAL;
    }

    public int getShowItemType() {
        return mShowItemType;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public DataItemVO getData1() {
        return mData1;
    }

    public DataItemVO getData2() {
        return mData2;
    }

    /**
     * Adds a title row when the title is non-empty, then groups items two at a time; startIndex is
     * the 1-based position of the row's first item. Example: five items with title "T" give title,
     * (1,a,b), (3,c,d), (5,e,null). A null or empty list gives null even when a title is passed.
     */
    public static List<ReportConditionHotVO> createFromDataItems(List<DataItemVO> listItems, String title) {
        if (listItems == null || listItems.isEmpty())
            return null;
        List<ReportConditionHotVO> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(title))
            resultList.add(new ReportConditionHotVO(title));
        DataItemVO data1;
        DataItemVO data2;
        for (int i = 0; i < listItems.size(); i += 2) {
            data1 = listItems.get(i);
            if (i + 1 >= listItems.size()) {
                resultList.add(new ReportConditionHotVO(i + 1, data1, null));
                break;
            } else {
                data2 = listItems.get(i + 1);
                resultList.add(new ReportConditionHotVO(i + 1, data1, data2));
            }
        }
        return resultList;
    }
}
