/*
 * Builds the request JSON string for the report service. startJson assigns a process-wide
 * increasing id and the device id, and setParam calls gather entries in one params object.
 * createJson then wraps id, devId, op and the current params into text through GsonUtil. A builder
 * can call createJson more than once, and each call reuses the same id.
 */
package com.dorroza.lawlib.util;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 报告服务请求报文的生成。报文为一个JSON对象，作为表单字段 request 的值提交：
 * <pre>
 * {
 *   "id": 12,                    请求序号(int)，本进程内从1递增，即 getId()
 *   "devId": "设备id",            startJson 传入的设备id，为null时无此键
 *   "op": "mpGetOrderList",      操作名，即 createJson 的参数
 *   "params": {                  setParam 的参数，按设置顺序；
 *     "sessionId": "...",        setParam(String,String) 为JSON字符串，setParam(String,int) 为JSON数字，
 *     "pageNo": 1                值为null时不出现该键，同名后设置的覆盖先设置的
 *   }
 * }
 * </pre>
 * 返回报文见 JsonParser。
 */
public class JsonCreater {
    /**
     * This counter is shared by all builders. Because incrementAndGet runs before the first use,
     * the first id is 1, and ids stay distinct across threads.
     */
    private static final AtomicInteger CATOMIC_REQUEST_ID = new AtomicInteger(0);

    private final int mId;
    private final String mDevId;
    private final JsonObject mParams = new JsonObject();

    private JsonCreater(int id, String devId) {
        mId = id;
        mDevId = devId;
    }

    public static JsonCreater startJson(String devId) {
        return new JsonCreater(CATOMIC_REQUEST_ID.incrementAndGet(), devId);
    }

    public int getId() {
        return mId;
    }

    public void setParam(String name, String value) {
        if (value == null) {
            // Removing the key rather than storing JSON null keeps it absent, so a null value
            // clears an earlier value set under the same name.
            mParams.remove(name);
            return;
        }
        mParams.addProperty(name, value);
    }

    public void setParam(String name, int value) {
        mParams.addProperty(name, value);
    }

    public String createJson(String op) {
        JsonObject json = new JsonObject();
        json.addProperty("id", mId);
        if (mDevId != null) {
            json.addProperty("devId", mDevId);
        }
        json.addProperty("op", op);
        // Params are read when createJson is called, so setParam calls made between two createJson
        // calls change only the later output.
        json.add("params", mParams);
        return GsonUtil.getGson().toJson(json);
    }
}
