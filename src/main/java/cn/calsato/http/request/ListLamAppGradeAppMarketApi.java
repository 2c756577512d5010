/*
 * Requests a page of app ratings, optionally for one app given by id; the defaults are page 0, 20
 * rows and a null id.
 */
package cn.calsato.http.request;

/**
 * 律政客应用打分列表请求
 */
public class ListLamAppGradeAppMarketApi extends BaseAppMarketApi {

    //页数
    // 非必传
    public int pageNo;

    //每页数据量
    // 非必传 默认20条
    public int pageSize = 20;

    //应用的id
    //非必传
    public String id;

    public int getPageNo() {
        return pageNo;
    }

    public ListLamAppGradeAppMarketApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ListLamAppGradeAppMarketApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * A null id leaves the app unspecified, as the field comment marks it optional; like the other
     * setters here it returns this for chaining.
     */
    public ListLamAppGradeAppMarketApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * 律政客应用打分列表服务接口
     */
    public ListLamAppGradeAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamAppGradeDto@list");
    }
}
