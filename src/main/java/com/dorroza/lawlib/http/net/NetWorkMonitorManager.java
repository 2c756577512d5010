package com.dorroza.lawlib.http.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络状态切换监听
 * register的对象中所有只有一个 NetWorkState 参数的 public 方法，在网络状态发生切换时(主线程)被调用
 */
public class NetWorkMonitorManager {
    private static volatile NetWorkMonitorManager mInstance;

    private final Map<Object, List<Method>> mObservers = new LinkedHashMap<>();
    private Context mContext;
    private NetWorkState mLastState;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetWorkState state = NetUtil.getNetWorkState(context);
            //注册时的粘性广播只记录当前状态，不算切换
            if (isInitialStickyBroadcast() || state == mLastState) {
                mLastState = state;
                return;
            }
            mLastState = state;
            dispatch(state);
        }
    };

    private NetWorkMonitorManager() {
    }

    public static NetWorkMonitorManager getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkMonitorManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param observer 需为Context(如Activity)或在已有Context注册后调用
     */
    public void register(Object observer) {
        if (observer == null || mObservers.containsKey(observer)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 && types[0] == NetWorkState.class) {
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            return;
        }
        mObservers.put(observer, methods);
        if (mContext == null && observer instanceof Context) {
            mContext = ((Context) observer).getApplicationContext();
            mLastState = NetUtil.getNetWorkState(mContext);
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
        }
    }

    public void unregister(Object observer) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
        if (mObservers.isEmpty() && mContext != null) {
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
        }
    }

    private void dispatch(NetWorkState state) {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(mObservers.entrySet())) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), state);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
