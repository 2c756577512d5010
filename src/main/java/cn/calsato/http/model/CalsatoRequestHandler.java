/*
 * Adapts raw HTTP results for the EasyHttp pipeline. requestSucceed turns an OkHttp response into
 * the type the request asked for and checks String bodies against the app's result code through
 * BaseVO.checkFromStr. An HTTP success whose code is not a success therefore still fails: as
 * TokenException for an invalid session, or as DataException otherwise. requestFail posts
 * TokenException on RxBus under "deyicelogin", lets other HttpExceptions through, and maps
 * low-level errors to typed HttpExceptions with localized messages.
 */
package cn.calsato.http.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.R;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Desc: 二次封装校验
 */
public class CalsatoRequestHandler implements IRequestHandler {

    private final Application mApplication;

    public CalsatoRequestHandler(Application application) {
        mApplication = application;
    }

    //访问正常，访问结果不一定正常。
    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, Response response, Type c) throws Exception {
        // A request typed as Response gets the raw response back even if its status is not
        // successful. Bitmap decodes the body stream. Only String reaches the text checks; any
        // other type fails after the body has been read and logged.
        if (Response.class.equals(c)) {
            return response;
        } else if (!response.isSuccessful()) {
            // 返回的表示响应失败，需要对响应码进行归类并抛出对应的异常
            throw new ResponseException(mApplication.getString(R.string.http_server_error), response);
        }
        // 返回、String 类型数据
        ResponseBody body = response.body();
        // A missing body returns null rather than an error, whatever type was asked for.
        if (body == null) {
            return null;
        } else if (Bitmap.class.equals(c)) {
            // 返回 Bitmap 类型
            return BitmapFactory.decodeStream(body.byteStream());
        }

        String data;
        try {
            // body.string() consumes the body, so it can be read only once. The text is logged as
            // JSON before the type check.
            data = body.string();
        } catch (IOException e) {
            // 返回结果读取异常
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        Logger.json(data);
        if (!String.class.equals(c)) {
            throw new DataException(mApplication.getString(R.string.http_data_requesttype_error));
        }
        if (TextUtils.isEmpty(data)){
            // 返回结果为空
            throw new DataException(mApplication.getString(R.string.http_data_empty_error));
        }
        // 验证返回码是否正常
        ResponseVO baseVO = BaseVO.checkFromStr(data);
        // On success the raw text is returned unparsed for the caller's converter. The
        // session-invalid code becomes TokenException, and any other code throws DataException
        // carrying the server's message.
        if (baseVO.isSucess()) {
            return data;
        }
        if (baseVO.getCode() == ResponseVO.CINT_CODE_SESSION_INVALID) {
            // 账号状态异常
            throw new TokenException(mApplication.getString(R.string.http_account_calsato_error));
        }
        throw new DataException(baseVO.getMsg());
    }

    //权限相关跳出
    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        // TokenException is tested before the general HttpException pass-through, so the login
        // event is posted for it first.
        Logger.e(e.getMessage());
        if (e instanceof TokenException) {
            //账号校验失败跳转登录
            RxBus.get().post("deyicelogin", e);
            return e;
        }
        if (e instanceof HttpException){
            // 如果这个异常的请求对象，已经被其他的请求拦截器处理过，那么久不再在这里重复处理了
            return e;
        }

        HttpException httpException;
        // SocketTimeoutException and UnknownHostException are both IOExceptions, so they must be
        // tested before the IOException branch or they would be reported as cancellations.
        if (e instanceof SocketTimeoutException) {
            // 请求超时（服务器异常）
            httpException = new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {
            // Tells a server problem from a device problem. A connected active network gives
            // ServerException; a null or disconnected network gives NetworkException.
            ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 有网络的情况下请求失败，则为服务器异常
                httpException = new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                // 网络异常（网络异常）
                httpException = new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if (e instanceof IOException) {
            // 请求被取消（服务器异常）
            httpException = new CancelException(mApplication.getString(R.string.http_request_cancel), e);
        } else {
            // 其他未知的异常
            httpException = new HttpException(e.getMessage(), e);
        }
        return httpException;
    }

}
