/*
 * Base for app-market request objects: each subclass passes a cfg string naming the server
 * handler. EasyHttp sends public fields as parameters, @HttpHeader fields as headers and
 * @HttpRename fields under the given name, and leaves @HttpIgnore fields out. The constructor
 * fills device id and type both as headers and as parameters, plus platform, referer and channel.
 * getApi asks UrlUtil for the path chosen by isCrud. getAssetsResponeStr loads a canned JSON
 * response from an assets file named after the cfg.
 */
package cn.calsato.http.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.calsato.config.ApplicationSet;
import cn.calsato.util.UrlUtil;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.StringUtil;

/**
 * application: 德一策 接口Api基类
 */
public class BaseAppMarketApi implements IRequestApi {

    @HttpIgnore
    public static final int CINT_PAGENO_START = 1;

    //服务器模块类型
    private boolean mIsCrud;
    //模块信息
    @HttpRename("cfg")
    public String mCfg;
    private UrlUtil mUrlUtil;
    private String assetsSuffix;
    //设备id
    @HttpHeader
    public String devid;
    //设备类型
    @HttpHeader
    public String devtype;
    //设备id
    @HttpRename("devid")
    public String devidParam;
    //设备类型
    @HttpRename("devtype")
    public String devtypeParam;
    //平台名称
    public String platform;
    //注册时分配，需要时提供请求报文头
    @HttpHeader
    public String referer;
    @HttpIgnore
    private Context mContext;
    //4-渠道号
    public String channelName;

    public BaseAppMarketApi(String strCfg) {
        this(false, strCfg);
    }

    public BaseAppMarketApi(boolean isCrud, String strCfg) {
        // Taken from the application singleton, so a request can be built without passing a
        // context. @HttpIgnore keeps it out of the request.
        mContext = ApplicationSet.getInstance().getApplicationContext();
        this.mIsCrud = isCrud;
        this.mCfg = strCfg;
        //保证头部得到路径不变
        mUrlUtil = new UrlUtil(mContext, "lawyeedefault");
        //设备类型（隐藏标注，暂时以此作为标识）
        devtype = "Android";
        //设备识别码
        devidParam = devid = ApplicationSet.getInstance().getDevId();
        devtypeParam = devtype;
        //平台名称
        platform = "calsato";
        //请求报文头
        referer = mUrlUtil.getHttpHeader();
        channelName = "calsato_mi";
    }

    /**
     * 设置接口地址
     */
    @NonNull
    @Override
    public String getApi() {
        // The isCrud flag from the constructor chooses which path UrlUtil returns; the
        // one-argument constructor passes false.
        return mUrlUtil.getRequestPath(mIsCrud);
    }


    @Override
    public String getAssetsResponeStr() {
        return AssetsFileUtil.getAssetsString(mContext, getAssetsFileName());
    }

    /**
     * Returns false for a null owner or a DESTROYED lifecycle; every other state, including
     * INITIALIZED and CREATED, counts as active.
     */
    public static boolean isLifecycleActive(LifecycleOwner lifecycleOwner){
        if (lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return false;
        }
        return true;
    }

    /**
     * Example: "com.dorroza.lam.web.parse.dto.LamUserDto@ftShare" gives
     * "tr_LamUserDto_ftShare.json"; with suffix "p2" it gives "tr_LamUserDto_ftShare_p2.json". An
     * empty cfg and suffix give "tr_.json".
     */
    private String getAssetsFileName() {
        StringBuilder sbFileName = new StringBuilder();
        sbFileName.append("tr_");
        if (!StringUtil.isEmpty(mCfg)){
            // Only the text after the last '.' is kept, and a cfg with no '.' is used whole. Every
            // '@' in it then becomes '_'.
            int lastIndexOfCom = mCfg.lastIndexOf('.');
            String strFinName = mCfg;
            if (lastIndexOfCom != -1){
                strFinName = mCfg.substring(lastIndexOfCom + 1);
            }
            sbFileName.append(strFinName.replace('@', '_'));
        }
        if (!StringUtil.isEmpty(assetsSuffix)){
            sbFileName.append('_');
            sbFileName.append(assetsSuffix);
        }
        sbFileName.append(".json");
        return sbFileName.toString();
    }

    public String getAssetsSuffix() {
        return assetsSuffix;
    }

    public void setAssetsSuffix(String assetsSuffix) {
        // Must be set before the canned response is loaded to take effect, because
        // getAssetsFileName reads it at that moment.
        this.assetsSuffix = assetsSuffix;
    }

    public String getCfg() {
        return mCfg;
    }

}
