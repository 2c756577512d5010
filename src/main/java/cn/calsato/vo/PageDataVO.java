/*
 * Generic page of results, holding page number, page size, total pages, total count and the items;
 * both searches in HomeSearchResultActivity use it as their payload.
 */
package cn.calsato.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据
 */
public class PageDataVO<T> implements Serializable {
    private static final long serialVersionUID = 3867230581966201493L;
    //当前页码
    private int pageNo;
    //每页条数
    private int pageSize;
    //总页数
    private int totalPage;
    //总条数
    private int count;
    //当前页数据
    private List<T> result;

    /**
     * Judges only the item list: a null page, a null list or an empty list counts as empty even
     * when count says otherwise.
     */
    public static boolean isEmptyList(PageDataVO<?> pageData) {
        return pageData == null || pageData.getResult() == null || pageData.getResult().isEmpty();
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCount() {
        return count;
    }

    public List<T> getResult() {
        return result;
    }
}
