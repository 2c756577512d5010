/*
 * Posts an app-usage log record for a use type and a business id through UserUseAppAppMarketApi.
 * Nothing is sent when the lifecycle owner is inactive or either argument is empty. The outcome is
 * only written to the Logger, and the caller gets no result back.
 */
package cn.calsato.task;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.UserUseAppAppMarketApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.orhanobut.logger.Logger;

/**
 * 记录用户使用APP记录日志
 */

public class UserUseLogTask {

    /**
     * 记录用户app使用日志
     * @param lifecycle 上下文
     * @param useType 使用类型
     * @param bussinessid 业务id
     */
    public static void userUseLog(LifecycleOwner lifecycle
            , String useType
            , String bussinessid){


        //生命控制-看是否继续执行
        if(!BaseAppMarketApi.isLifecycleActive(lifecycle)){
            return;
        }
        if(TextUtils.isEmpty(useType)){
            return;
        }
        // Both values must be non-empty because together they form the request tag. For example,
        // use type "open" and id "42" give the tag "open42".
        if(TextUtils.isEmpty(bussinessid)){
            return;
        }

        //请求构建
        UserUseAppAppMarketApi userAccessApi = new UserUseAppAppMarketApi()
                .setUsetype(useType)
                .setBussinessid(bussinessid);
        //请求发送
        EasyHttp.post(lifecycle)
                .api(userAccessApi)
                .tag(useType+bussinessid)
                .request(new HttpCallback<Object>(new OnHttpListener<Object>() {
                    // Unlike the news task, these callbacks make no second lifecycle check,
                    // because they only log and touch no UI.
                    @Override
                    public void onSucceed(Object result) {

                        Logger.d("UserUseLogTask sucess:"+useType+bussinessid);

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure is logged as a warning and is not retried.
                        Logger.w("UserUseLogTask fail:"+useType+bussinessid+" e:"+e.getMessage());

                    }
                }));


    }





}
