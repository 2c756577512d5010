package com.dorroza.lawlib.http.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.R;

import com.dorroza.lawlib.util.GsonUtil;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用市场服务的请求处理：返回 {code, description, result} 按请求的类型(通常为 HttpData&lt;T&gt;)解析，
 * code 非0时抛出异常(-4 为 TokenException，其他为带 HttpData 的 ResultException)
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception {
        if (Response.class.equals(type)) {
            return response;
        }
        if (!response.isSuccessful()) {
            throw new ResponseException(mApplication.getString(R.string.http_server_error), response);
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new DataException(mApplication.getString(R.string.http_data_empty_error));
        }
        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }
        String text;
        try {
            text = body.string();
        } catch (IOException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        Logger.json(text);
        if (String.class.equals(type)) {
            return text;
        }
        if (TextUtils.isEmpty(text)) {
            throw new DataException(mApplication.getString(R.string.http_data_empty_error));
        }
        Object result;
        try {
            result = GsonUtil.getGson().fromJson(text, type);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            if (model.isSucess()) {
                return model;
            }
            if (model.getCode() == HttpData.CODE_TOKEN_INVALID) {
                throw new TokenException(TextUtils.isEmpty(model.getDescription())
                        ? mApplication.getString(R.string.http_server_error) : model.getDescription());
            }
            throw new ResultException(model.getDescription(), model);
        }
        return result;
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, Exception e) {
        if (e instanceof HttpException) {
            return e;
        }
        Logger.e(e.getMessage() == null ? e.toString() : e.getMessage());
        if (e instanceof SocketTimeoutException) {
            return new TimeoutException(mApplication.getString(R.string.http_server_out_time), e);
        }
        if (e instanceof UnknownHostException) {
            ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return new ServerException(mApplication.getString(R.string.http_server_error), e);
            }
            return new NetworkException(mApplication.getString(R.string.http_network_error), e);
        }
        if (e instanceof IOException) {
            return new CancelException(mApplication.getString(R.string.http_request_cancel), e);
        }
        return new HttpException(e.getMessage(), e);
    }
}
