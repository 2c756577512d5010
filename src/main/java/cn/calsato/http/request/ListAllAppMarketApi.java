/*
 * Requests dictionary entries, optionally limited to the children of parentId, which stays null
 * unless set.
 */
package cn.calsato.http.request;

/**
 * 获取字典列表
 */
public class ListAllAppMarketApi extends BaseAppMarketApi{
    /**
     * 父级ID
     * 非必传
     */
    public String parentId;

    /**
     * 获取字典列表服务接口
     */
    public ListAllAppMarketApi() {
        super("com.dorroza.wbsttools.web.parse.dto.DataItemDsoDTO@listAll");
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ListAllAppMarketApi setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }
}
