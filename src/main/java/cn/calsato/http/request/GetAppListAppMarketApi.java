/*
 * Request for a page of recommended apps, filtered by app type, keyword and function class.
 * pageSize starts at 20, and pageNo stays 0 until it is set. BaseAppMarketApi.CINT_PAGENO_START
 * holds 1 as the first page number. Every setter returns this, so filters and paging can be set in
 * one chain, for example setKeyword(k).setPageNo(1).
 */
package cn.calsato.http.request;

/**
 * @Desc: 推荐应用列表
 */
public class GetAppListAppMarketApi extends BaseAppMarketApi {

    //app类型
    public String appType;
    //关键字
    public String keyword;
    //功能分类
    public String appClass;
    //页数
    public int pageNo;
    //每页条目数
    public int pageSize = 20;

    public GetAppListAppMarketApi() {
        super("com.dorroza.lam.web.parse.dto.LamAppRegisterDto@getAppList");
    }


    public String getAppType() {
        return appType;
    }

    public GetAppListAppMarketApi setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public GetAppListAppMarketApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getAppClass() {
        return appClass;
    }

    public GetAppListAppMarketApi setAppClass(String appClass) {
        this.appClass = appClass;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    public GetAppListAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public GetAppListAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
