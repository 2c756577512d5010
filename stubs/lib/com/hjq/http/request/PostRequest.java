// Stand-in for EasyHttp's PostRequest (com.hjq.http): posts the api object's fields as a form, with this app's setReadFromAssets.
package com.hjq.http.request;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyUtils;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PostRequest {

    private static final String CSTR_LOG_TAG = "EasyHttp";
    private static final String CSTR_MEDIA_JSON = "application/json; charset=utf-8";
    private static final String CSTR_MEDIA_STREAM = "application/octet-stream";

    private final LifecycleOwner mLifecycleOwner;
    private final OkHttpClient mClient;
    private final IRequestServer mServer;
    private final IRequestHandler mHandler;
    private final boolean mLogEnabled;
    private Object mTag;
    private IRequestApi mRequestApi;
    private boolean mReadFromAssets;

    /**
     * serverName 为 null 时使用默认服务器
     */
    public PostRequest(LifecycleOwner lifecycleOwner, String serverName) {
        EasyConfig config = EasyConfig.getInstance();
        mLifecycleOwner = lifecycleOwner;
        mClient = config.getClient();
        mServer = config.getServer(serverName);
        mHandler = config.getHandler(serverName);
        mLogEnabled = config.isLogEnabled();
    }

    public PostRequest tag(Object tag) {
        mTag = tag;
        return this;
    }

    public PostRequest api(IRequestApi api) {
        mRequestApi = api;
        return this;
    }

    /** 为 true 时响应内容取自 api 的 getAssetsResponeStr()，不访问网络 */
    public PostRequest setReadFromAssets(boolean readFromAssets) {
        mReadFromAssets = readFromAssets;
        return this;
    }

    /**
     * 异步执行请求：处理器在后台线程解析，监听回调在主线程，宿主销毁后不再回调
     */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        if (mRequestApi == null) {
            throw new IllegalArgumentException("The request api has not been set");
        }
        if (!isLifecycleActive()) {
            return;
        }
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = getListenerType(listener);
        Request request = createRequest();
        Call call = mClient.newCall(request);
        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    call.cancel();
                    source.getLifecycle().removeObserver(this);
                }
            }
        };
        EasyUtils.runOnUiThread(true, () -> {
            if (!isLifecycleActive() || call.isCanceled()) {
                return;
            }
            mLifecycleOwner.getLifecycle().addObserver(observer);
            if (callback != null) {
                callback.onStart(call);
            }
        });

        if (mReadFromAssets) {
            mClient.dispatcher().executorService().execute(() -> {
                Response response;
                try {
                    response = createAssetsResponse(request);
                } catch (RuntimeException e) {
                    dispatchFail(call, e, callback, observer);
                    return;
                }
                dispatchResponse(call, response, type, callback, observer);
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call c, @NonNull IOException e) {
                // A network failure goes straight to the handler and the listener in this stub,
                // while EasyHttp can first retry the call as many times as its configuration
                // allows.
                dispatchFail(call, e, callback, observer);
            }

            @Override
            public void onResponse(@NonNull Call c, @NonNull Response response) {
                dispatchResponse(call, response, type, callback, observer);
            }
        });
    }

    private boolean isLifecycleActive() {
        return mLifecycleOwner != null
                && mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    private void dispatchResponse(Call call, Response response, Type type, OnHttpListener<Object> callback,
                                  LifecycleEventObserver observer) {
        if (mLogEnabled) {
            Log.d(CSTR_LOG_TAG, response.code() + " " + response.request().url());
        }
        Object result;
        try {
            result = mHandler.requestSucceed(mLifecycleOwner, response, type);
        } catch (Exception e) {
            response.close();
            dispatchFail(call, e, callback, observer);
            return;
        }
        if (result != response) {
            response.close();
        }
        EasyUtils.runOnUiThread(true, () -> {
            if (!finish(call, observer) || callback == null) {
                return;
            }
            callback.onSucceed(result);
            callback.onEnd(call);
        });
    }

    private void dispatchFail(Call call, Exception e, OnHttpListener<Object> callback, LifecycleEventObserver observer) {
        if (mLogEnabled) {
            Log.w(CSTR_LOG_TAG, call.request().url() + " failed", e);
        }
        Exception handled = mHandler.requestFail(mLifecycleOwner, e);
        Exception error = handled != null ? handled : e;
        EasyUtils.runOnUiThread(true, () -> {
            if (!finish(call, observer) || callback == null) {
                return;
            }
            callback.onFail(error);
            callback.onEnd(call);
        });
    }

    /**
     * 主线程：解除生命周期监听，返回是否还应回调
     */
    private boolean finish(Call call, LifecycleEventObserver observer) {
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(observer);
        }
        return isLifecycleActive() && !call.isCanceled();
    }

    private Response createAssetsResponse(Request request) {
        String content = mRequestApi.getAssetsResponeStr();
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse(CSTR_MEDIA_JSON), content != null ? content : ""))
                .build();
    }

    private Request createRequest() {
        String api = mRequestApi.getApi();
        String url = api.startsWith("http") ? api : mServer.getHost() + api;

        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();
        boolean multipart = false;
        for (Field field : getFields(mRequestApi.getClass())) {
            if (field.isAnnotationPresent(HttpIgnore.class)) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(mRequestApi);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            HttpRename rename = field.getAnnotation(HttpRename.class);
            String key = rename != null ? rename.value() : field.getName();
            if (field.isAnnotationPresent(HttpHeader.class)) {
                headers.put(key, String.valueOf(value));
            } else {
                params.put(key, value);
                multipart |= value instanceof File;
            }
        }

        // This stub always builds a form body, or a multipart body when any field holds a File,
        // whereas EasyHttp can also send the fields as a JSON body.
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : CSTR_MEDIA_STREAM), file));
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = builder.build();
        }

        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (mTag != null) {
            builder.tag(mTag);
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        if (mLogEnabled) {
            Log.d(CSTR_LOG_TAG, "POST " + url + " headers=" + headers + " params=" + params);
        }
        return builder.build();
    }

    /**
     * 类及其父类的实例字段，父类在前
     */
    private static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    /**
     * 监听器的泛型参数：取自匿名子类或所实现的接口，类的类型变量再由外部实例的类补全，无法确定时取其原始类型
     */
    private static Type getListenerType(Object listener) {
        if (listener == null) {
            return Object.class;
        }
        Type type = findListenerArgument(listener.getClass(), Collections.emptyMap());
        Object outer = getOuterInstance(listener);
        while (outer != null) {
            type = substitute(type, getClassBindings(outer.getClass()));
            outer = getOuterInstance(outer);
        }
        if (type instanceof TypeVariable) {
            return getRawClass(type);
        }
        return type;
    }

    private static Type findListenerArgument(Class<?> clazz, Map<TypeVariable<?>, Type> bindings) {
        List<Type> supers = new ArrayList<>(Arrays.asList(clazz.getGenericInterfaces()));
        if (clazz.getGenericSuperclass() != null) {
            supers.add(clazz.getGenericSuperclass());
        }
        for (Type superType : supers) {
            Class<?> raw = getRawClass(superType);
            if (raw == OnHttpListener.class) {
                if (superType instanceof ParameterizedType) {
                    return substitute(((ParameterizedType) superType).getActualTypeArguments()[0], bindings);
                }
                return Object.class;
            }
            if (OnHttpListener.class.isAssignableFrom(raw)) {
                return findListenerArgument(raw, bind(raw, superType, bindings));
            }
        }
        return Object.class;
    }

    /**
     * 沿父类链得到的类型变量取值
     */
    private static Map<TypeVariable<?>, Type> getClassBindings(Class<?> clazz) {
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<TypeVariable<?>, Type> all = new HashMap<>();
        Map<TypeVariable<?>, Type> current = Collections.emptyMap();
        for (int i = chain.size() - 1; i > 0; i--) {
            Type superType = chain.get(i).getGenericSuperclass();
            current = bind(chain.get(i - 1), superType, current);
            all.putAll(current);
        }
        return all;
    }

    private static Map<TypeVariable<?>, Type> bind(Class<?> raw, Type type, Map<TypeVariable<?>, Type> bindings) {
        Map<TypeVariable<?>, Type> result = new HashMap<>();
        if (type instanceof ParameterizedType) {
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                result.put(variables[i], substitute(arguments[i], bindings));
            }
        }
        return result;
    }

    private static Type substitute(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (bindings.isEmpty()) {
            return type;
        }
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : type;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = substitute(arguments[i], bindings);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        if (type instanceof GenericArrayType) {
            return TypeToken.getArray(substitute(((GenericArrayType) type).getGenericComponentType(), bindings)).getType();
        }
        return type;
    }

    private static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof TypeVariable) {
            return getRawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    private static Object getOuterInstance(Object object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isSynthetic() && field.getName().startsWith("this$")) {
                try {
                    field.setAccessible(true);
                    return field.get(object);
                } catch (IllegalAccessException | RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
