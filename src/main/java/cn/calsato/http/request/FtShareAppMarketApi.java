/*
 * Request with no fields of its own; it sends only the base fields and its cfg value.
 */
package cn.calsato.http.request;

/**
 * @Desc: 繁体的角标分享url
 */
public class FtShareAppMarketApi extends BaseAppMarketApi {

    public FtShareAppMarketApi(){
        super("com.dorroza.lam.web.parse.dto.LamUserDto@ftShare");
    }
}
