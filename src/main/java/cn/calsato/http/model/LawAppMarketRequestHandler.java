/*
 * Adds app-market handling on top of the shared RequestHandler's failure path. A TokenException is
 * logged, posted on RxBus under "tokenexcetion" and returned without reaching the parent. A
 * ResultException whose message contains "未找到处理方法" is replaced by one with the message "服务器功能上线中";
 * it and every other exception then go to super.requestFail.
 */
package cn.calsato.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.TokenException;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.http.model.RequestHandler;
import com.orhanobut.logger.Logger;

/**
 * application: EasyHttp 拓展
 * 定制api处理器
 */
public class LawAppMarketRequestHandler extends RequestHandler {
    /**
     * init RequestHandler
     *
     * @param application 应用的上下文
     */
    public LawAppMarketRequestHandler(Application application) {
        super(application);
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        //token失效
        if (e instanceof TokenException){
            Logger.e(e.getMessage());
            RxBus.get().post("tokenexcetion", e);
            return e;
        }
        else if (e instanceof ResultException && e.getMessage() != null && e.getMessage().contains("未找到处理方法")){
            Logger.e(e.getMessage());
            String strDefErrMsg = "服务器功能上线中";
            // The original data is carried over, so only the message shown to the user changes.
            e = new ResultException(strDefErrMsg, ((ResultException) e).getData());
        }

        return super.requestFail(lifecycle, e);
    }

}
