/*
 * Carries the version-check request: the app identifier, its version number and a content version,
 * plus a flag asking for a content update, all sent as strings. Plain getters and setters fill the
 * fields, and the constructor fixes which backend service the request targets.
 */
package cn.calsato.http.request;

/**
 * 律政客更版检测请求
 */
public class GetAppVerAppMarketApi extends BaseAppMarketApi{

    /**
     * AppIdentify
     * 应用标识
     * 必须
     */
    public String appIdentify;

    /**
     * EditionNo
     * 版本号
     * 必须
     */
    public String editionNo;

    /**
     * ContentEditionNo
     * 内容更新时判断版本用
     * 不能为空且不等于0
     */
    public String contentEditionNo;

    /**
     * 需要内容更新
     * '0' 不需要更新，'1' 需要更新
     */
    public String needContentUpdate;

    public String getAppIdentify() {
        return appIdentify;
    }

    public void setAppIdentify(String appIdentify) {
        this.appIdentify = appIdentify;
    }

    public String getEditionNo() {
        return editionNo;
    }

    public void setEditionNo(String editionNo) {
        this.editionNo = editionNo;
    }

    public String getContentEditionNo() {
        return contentEditionNo;
    }

    public void setContentEditionNo(String contentEditionNo) {
        this.contentEditionNo = contentEditionNo;
    }

    public String getNeedContentUpdate() {
        return needContentUpdate;
    }

    /**
     * Only the strings "0" and "1" are described here; the setter stores any value unchanged, so
     * callers must pass one of them themselves.
     */
    public void setNeedContentUpdate(String needContentUpdate) {
        this.needContentUpdate = needContentUpdate;
    }

    public GetAppVerAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamEditionManageDto@getAppVer");
    }

}
