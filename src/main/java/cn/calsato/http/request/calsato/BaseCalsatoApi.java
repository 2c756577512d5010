/*
 * Serves as the common base for the calsato requests. Each subclass's Builder produces a JSON
 * request string, and this class stores it in the public request field and resolves the endpoint
 * path and a local asset response. Context, URL helper and asset suffix are marked @HttpIgnore,
 * which leaves request as the only instance field for the HTTP library to send.
 */
package cn.calsato.http.request.calsato;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.calsato.config.ApplicationSet;
import cn.calsato.util.UrlUtil;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.StringUtil;

/***
 * Deyice业务请求基类
 */
public class BaseCalsatoApi implements IRequestApi{

    /** 起始页索引 */
    @HttpIgnore
    public static final int CINT_PAGENO_START = 1;

    /** 上下文 */
    @HttpIgnore
    private Context mContext;

    /** url路径帮助类 */
    @HttpIgnore
    private UrlUtil mUrlUtil;

    /** 本地资源标记 */
    @HttpIgnore
    private String assetsSuffix;

    /**
     * Every subclass shares one API path, built from the "calsato" URL key. The operation name
     * travels inside the request JSON.
     */
    public BaseCalsatoApi(String request) {
        // The context comes from the ApplicationSet singleton, so that singleton must be set up
        // before any request is built.
        mContext = ApplicationSet.getInstance().getApplicationContext();
        mUrlUtil = new UrlUtil(mContext,"calsato");
        this.request = request;
    }

    @Override
    public String getAssetsResponeStr() {
        return AssetsFileUtil.getAssetsString(mContext, getAssetsFileName());
    }

    /** 获取asset资源文件名称*/
    private String getAssetsFileName(){
        // The asset name is tr.json, or tr_<suffix>.json when a suffix is set. For example, the
        // suffix list gives tr_list.json, while a null or empty suffix gives tr.json.
        StringBuilder strBfAssets = new StringBuilder();
        strBfAssets.append("tr");
        if(!StringUtil.isEmpty(assetsSuffix)){
            strBfAssets.append('_');
            strBfAssets.append(assetsSuffix);
        }
        strBfAssets.append(".json");
        return strBfAssets.toString();
    }

    @Override
    public String getApi() {
        return mUrlUtil.getRequestPath(false);
    }

    /** 请求内容 */
    public String request;

    public String getAssetsSuffix() {
        return assetsSuffix;
    }

    /**
     * This returns the base type, so a chain that continues after it loses the subclass type.
     */
    public BaseCalsatoApi setAssetsSuffix(String suffix) {
        this.assetsSuffix = suffix;
        return this;
    }

    /**
     * 判断UI是否可用
     */
    public static boolean isLifecycleActive(LifecycleOwner lifecycleOwner) {
        // A null owner counts as inactive. Any state other than DESTROYED counts as active,
        // INITIALIZED included.
        return lifecycleOwner != null
            && lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
