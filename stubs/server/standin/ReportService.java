// Stand-in for the app's back-end servers: the report service (form field "request" holds the JsonCreater envelope; replies as JsonParser reads them).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInData.Fail;
import standin.StandInData.User;

import static standin.StandInData.GSON;
import static standin.StandInData.bool;
import static standin.StandInData.copy;
import static standin.StandInData.filter;
import static standin.StandInData.now;
import static standin.StandInData.num;
import static standin.StandInData.objects;
import static standin.StandInData.str;

final class ReportService {
    static final int CINT_CODE_SUCESS = 0;
    static final int CINT_CODE_FAIL = 1;
    static final int CINT_CODE_SESSION_INVALID = -4;

    private final StandInData mData;
    private final Map<String, Handler> mHandlers = new HashMap<>();

    interface Handler {
        JsonObject handle(Request request) throws Fail;
    }

    static final class Request {
        JsonObject mParams = new JsonObject();
        User mUser;

        String str(String key) {
            return StandInData.str(mParams, key).trim();
        }

        int num(String key, int defValue) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        User user() throws Fail {
            if (mUser == null) {
                throw new Fail(CINT_CODE_SESSION_INVALID, "报告服务登录信息已失效，请重新登录");
            }
            return mUser;
        }

        /**
         * 本页的条目：不足每页条数即为最后一页
         */
        List<JsonObject> page(List<JsonObject> all) {
            return StandInData.slice(all, num("pageNo", 1), num("pageSize", 20));
        }
    }

    ReportService(StandInData data) {
        mData = data;
        mHandlers.put("mpMarketLogin", this::marketLogin);
        mHandlers.put("mpStatistics", r -> entity("UserVO", statistics(r.user())));
        mHandlers.put("mpGetCollectList", r -> list("CollectVO", r.page(filter(collects(r.user()),
                c -> !c.has("currentStatus") || bool(c, "currentStatus")))));
        mHandlers.put("mpCancelCollect", this::cancelCollect);
        mHandlers.put("mpGetHistoryList", r -> list("InvoiceVO", r.page(filter(objects(r.user().list("invoiceTitles")),
                t -> r.str("companyType").isEmpty() || r.str("companyType").equals(str(t, "companyType"))))));
        mHandlers.put("mpGetInvoiceList", r -> list("InvoiceVO", r.page(reversed(r.user().list("reportInvoices")))));
        mHandlers.put("mpApplyInvoice", this::applyInvoice);
        mHandlers.put("mpGetOrderList", this::getOrderList);
        mHandlers.put("mpGetMessageList", r -> list("MessageVO", r.page(reversed(r.user().list("reportMessages")))));
        mHandlers.put("mpGetRedPacketLogList", r -> list("RedPacketLogVO", r.page(filter(objects(r.user().list("redPackets")),
                p -> r.str("useStatus").isEmpty() || r.str("useStatus").equals(str(p, "useStatus"))))));
        mHandlers.put("getSysData", this::getSysData);
        mHandlers.put("getHotData", this::getHotData);
        mHandlers.put("getLawFirmData", r -> search(r, "lawFirms", "LawFirmDataVo"));
        mHandlers.put("getLawyerData", r -> search(r, "lawyers", "LawyerDataVo"));
        mHandlers.put("getInLawCompanyData", r -> search(r, "companies", "LawCompanyDataVo"));
        mHandlers.put("getInLawPersonalData", r -> search(r, "persons", "LawPersonalDataVo"));
        mHandlers.put("mainCondition", this::mainCondition);
    }

    /**
     * 处理表单字段 request 中的报文 {id, devId, op, params}，返回 {code, msg, params, 类名: 对象或数组}
     */
    String handle(String envelope) {
        Request request = new Request();
        JsonObject reply;
        try {
            JsonObject root = JsonParser.parseString(envelope == null ? "" : envelope).getAsJsonObject();
            if (root.has("params") && root.get("params").isJsonObject()) {
                request.mParams = root.getAsJsonObject("params");
            }
            request.mUser = mData.userOfReportSid(request.str("sessionId"), str(root, "id"),
                    root.has("devId") ? str(root, "devId") : null);
            Handler handler = mHandlers.get(str(root, "op"));
            if (handler == null) {
                throw new Fail(CINT_CODE_FAIL, "不支持的操作:" + str(root, "op"));
            }
            reply = handler.handle(request);
            if (!reply.has("code")) {
                reply.addProperty("code", CINT_CODE_SUCESS);
                reply.addProperty("msg", "成功");
            }
        } catch (Fail fail) {
            reply = status(fail.mCode, fail.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            reply = status(CINT_CODE_FAIL, "请求报文无法解析");
        }
        return GSON.toJson(reply);
    }

    private static JsonObject status(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject entity(String key, JsonObject vo) {
        JsonObject reply = new JsonObject();
        reply.add(key, vo);
        return reply;
    }

    private static JsonObject list(String key, List<JsonObject> items) {
        JsonObject reply = new JsonObject();
        reply.add(key, GSON.toJsonTree(items));
        return reply;
    }

    private static JsonObject param(JsonObject reply, String name, String value) {
        if (!reply.has("params")) {
            reply.add("params", new JsonObject());
        }
        reply.getAsJsonObject("params").addProperty(name, value);
        return reply;
    }

    private static List<JsonObject> reversed(JsonArray array) {
        List<JsonObject> list = objects(array);
        Collections.reverse(list);
        return list;
    }

    //region 用户

    /**
     * 以应用市场的会话登录：amsId 须是该手机号当前的应用市场会话
     */
    private JsonObject marketLogin(Request r) throws Fail {
        String sessionId = mData.sessionOfAppsid(r.str("amsId"));
        User user = sessionId == null ? null : mData.mUsers.get(mData.mSessions.get(sessionId));
        if (user == null || !user.mPhone.equals(r.str("loginId"))) {
            throw new Fail(CINT_CODE_FAIL, "应用市场登录信息无效");
        }
        String reportSessionId = mData.newId("R") + Long.toHexString(System.nanoTime());
        mData.mReportSessions.put(reportSessionId, user.mId);
        JsonObject vo = statistics(user);
        vo.addProperty("sessionId", reportSessionId);
        vo.addProperty("realName", str(user.mInfo, "nickName"));
        return entity("UserVO", vo);
    }

    private JsonObject statistics(User user) {
        JsonObject vo = new JsonObject();
        vo.addProperty("userId", user.mId);
        vo.addProperty("favreportNumber", filter(collects(user), c -> !c.has("currentStatus") || bool(c, "currentStatus")).size());
        return vo;
    }

    private static List<JsonObject> collects(User user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject collect : reversed(user.list("reportCollects"))) {
            JsonObject vo = collect.deepCopy();
            vo.addProperty("oid", str(collect, "id"));
            vo.addProperty("userId", user.mId);
            result.add(vo);
        }
        return result;
    }

    private JsonObject cancelCollect(Request r) throws Fail {
        JsonObject collect = StandInData.find(r.user().list("reportCollects"), r.str("id"));
        if (collect == null || (collect.has("currentStatus") && !bool(collect, "currentStatus"))) {
            throw new Fail(CINT_CODE_FAIL, "收藏记录不存在");
        }
        collect.addProperty("currentStatus", false);
        collect.addProperty("cancelCollectDate", now(StandInData.CSTR_TIME));
        return status(CINT_CODE_SUCESS, "已取消收藏");
    }

    //endregion

    //region 订单、发票

    /**
     * OrderVO：invoiceStatus "0" 为可开票(已付款、未开票)，invoiceId 为该发票包含的订单
     */
    private JsonObject getOrderList(Request r) throws Fail {
        List<JsonObject> orders = filter(reversed(r.user().list("reportOrders")), o ->
                (!"0".equals(r.str("invoiceStatus")) || (bool(o, "payStatus") && str(o, "invoiceId").isEmpty()))
                        && (r.str("invoiceId").isEmpty() || r.str("invoiceId").equals(str(o, "invoiceId"))));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : r.page(orders)) {
            JsonObject vo = copy(order, "invoiceId");
            vo.addProperty("oid", str(order, "id"));
            result.add(vo);
        }
        return list("OrderVO", result);
    }

    /**
     * orderId 为以 ";" 分隔的订单id
     */
    private JsonObject applyInvoice(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> orders = new ArrayList<>();
        double amount = 0;
        for (String id : r.str("orderId").split(";")) {
            JsonObject order = StandInData.find(user.list("reportOrders"), id.trim());
            if (order == null || !bool(order, "payStatus") || !str(order, "invoiceId").isEmpty()) {
                throw new Fail(CINT_CODE_FAIL, "订单不存在或不可开票");
            }
            orders.add(order);
            amount += num(order, "payAmount");
        }
        if (r.str("companyName").isEmpty() || r.str("email").isEmpty()) {
            throw new Fail(CINT_CODE_FAIL, "请填写发票抬头和接收邮箱");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", mData.newId("ri"));
        for (String key : new String[]{"companyName", "companyType", "taxIdentity", "email", "project"}) {
            invoice.addProperty(key, r.str(key));
        }
        invoice.addProperty("amount", amount);
        invoice.addProperty("applyDate", now(StandInData.CSTR_TIME));
        invoice.addProperty("invoiceStatus", 0);
        invoice.addProperty("orderIds", r.str("orderId"));
        for (JsonObject order : orders) {
            order.addProperty("invoiceId", str(invoice, "id"));
        }
        user.list("reportInvoices").add(invoice);
        mData.addInvoiceTitle(user, r.str("companyType"), r.str("companyName"), r.str("taxIdentity"));
        return status(CINT_CODE_SUCESS, "申请开票成功");
    }

    //endregion

    //region 报告条件数据

    private JsonObject getSysData(Request r) {
        return param(list("CacheDataVo", mData.sysDataUnder(r.str("parentId"))), "version",
                str(mData.mSeed, "sysDataVersion"));
    }

    private JsonObject getHotData(Request r) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject hotData = mData.mSeed.getAsJsonObject("hotData");
        if (hotData.has(r.str("reportCode"))) {
            for (JsonElement id : hotData.getAsJsonArray(r.str("reportCode"))) {
                JsonObject item = mData.sysData(id.getAsString());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return list("HotDataVo", items);
    }

    /**
     * 按关键字(名称或所在律所)、省、市查找；参数 count 为总条数
     */
    private JsonObject search(Request r, String table, String key) {
        String keyword = r.str("keyword");
        String province = r.str("province").startsWith("全国") ? "" : r.str("province");
        List<JsonObject> items = filter(objects(mData.mSeed.getAsJsonArray(table)), i ->
                (keyword.isEmpty() || str(i, "name").contains(keyword) || str(i, "lawFirmName").contains(keyword))
                        && (province.isEmpty() || str(i, "province").equals(province))
                        && (r.str("city").isEmpty() || str(i, "city").equals(r.str("city"))));
        return param(list(key, r.page(items)), "count", String.valueOf(items.size()));
    }

    /**
     * 记下报告条件，返回报告key；报告页 report/create.html?key= 显示收到的条件
     */
    private JsonObject mainCondition(Request r) throws Fail {
        User user = r.user();
        String postData;
        try {
            postData = new String(Base64.getMimeDecoder().decode(r.str("postData")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(CINT_CODE_FAIL, "无法正确传递报告条件");
        }
        JsonObject condition = new JsonObject();
        condition.addProperty("userId", user.mId);
        condition.addProperty("t", r.str("t"));
        condition.addProperty("reportNo", r.str("reportNo"));
        condition.addProperty("rootId", r.str("rootId"));
        condition.addProperty("postData", postData);
        condition.addProperty("createTime", now(StandInData.CSTR_TIME));
        String key = mData.newId("K") + Long.toHexString(System.nanoTime());
        mData.mReportKeys.put(key, condition);
        JsonObject vo = new JsonObject();
        vo.addProperty("key", key);
        return entity("KeyVo", vo);
    }

    //endregion
}
