/*
 * Uploads collected tracking data as a Base64 string in the data field.
 */
package cn.calsato.http.request;

import com.dorroza.lawlib.util.StringUtil;

/**
 * 律政客上传APP数据请求
 */
public class SaveBuriedPointDataAppMarketApi extends BaseAppMarketApi{
    /**
     * Data
     * Base64放埋点数据的JsonStr
     */
    public String data;

    /**
     * 律政客上传APP数据服务接口
     */
    public SaveBuriedPointDataAppMarketApi() {
        super("com.dorroza.analyse.web.parse.dto.AnalyseDataCollectDto@saveBuriedPointData");
    }

    public String getData() {
        return data;
    }

    /**
     * Takes raw JSON text and Base64-encodes it before storing; setData stores its argument
     * unchanged, so it expects text that is already encoded.
     */
    public SaveBuriedPointDataAppMarketApi setJsonData(String data) {
        return setData(StringUtil.toBase64fromStr(data));
    }

    public SaveBuriedPointDataAppMarketApi setData(String data) {
        this.data = data;
        return this;
    }
}
