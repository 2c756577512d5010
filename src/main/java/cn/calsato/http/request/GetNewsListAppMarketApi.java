/*
 * Request for the news list, filtered by type and keyword and optionally sorted by popularity;
 * setters chain by returning this. setHotSearchParam is a preset for the hot-search list that
 * fills four fields at once.
 */
package cn.calsato.http.request;

import com.hjq.http.annotation.HttpIgnore;

/**
 * 资讯列表
 */
public class GetNewsListAppMarketApi extends BaseAppMarketApi {

    /**
     * 资讯类型（文章
     */
    @HttpIgnore
    private final static String CSTR_NEWSTYPE_ARTICLE = "210608CN4HG1X8X4";

    /**
     * 热门搜索的条目数
     */
    @HttpIgnore
    private final static int CINT_HOTSEARCH_PAGESIZE = 10;

    //资讯类型
    public String newsType;
    //关键字
    public String keyword;
    //是否按热度排序 1：是
    public String hot;
    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;

    public GetNewsListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamNewsDto@getNewsList");
    }

    /**
     * 资讯热门搜索：按热度排序的第一页文章
     */
    public GetNewsListAppMarketApi setHotSearchParam() {
        // Overwrites newsType, hot, pageNo and pageSize, so values from setters called before this
        // are lost and setters called after it win.
        newsType = CSTR_NEWSTYPE_ARTICLE;
        hot = "1";
        pageNo = CINT_PAGENO_START;
        pageSize = CINT_HOTSEARCH_PAGESIZE;
        setAssetsSuffix("hotsearch");
        return this;
    }

    public GetNewsListAppMarketApi setNewsType(String newsType) {
        this.newsType = newsType;
        return this;
    }

    public GetNewsListAppMarketApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public GetNewsListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * No range check is made on the value.
     */
    public GetNewsListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
