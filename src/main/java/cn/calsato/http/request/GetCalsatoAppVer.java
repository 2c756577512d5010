/*
 * Asks the service for version information about an app, given its identifier, current version
 * number and a check type; plain void setters fill each field before sending.
 */
package cn.calsato.http.request;

/**
 * 获取应用版本信息请求
 */
public class GetCalsatoAppVer extends BaseAppMarketApi{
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

    public String checkType; //  0:代表更新，1:代表登录检查更新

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

    public String getCheckType() {
        return checkType;
    }

    /**
     * checkType is a string: "0" marks an update check and "1" a check made at login; nothing here
     * validates the value.
     */
    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public GetCalsatoAppVer() {
        super("com.dorroza.lam.web.parse.dto.LamUserDto@getCalsatoAppVer");
    }
}
