// Stand-in for EasyHttp's IRequestHandler (com.hjq.http), in the (LifecycleOwner, Response, Type) form this app implements.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner lifecycle, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner lifecycle, Exception e);
}
