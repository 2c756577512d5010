// Stand-in for the app's back-end servers: the app-market service (form POSTs dispatched by cfg, replies {code, description, result}).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.StandInData.Fail;
import standin.StandInData.User;

import static standin.StandInData.GSON;
import static standin.StandInData.copy;
import static standin.StandInData.filter;
import static standin.StandInData.num;
import static standin.StandInData.now;
import static standin.StandInData.objects;
import static standin.StandInData.str;

final class AppMarketService {
    static final int CINT_CODE_SUCESS = 0;
    static final int CINT_CODE_FAIL = 1;
    static final int CINT_CODE_NOT_FOUND_OBJECT = -3;
    static final int CINT_CODE_TOKEN_INVALID = -4;
    static final String CSTR_TOKEN_INVALID = "登录信息已失效，请重新登录";

    private static final String CSTR_CFG_PREFIX = "com.dorroza.";
    private static final String CSTR_USER = "wbsttools.web.parse.dto.AppUserDTO@";
    private static final String CSTR_LAM = "lam.web.parse.dto.";
    private static final String CSTR_ORDERCATEGARY_MEMBER = "210909BBN1RFDN9P";
    private static final String CSTR_ORDERCATEGARY_KNOWLEDGE = "210909BBR1C0TF80";
    private static final String CSTR_USETYPE_CHECKNEW = "checkNewPhone";
    //订单中不属于 OrderInfoVO 的键
    private static final String[] CSTRS_ORDER_INNER_KEYS = {"userId", "category", "mId", "paid", "applied",
            "invoiceId", "effective", "term"};
    private static final String[] CSTRS_INVOICE_INNER_KEYS = {"userId", "category"};

    private final StandInData mData;
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final List<Map<String, String>> mReceived = new ArrayList<>();

    interface Handler {
        Object handle(Request request) throws Fail;
    }


    static final class Request {
        final Map<String, String> mForm;
        String mSessionId;
        User mUser;
        String mDescription = "操作成功";

        Request(Map<String, String> form) {
            mForm = form;
        }

        String str(String key) {
            String value = mForm.get(key);
            return value == null ? "" : value.trim();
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
                throw new Fail(CINT_CODE_TOKEN_INVALID, CSTR_TOKEN_INVALID);
            }
            return mUser;
        }

        JsonObject page(List<JsonObject> all) {
            return StandInData.page(all, num("pageNo", 1), num("pageSize", 20));
        }
    }

    AppMarketService(StandInData data) {
        mData = data;
        on("sysadmin.web.parse.dto.SystemDataDto@getVersion", r -> str(mData.mSeed, "dictVersion"));
        on("wbsttools.web.parse.dto.DataItemDsoDTO@listAll", r -> filter(objects(mData.mSeed.getAsJsonArray("appTypes")),
                d -> r.str("parentId").isEmpty() || r.str("parentId").equals(str(d, "parentId"))));
        on(CSTR_LAM + "LamUserDto@getCalsatoAppVer", r -> mData.mSeed.getAsJsonObject("appVersion"));
        on(CSTR_LAM + "LamHomeRecommendDto@list", r -> r.page(objects(mData.mSeed.getAsJsonArray("homeRecommends"))));
        on(CSTR_LAM + "LamHotRecommendDto@getHotAppList", r -> r.page(mData.appInfos(
                filter(mData.mApps, a -> StandInData.bool(a, "hot")), r.mUser)));
        on(CSTR_LAM + "LamNewsDto@getNewsList", this::getNewsList);
        on(CSTR_LAM + "LamAppRegisterDto@getKnowledgeAppListV2", this::getKnowledgeAppList);
        on(CSTR_LAM + "LamHotSearchDto@getKeyList", r -> mData.mSeed.getAsJsonArray("hotKeys"));
        on("analyse.web.parse.dto.AnalyseDataCollectDto@saveBuriedPointData", r -> "");
        on(CSTR_LAM + "LamAppUseLogDto@userUseApp", this::userUseApp);

        on(CSTR_USER + "getCode", this::getCode);
        on(CSTR_USER + "login", this::login);
        on(CSTR_USER + "logout", this::logout);
        on(CSTR_USER + "checkOldPhone", this::checkOldPhone);
        on(CSTR_USER + "modifyPhone", this::modifyPhone);
        on(CSTR_USER + "unsubscribe", this::unsubscribe);
        on(CSTR_LAM + "LamUserDto@getUserInfo", r -> mData.userInfo(r.user(), r.mSessionId));
        on(CSTR_LAM + "LamUserDto@userBindWx", this::userBindWx);
        on(CSTR_LAM + "LamUserDto@userUnBindWx", this::userUnBindWx);
        on(CSTR_LAM + "LamUserDto@changeUserInfo", this::changeUserInfo);

        on(CSTR_LAM + "LamAppRegisterDto@getAppList", this::getAppList);
        on(CSTR_LAM + "LamAppRegisterDto@getAppDetail", this::getAppDetail);
        on(CSTR_LAM + "LamAppRegisterDto@getAppCatalogue", r -> objects(app(r.str("appId")).getAsJsonArray("catalogue")));
        on(CSTR_LAM + "LamAppRegisterDto@getAppViewHistoryList", r -> r.page(mData.appInfos(
                mData.appsOfIds(StandInData.reversed(r.user().mAppViews)), r.mUser)));
        on(CSTR_LAM + "LamUserMycollectDto@addFavor", r -> favor(r, true));
        on(CSTR_LAM + "LamUserMycollectDto@cancelFavor", r -> favor(r, false));
        on(CSTR_LAM + "LamUserMycollectDto@getFavorList", r -> r.page(mData.appInfos(
                mData.appsOfIds(StandInData.reversed(r.user().mFavorites)), r.mUser)));
        on(CSTR_LAM + "LamAppGradeDto@list", this::listScores);
        on(CSTR_LAM + "LamAppGradeDto@insert", this::insertScore);
        on(CSTR_LAM + "LamAppGradeDto@update", this::likeScore);

        on(CSTR_LAM + "LamOrderManageDto@createOrder", this::createOrder);
        on(CSTR_LAM + "LamOrderManageDto@createVipOrder", this::createVipOrder);
        on(CSTR_LAM + "LamOrderManageDto@getAliPayInfo", this::getAliPayInfo);
        on(CSTR_LAM + "LamOrderManageDto@getPayInfo", this::getPayInfo);
        on(CSTR_LAM + "LamOrderManageDto@checkOrder", this::checkOrder);
        on(CSTR_LAM + "LamOrderManageDto@checkVipOrder", this::checkVipOrder);
        on(CSTR_LAM + "LamOrderManageDto@getUserApplist", r -> r.page(mData.appInfos(
                mData.appsOfIds(r.user().mPurchases.keySet()), r.mUser)));
        on(CSTR_LAM + "LamOrderManageDto@getOrderList", this::getOrderList);
        on(CSTR_LAM + "LamOrderManageDto@getInvoiceList", this::getInvoiceList);
        on(CSTR_LAM + "LamOrderManageDto@applyInvoice", this::applyInvoice);
        on(CSTR_LAM + "LamVipPriceDto@list", r -> r.page(objects(mData.mSeed.getAsJsonArray("memberPrices"))));

        on(CSTR_LAM + "LamNewsDto@getNewsDetail", this::getNewsDetail);
        on(CSTR_LAM + "LamNewsCommentDto@insertComment", this::insertComment);
        on(CSTR_LAM + "LamNewsCommentDto@userNewsInfo", r -> mData.newsUserInfo(news(r.str("id")), r.mUser));
        on(CSTR_LAM + "LamNewsCommentDto@saveNewsComment", this::saveNewsComment);
        on(CSTR_LAM + "LamNewsCommentDto@list", this::listComments);
        on(CSTR_LAM + "LamNewsCommentDto@userCommentList", this::userCommentList);
        on(CSTR_LAM + "LamNewsCommentDto@userLikeList", this::userLikeList);
        on(CSTR_LAM + "LamNewsCommentDto@userCommentOperList", this::userCommentOperList);
        on(CSTR_LAM + "LamUserDto@getMessageList", this::getMessageList);

        on(CSTR_LAM + "LamUserDto@ftShare", this::ftShare);
        on(CSTR_LAM + "LamUserDto@ftActivityInfo", this::ftActivityInfo);
    }

    private void on(String cfg, Handler handler) {
        mHandlers.put(CSTR_CFG_PREFIX + cfg, handler);
    }

    /**
     * 处理一个请求，返回 {code, description, result}
     *
     * @param appsid 报文头(自动登录时为表单)中的会话密文
     */
    String handle(Map<String, String> form, String appsid) {
        mReceived.add(form);
        Request request = new Request(form);
        request.mSessionId = mData.sessionOfAppsid(appsid);
        request.mUser = request.mSessionId == null ? null : mData.mUsers.get(mData.mSessions.get(request.mSessionId));
        JsonObject reply = new JsonObject();
        Handler handler = mHandlers.get(request.str("cfg"));
        try {
            if (handler == null) {
                throw new Fail(CINT_CODE_FAIL, "未找到处理方法:" + request.str("cfg"));
            }
            //带了已失效的会话：除账户(登录、验证码、退出)请求外都要求重新登录
            if (request.mUser == null && appsid != null && !appsid.isEmpty()
                    && !request.str("cfg").startsWith(CSTR_CFG_PREFIX + CSTR_USER)) {
                throw new Fail(CINT_CODE_TOKEN_INVALID, CSTR_TOKEN_INVALID);
            }
            Object result = handler.handle(request);
            reply.addProperty("code", CINT_CODE_SUCESS);
            reply.addProperty("description", request.mDescription);
            reply.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        } catch (Fail fail) {
            reply.addProperty("code", fail.mCode);
            reply.addProperty("description", fail.getMessage());
        }
        return GSON.toJson(reply);
    }

    List<Map<String, String>> received(String cfg) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> form : mReceived) {
            if ((CSTR_CFG_PREFIX + cfg).equals(form.get("cfg"))) {
                result.add(form);
            }
        }
        return result;
    }

    private JsonObject app(String id) throws Fail {
        JsonObject app = mData.app(id);
        if (app == null) {
            throw new Fail(CINT_CODE_FAIL, "应用不存在");
        }
        return app;
    }

    private JsonObject news(String id) throws Fail {
        JsonObject news = mData.news(id);
        if (news == null) {
            throw new Fail(CINT_CODE_FAIL, "资讯不存在");
        }
        return news;
    }

    private void checkCode(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(mData.mCodes.get(phone))) {
            throw new Fail(CINT_CODE_FAIL, "验证码错误或已失效");
        }
        mData.mCodes.remove(phone);
    }

    //region 首页、知识

    private Object getNewsList(Request r) {
        String keyword = r.str("keyword");
        List<JsonObject> list = filter(mData.mNews, n -> (r.str("newsType").isEmpty() || r.str("newsType").equals(str(n, "newsType")))
                && (keyword.isEmpty() || str(n, "newsTitle").contains(keyword) || str(n, "intro").contains(keyword)));
        list.sort("1".equals(r.str("hot")) ? Comparator.comparingDouble((JsonObject n) -> -num(n, "viewCount"))
                : Comparator.comparing((JsonObject n) -> str(n, "releaseTimeStr")).reversed());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject news : list) {
            result.add(mData.newsInfo(news));
        }
        return r.page(result);
    }

    /**
     * 全部应用，同一分类的排在一起(按分类首次出现的顺序)
     */
    private Object getKnowledgeAppList(Request r) {
        List<String> classes = new ArrayList<>();
        for (JsonObject app : mData.mApps) {
            if (!classes.contains(str(app, "appClass"))) {
                classes.add(str(app, "appClass"));
            }
        }
        List<JsonObject> apps = new ArrayList<>(mData.mApps);
        apps.sort(Comparator.comparingInt((JsonObject a) -> classes.indexOf(str(a, "appClass"))));
        return mData.appInfos(apps, r.mUser);
    }

    private Object userUseApp(Request r) {
        JsonObject app = mData.app(r.str("bussinessid"));
        if (app != null && StandInData.CSTR_USETYPE_OPEN.equals(r.str("usetype"))) {
            app.addProperty("userDownloadNumber", (int) num(app, "userDownloadNumber") + 1);
        }
        return "";
    }

    //endregion

    //region 账户

    private Object getCode(Request r) throws Fail {
        String phone = r.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(CINT_CODE_FAIL, "请输入正确的手机号码");
        }
        User owner = mData.userOfPhone(phone);
        if (CSTR_USETYPE_CHECKNEW.equals(r.str("useType")) && owner != null) {
            throw new Fail(CINT_CODE_FAIL, "该手机号已被其他账户使用");
        }
        String code = mData.newCode();
        mData.mCodes.put(phone, code);
        mData.mSentCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        r.mDescription = "验证码已发送，请注意查收";
        return "";
    }

    private Object login(Request r) throws Fail {
        String phone = r.str("phone");
        User user;
        switch (r.str("accountType")) {
            case "mobile":
                checkCode(phone, r.str("code"));
                user = mData.userOfPhone(phone);
                if (user == null) {
                    user = mData.newUser(phone);
                }
                break;
            case "autologin":
                String sessionId = mData.sessionOfAppsid(r.str("appsid"));
                user = sessionId == null ? null : mData.mUsers.get(mData.mSessions.get(sessionId));
                if (user == null || !user.mPhone.equals(phone)) {
                    throw new Fail(CINT_CODE_FAIL, "自动登录失败，请重新登录");
                }
                break;
            case "wechat":
                if (phone.isEmpty()) {
                    user = mData.userOfWx(r.str("wxCode"));
                    if (user == null) {
                        throw new Fail(CINT_CODE_NOT_FOUND_OBJECT, "该微信账号未绑定手机号");
                    }
                } else {
                    checkCode(phone, r.str("code"));
                    user = mData.userOfPhone(phone);
                    if (user == null) {
                        user = mData.newUser(phone);
                    }
                    user.mWxCode = r.str("wxCode");
                }
                break;
            default:
                throw new Fail(CINT_CODE_FAIL, "不支持的登录方式");
        }
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", mData.login(user));
        session.addProperty("userId", user.mId);
        JsonObject result = new JsonObject();
        result.add("session", session);
        r.mDescription = "登录成功";
        return result;
    }

    private Object logout(Request r) {
        if (r.mUser != null) {
            mData.logout(r.mUser);
        }
        r.mDescription = "已退出登录";
        return "";
    }

    private Object checkOldPhone(Request r) throws Fail {
        User user = r.user();
        if (!user.mPhone.equals(r.str("phone"))) {
            throw new Fail(CINT_CODE_FAIL, "原手机号不正确");
        }
        if (r.mForm.containsKey("code")) {
            checkCode(user.mPhone, r.str("code"));
        } else if (StandInData.bool(user.mInfo, "unsafeEnv")) {
            //无验证码时按操作环境判断：该账户的环境存在风险，须用原手机号验证码
            throw new Fail(CINT_CODE_FAIL, "当前操作环境存在风险，请通过原手机号验证");
        }
        String checkCode = UUID.randomUUID().toString();
        mData.mCheckCodes.put(checkCode, user.mId);
        JsonObject result = new JsonObject();
        result.addProperty("checkCode", checkCode);
        return result;
    }

    private Object modifyPhone(Request r) throws Fail {
        User user = r.user();
        String phone = r.str("phone");
        if (!user.mId.equals(mData.mCheckCodes.get(r.str("checkCode")))) {
            throw new Fail(CINT_CODE_FAIL, "请先验证原手机号");
        }
        if (mData.userOfPhone(phone) != null) {
            throw new Fail(CINT_CODE_FAIL, "该手机号已被其他账户使用");
        }
        checkCode(phone, r.str("code"));
        mData.mCheckCodes.remove(r.str("checkCode"));
        user.mPhone = phone;
        r.mDescription = "修改手机号成功";
        return mData.userInfo(user, r.mSessionId);
    }

    private Object unsubscribe(Request r) throws Fail {
        User user = r.user();
        checkCode(user.mPhone, r.str("code"));
        mData.logout(user);
        mData.mUsers.remove(user.mId);
        r.mDescription = "账户注销成功";
        return "";
    }

    private Object userBindWx(Request r) throws Fail {
        User user = r.user();
        String wxCode = r.str("wxCode");
        User other = mData.userOfWx(wxCode);
        if (wxCode.isEmpty() || (other != null && other != user)) {
            throw new Fail(CINT_CODE_FAIL, "该微信账号已绑定其他手机号");
        }
        user.mWxCode = wxCode;
        r.mDescription = "绑定成功";
        return mData.userInfo(user, r.mSessionId);
    }

    private Object userUnBindWx(Request r) throws Fail {
        User user = r.user();
        user.mWxCode = null;
        r.mDescription = "解绑成功";
        return mData.userInfo(user, r.mSessionId);
    }

    private Object changeUserInfo(Request r) throws Fail {
        User user = r.user();
        if (r.str("nickName").isEmpty()) {
            throw new Fail(CINT_CODE_FAIL, "昵称不能为空");
        }
        user.mInfo.addProperty("nickName", r.str("nickName"));
        user.mInfo.addProperty("sex", r.num("sex", -1));
        r.mDescription = "个人信息修改成功";
        return mData.userInfo(user, r.mSessionId);
    }

    //endregion

    //region 应用

    /**
     * appClass：1 免费，2 最新，3 畅销，4 热门推荐，其他为应用的分类
     */
    private Object getAppList(Request r) {
        String appType = r.str("appType");
        String appClass = r.str("appClass");
        String keyword = r.str("keyword");
        List<JsonObject> apps = filter(mData.mApps, a -> (appType.isEmpty() || appType.equals(str(a, "appType")))
                && (keyword.isEmpty() || str(a, "appName").contains(keyword) || str(a, "appBrief").contains(keyword))
                && ("1".equals(appClass) ? StandInData.isFree(a) : "4".equals(appClass) ? StandInData.bool(a, "hot")
                : appClass.isEmpty() || "2".equals(appClass) || "3".equals(appClass) || appClass.equals(str(a, "appClass"))));
        if ("2".equals(appClass)) {
            apps.sort(Comparator.comparing((JsonObject a) -> str(a, "releaseTimeStr")).reversed());
        } else if ("3".equals(appClass)) {
            apps.sort(Comparator.comparingDouble((JsonObject a) -> -num(a, "userDownloadNumber")));
        }
        return r.page(mData.appInfos(apps, r.mUser));
    }

    private Object getAppDetail(Request r) throws Fail {
        JsonObject app = app(r.str("id"));
        if (r.mUser != null) {
            StandInData.touch(r.mUser.mAppViews, str(app, "id"));
        }
        JsonObject vo = mData.appInfo(app, r.mUser);
        for (String key : new String[]{"appContent", "editRecommend", "preface", "extraContent"}) {
            if (app.has(key)) {
                vo.add(key, app.get(key));
            }
        }
        List<JsonObject> scores = objects(app.getAsJsonArray("scores"));
        double total = 0;
        for (JsonObject score : scores) {
            total += num(score, "score");
        }
        vo.addProperty("averageScore", scores.isEmpty() ? 0 : total / scores.size());
        vo.addProperty("scorersNumber", scores.size());
        vo.addProperty("catalogueNum", app.getAsJsonArray("catalogue").size());
        vo.add("relationApp", GSON.toJsonTree(mData.appInfos(mData.appsOfIds(StandInData.strings(app, "relationAppIds")), r.mUser)));
        return vo;
    }

    private Object favor(Request r, boolean add) throws Fail {
        User user = r.user();
        JsonObject app = app(r.str("id"));
        String id = str(app, "id");
        if (add ? user.mFavorites.add(id) : user.mFavorites.remove(id)) {
            app.addProperty("userCollectNumber", (int) num(app, "userCollectNumber") + (add ? 1 : -1));
        }
        r.mDescription = add ? "收藏成功" : "已取消收藏";
        return "";
    }

    private Object listScores(Request r) throws Fail {
        List<JsonObject> scores = objects(app(r.str("id")).getAsJsonArray("scores"));
        scores.sort(Comparator.comparing((JsonObject s) -> str(s, "scoreTime")).reversed());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject score : scores) {
            JsonObject vo = copy(score, "userId");
            String key = "score:" + str(score, "id");
            User author = mData.mUsers.get(str(score, "userId"));
            if (author != null) {
                vo.addProperty("userName", str(author.mInfo, "nickName"));
                vo.addProperty("photo", str(author.mInfo, "avatar"));
            }
            vo.addProperty("likeCount", (int) num(score, "likeCount") + mData.likes(key).size());
            vo.addProperty("likeFlag", r.mUser != null && mData.likes(key).containsKey(r.mUser.mId));
            result.add(vo);
        }
        return r.page(result);
    }

    /**
     * 每个用户对一个应用只保留一条评分，再次评分时替换
     */
    private Object insertScore(Request r) throws Fail {
        User user = r.user();
        JsonArray scores = app(r.str("id")).getAsJsonArray("scores");
        int value = r.num("score", 0);
        if (value < 1 || value > 10) {
            throw new Fail(CINT_CODE_FAIL, "请进行评分");
        }
        if (r.str("scoreContent").isEmpty()) {
            throw new Fail(CINT_CODE_FAIL, "请输入评论内容");
        }
        for (JsonObject old : objects(scores)) {
            if (user.mId.equals(str(old, "userId"))) {
                scores.remove(old);
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("id", mData.newId("s"));
        score.addProperty("userId", user.mId);
        score.addProperty("score", value);
        score.addProperty("scoreContent", r.str("scoreContent"));
        score.addProperty("scoreTime", now(StandInData.CSTR_TIME));
        score.addProperty("likeCount", 0);
        scores.add(score);
        r.mDescription = "评分发表成功";
        return null;
    }

    /**
     * opertype：应用在未点赞时发 0(点赞)，已点赞时发 1(取消点赞)
     */
    private Object likeScore(Request r) throws Fail {
        User user = r.user();
        if (StandInData.find(app(r.str("id")).getAsJsonArray("scores"), r.str("scoreId")) == null) {
            throw new Fail(CINT_CODE_FAIL, "评分不存在");
        }
        mData.like("score:" + r.str("scoreId"), user, r.num("opertype", 0) == 0);
        return null;
    }

    //endregion

    //region 订单、发票

    private JsonObject newOrder(User user, String category, double price) {
        JsonObject order = new JsonObject();
        order.addProperty("id", mData.newId("o"));
        order.addProperty("orderNo", (CSTR_ORDERCATEGARY_MEMBER.equals(category) ? "VO" : "AO")
                + now("yyyyMMddHHmmss") + mData.newId(""));
        order.addProperty("userId", user.mId);
        order.addProperty("category", category);
        order.addProperty("orderPrice", price);
        order.addProperty("price", price);
        order.addProperty("orderStatusName", "待支付");
        order.addProperty("payment", price <= 0 ? "免费" : "");
        order.addProperty("payTimeStr", "");
        order.addProperty("paid", false);
        mData.mOrders.put(str(order, "orderNo"), order);
        return order;
    }

    private JsonObject order(Request r) throws Fail {
        JsonObject order = mData.mOrders.get(r.str("orderNo"));
        if (order == null || !r.user().mId.equals(str(order, "userId"))) {
            throw new Fail(CINT_CODE_FAIL, "订单不存在");
        }
        return order;
    }

    private static JsonObject orderInfo(JsonObject order) {
        return copy(order, CSTRS_ORDER_INNER_KEYS);
    }

    /**
     * 单个应用的订单：免费应用价格为0；购买期限为免费期(首次)或续费期限，期限为负数时长期有效
     */
    private Object createOrder(Request r) throws Fail {
        User user = r.user();
        JsonObject app = app(r.str("appId"));
        String[] purchase = user.mPurchases.get(str(app, "id"));
        if (purchase != null && !StandInData.isExpired(purchase)) {
            throw new Fail(CINT_CODE_FAIL, "您已购买该应用，无需重复购买");
        }
        boolean freeTerm = purchase == null && num(app, "freeTerm") > 0;
        double price = freeTerm || num(app, "renewalPrice") <= 0 ? 0 : num(app, "renewalPrice");
        int term = freeTerm ? (int) num(app, "freeTerm") : (int) num(app, "renewalTerm");
        JsonObject order = newOrder(user, CSTR_ORDERCATEGARY_KNOWLEDGE, price);
        for (String key : new String[]{"appName", "appIcon", "appTypeName"}) {
            order.addProperty(key, str(app, key));
        }
        order.addProperty("appId", str(app, "id"));
        order.addProperty("term", term);
        order.addProperty("renewOrder", purchase != null);
        order.addProperty("serviceBeginTimeStr", now(StandInData.CSTR_DATE));
        order.addProperty("serviceEndTimeStr", term < 0 ? "" : StandInData.addDays(now(StandInData.CSTR_DATE), term));
        return orderInfo(order);
    }

    private Object createVipOrder(Request r) throws Fail {
        User user = r.user();
        JsonObject member = StandInData.find(mData.mSeed.getAsJsonArray("memberPrices"), r.str("mId"));
        if (member == null) {
            throw new Fail(CINT_CODE_FAIL, "会员类别不存在");
        }
        JsonObject order = newOrder(user, CSTR_ORDERCATEGARY_MEMBER, num(member, "price"));
        order.addProperty("memberName", str(member, "memberName"));
        order.addProperty("appName", str(member, "memberName"));
        order.addProperty("mId", str(member, "id"));
        order.addProperty("effective", (int) num(member, "effective"));
        return orderInfo(order);
    }

    private Object getAliPayInfo(Request r) throws Fail {
        JsonObject order = unpaidOrder(r);
        order.addProperty("payment", "支付宝");
        JsonObject result = new JsonObject();
        // The order string here carries no signature, unlike the signed string that Alipay's app
        // payment needs from a server.
        result.addProperty("sign", "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                + str(order, "orderNo") + "\",\"total_amount\":\"" + str(order, "orderPrice") + "\"}");
        return result;
    }

    private Object getPayInfo(Request r) throws Fail {
        JsonObject order = unpaidOrder(r);
        order.addProperty("payment", "微信支付");
        JsonObject result = new JsonObject();
        // Partner id, prepay id and sign are fixed or built locally here, whereas WeChat Pay needs
        // a prepay id issued by WeChat and a real signature.
        result.addProperty("partnerId", "standin");
        result.addProperty("prepayId", "wx" + str(order, "orderNo"));
        result.addProperty("nonceStr", mData.newCode());
        result.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.addProperty("sign", "standin");
        return result;
    }

    private JsonObject unpaidOrder(Request r) throws Fail {
        JsonObject order = order(r);
        if (StandInData.bool(order, "paid")) {
            throw new Fail(CINT_CODE_FAIL, "订单已支付");
        }
        return order;
    }

    /**
     * 订单已付款(由计费服务标记)或价格为0时生效一次，未付款的订单不生效
     */
    private JsonObject payedOrder(Request r) throws Fail {
        JsonObject order = order(r);
        if (!StandInData.bool(order, "paid") && num(order, "orderPrice") > 0) {
            throw new Fail(CINT_CODE_FAIL, "订单尚未支付");
        }
        if (!StandInData.bool(order, "paid")) {
            order.addProperty("paid", true);
            order.addProperty("payTimeStr", now(StandInData.CSTR_TIME));
        }
        order.addProperty("orderStatusName", "已支付");
        return order;
    }

    private Object checkOrder(Request r) throws Fail {
        JsonObject order = payedOrder(r);
        if (!StandInData.bool(order, "applied")) {
            order.addProperty("applied", true);
            int term = (int) num(order, "term");
            String begin = now(StandInData.CSTR_DATE);
            String end = term < 0 ? "" : StandInData.addDays(begin, term);
            order.addProperty("serviceBeginTimeStr", begin);
            order.addProperty("serviceEndTimeStr", end);
            r.mUser.mPurchases.put(str(order, "appId"), new String[]{begin, end});
        }
        r.mDescription = "支付成功";
        return orderInfo(order);
    }

    private Object checkVipOrder(Request r) throws Fail {
        JsonObject order = payedOrder(r);
        User user = r.mUser;
        if (!StandInData.bool(order, "applied")) {
            order.addProperty("applied", true);
            String end = StandInData.isVip(user) ? StandInData.str(user.mInfo, "memberEndTime") : now(StandInData.CSTR_TIME);
            user.mInfo.addProperty("memberEndTime", StandInData.addDays(end, (int) num(order, "effective")));
            user.mInfo.addProperty("memberBuyTime", now(StandInData.CSTR_TIME));
            user.mInfo.addProperty("memberName", str(order, "memberName"));
        }
        r.mDescription = "支付成功";
        return mData.userInfo(user, r.mSessionId);
    }

    /**
     * 订单类别为空时为单篇服务(知识)订单；invoiceStatus "0" 为可开票(已付款、金额大于0、未开票)
     */
    private Object getOrderList(Request r) throws Fail {
        User user = r.user();
        String category = r.str("orderCategary").isEmpty() ? CSTR_ORDERCATEGARY_KNOWLEDGE : r.str("orderCategary");
        String keyword = r.str("keyword");
        List<JsonObject> orders = filter(new ArrayList<>(mData.mOrders.values()), o -> user.mId.equals(str(o, "userId"))
                && category.equals(str(o, "category"))
                && (keyword.isEmpty() || str(o, "appName").contains(keyword) || str(o, "memberName").contains(keyword))
                && (!"0".equals(r.str("invoiceStatus")) || (StandInData.bool(o, "paid") && num(o, "orderPrice") > 0
                && str(o, "invoiceId").isEmpty()))
                && (r.str("invoiceId").isEmpty() || r.str("invoiceId").equals(str(o, "invoiceId"))));
        Collections.reverse(orders);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) {
            result.add(orderInfo(order));
        }
        return r.page(result);
    }

    private Object getInvoiceList(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> invoices = filter(mData.mInvoices, i -> user.mId.equals(str(i, "userId"))
                && (r.str("orderCategary").isEmpty() || r.str("orderCategary").equals(str(i, "category"))));
        Collections.reverse(invoices);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject invoice : invoices) {
            result.add(copy(invoice, CSTRS_INVOICE_INNER_KEYS));
        }
        return r.page(result);
    }

    private Object applyInvoice(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> orders = new ArrayList<>();
        double amount = 0;
        for (String orderNo : r.str("orderIds").split(",")) {
            JsonObject order = orderById(orderNo.trim());
            if (order == null || !user.mId.equals(str(order, "userId")) || !StandInData.bool(order, "paid")
                    || !str(order, "invoiceId").isEmpty()) {
                throw new Fail(CINT_CODE_FAIL, "订单不存在或不可开票");
            }
            orders.add(order);
            amount += num(order, "orderPrice");
        }
        if (r.str("companyName").isEmpty() || r.str("email").isEmpty()) {
            throw new Fail(CINT_CODE_FAIL, "请填写发票抬头和接收邮箱");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", mData.newId("i"));
        invoice.addProperty("userId", user.mId);
        invoice.addProperty("category", str(orders.get(0), "category"));
        for (String key : new String[]{"companyName", "companyType", "taxIdentity", "email", "project"}) {
            invoice.addProperty(key, r.str(key));
        }
        invoice.addProperty("amount", amount);
        invoice.addProperty("applyDate", now(StandInData.CSTR_TIME));
        invoice.addProperty("invoiceStatus", 0);
        invoice.addProperty("orderIds", r.str("orderIds"));
        for (JsonObject order : orders) {
            order.addProperty("invoiceId", str(invoice, "id"));
        }
        mData.mInvoices.add(invoice);
        mData.addInvoiceTitle(user, r.str("companyType"), r.str("companyName"), r.str("taxIdentity"));
        r.mDescription = "申请开票成功";
        return copy(invoice, CSTRS_INVOICE_INNER_KEYS);
    }

    /**
     * 开票时订单以 id 标识(OrderInfoVO 的 oid 即 id)，也接受订单号
     */
    private JsonObject orderById(String id) {
        for (JsonObject order : mData.mOrders.values()) {
            if (str(order, "id").equals(id) || str(order, "orderNo").equals(id)) {
                return order;
            }
        }
        return null;
    }

    //endregion

    //region 资讯

    private Object getNewsDetail(Request r) throws Fail {
        JsonObject news = news(r.str("id"));
        JsonObject vo = mData.newsInfo(news);
        vo.addProperty("content", str(news, "content"));
        vo.add("recAppList", GSON.toJsonTree(mData.appInfos(mData.appsOfIds(StandInData.strings(news, "recAppIds")), r.mUser)));
        return vo;
    }

    /**
     * opertype：0 收藏，1 取消收藏，2 点赞，3 取消点赞，4 转发，5 浏览，6 评论点赞，7 取消评论点赞
     */
    private Object insertComment(Request r) throws Fail {
        User user = r.user();
        JsonObject news = news(r.str("id"));
        String id = str(news, "id");
        switch (r.num("opertype", -1)) {
            case 0:
                StandInData.touch(user.mNewsFavorites, id);
                break;
            case 1:
                user.mNewsFavorites.remove(id);
                break;
            case 2:
            case 3:
                mData.like("news:" + id, user, r.num("opertype", -1) == 2);
                break;
            case 4:
                news.addProperty("shareCount", (int) num(news, "shareCount") + 1);
                StandInData.touch(user.mNewsShares, id);
                break;
            case 5:
                news.addProperty("viewCount", (int) num(news, "viewCount") + 1);
                StandInData.touch(user.mNewsViews, id);
                break;
            case 6:
            case 7:
                if (mData.comment(r.str("commontId")) == null) {
                    throw new Fail(CINT_CODE_FAIL, "评论不存在");
                }
                mData.like("comment:" + r.str("commontId"), user, r.num("opertype", -1) == 6);
                break;
            default:
                throw new Fail(CINT_CODE_FAIL, "不支持的操作类型");
        }
        return mData.newsUserInfo(news, user);
    }

    private Object saveNewsComment(Request r) throws Fail {
        User user = r.user();
        JsonObject news = news(r.str("id"));
        if (r.str("commentsContent").isEmpty()) {
            throw new Fail(CINT_CODE_FAIL, "请输入评论内容");
        }
        if (!r.str("commontId").isEmpty() && mData.comment(r.str("commontId")) == null) {
            throw new Fail(CINT_CODE_FAIL, "评论不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", mData.newId("cm"));
        comment.addProperty("newsId", str(news, "id"));
        comment.addProperty("parentId", r.str("commontId"));
        comment.addProperty("userId", user.mId);
        comment.addProperty("commentContent", r.str("commentsContent"));
        comment.addProperty("commentTime", now(StandInData.CSTR_TIME));
        comment.addProperty("likeCount", 0);
        mData.mComments.add(comment);
        r.mDescription = "评论发表成功";
        return mData.commentInfo(comment, user);
    }

    private Object listComments(Request r) throws Fail {
        List<JsonObject> comments = mData.commentsOf(str(news(r.str("id")), "id"), r.str("commontId"));
        Comparator<JsonObject> byTime = Comparator.comparing((JsonObject c) -> str(c, "commentTime"));
        comments.sort(r.num("sortType", 0) == 1 ? byTime : byTime.reversed());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : comments) {
            result.add(mData.commentInfo(comment, r.mUser));
        }
        return r.page(result);
    }

    /**
     * NewsOperMsgInfoVO：评论及其所回复的评论
     */
    private JsonObject operMsg(JsonObject comment, User user) {
        JsonObject news = mData.news(str(comment, "newsId"));
        JsonObject vo = new JsonObject();
        vo.addProperty("id", str(comment, "id"));
        vo.addProperty("newsId", str(news, "id"));
        vo.addProperty("newsPhoto", str(news, "newsImg"));
        vo.addProperty("newsTitle", str(news, "newsTitle"));
        JsonObject newsInfo = mData.newsInfo(news);
        vo.addProperty("newsCommentCount", (int) num(newsInfo, "commentCount"));
        vo.addProperty("newsLikeCount", (int) num(newsInfo, "likeCount"));
        addComment(vo, "comment", comment, user);
        JsonObject parent = mData.comment(str(comment, "parentId"));
        if (parent != null) {
            addComment(vo, "beComment", parent, user);
        }
        return vo;
    }

    private void addComment(JsonObject vo, String prefix, JsonObject comment, User user) {
        JsonObject info = mData.commentInfo(comment, user);
        vo.addProperty(prefix + "Id", str(info, "id"));
        vo.addProperty(prefix + "Content", str(info, "commentContent"));
        vo.addProperty(prefix + "Time", str(info, "commentTime"));
        vo.addProperty(prefix + "UserPhoto", str(info, "photo"));
        vo.addProperty(prefix + "UserName", str(info, "userName"));
        vo.addProperty(prefix + "Count", (int) num(info, "commentCount"));
        vo.addProperty(prefix + "LikeCount", (int) num(info, "likeCount"));
        vo.addProperty(prefix + "LikeFlag", str(info, "likeFlag"));
    }

    /**
     * 用户发表的评论，新的在前
     */
    private Object userCommentList(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : filter(mData.mComments, c -> user.mId.equals(str(c, "userId")))) {
            result.add(0, operMsg(comment, user));
        }
        return r.page(result);
    }

    /**
     * 用户点赞过的评论，新的在前
     */
    private Object userLikeList(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : mData.mComments) {
            String likeTime = mData.likes("comment:" + str(comment, "id")).get(user.mId);
            if (likeTime != null) {
                JsonObject vo = operMsg(comment, user);
                vo.addProperty("likeId", str(comment, "id") + user.mId);
                vo.addProperty("likeTime", likeTime);
                vo.addProperty("likeUserPhoto", str(user.mInfo, "avatar"));
                vo.addProperty("likeUserName", str(user.mInfo, "nickName"));
                result.add(vo);
            }
        }
        result.sort(Comparator.comparing((JsonObject v) -> str(v, "likeTime")).reversed());
        return r.page(result);
    }

    /**
     * opertype：0 收藏，4 转发，5 浏览；返回资讯列表，新的在前
     */
    private Object userCommentOperList(Request r) throws Fail {
        User user = r.user();
        int opertype = r.num("opertype", -1);
        List<String> ids = StandInData.reversed(opertype == 0 ? user.mNewsFavorites
                : opertype == 4 ? user.mNewsShares : user.mNewsViews);
        List<JsonObject> result = new ArrayList<>();
        for (String id : ids) {
            result.add(mData.newsInfo(mData.news(id)));
        }
        return r.page(result);
    }

    /**
     * 用户消息(UserMessageVO)，新的在前；取第一页时全部标为已读
     */
    private Object getMessageList(Request r) throws Fail {
        User user = r.user();
        List<JsonObject> messages = objects(user.list("messages"));
        messages.sort(Comparator.comparing((JsonObject m) -> str(m, "releaseTimeStr")).reversed());
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject message : messages) {
            result.add(copy(message, "read"));
        }
        JsonObject page = r.page(result);
        if (r.num("pageNo", 1) <= 1) {
            for (JsonObject message : messages) {
                message.addProperty("read", true);
            }
        }
        return page;
    }

    //endregion

    //region 活动

    /**
     * 试用活动分享：活动期内首次参加得到免费期，以后每次分享延长，最多 ftShareMaxCount 次
     */
    private Object ftShare(Request r) throws Fail {
        User user = r.user();
        JsonObject act = user.mActivity;
        String today = now(StandInData.CSTR_DATE);
        if (act == null || str(act, "ftStartDate").compareTo(today) > 0 || str(act, "ftEndDate").compareTo(today) < 0
                || str(act, "ftShareEndDate").compareTo(today) < 0) {
            throw new Fail(CINT_CODE_FAIL, "活动已结束");
        }
        if (str(act, "ftUserStartDate").isEmpty()) {
            act.addProperty("ftUserStartDate", today);
            act.addProperty("ftUserEndDate", StandInData.addDays(today, (int) num(act, "ftFirstAddDay")));
        } else if (num(act, "shareCount") < num(act, "ftShareMaxCount")) {
            act.addProperty("shareCount", (int) num(act, "shareCount") + 1);
            act.addProperty("ftUserEndDate", StandInData.addDays(str(act, "ftUserEndDate"), (int) num(act, "ftShareAddDay")));
        } else {
            throw new Fail(CINT_CODE_FAIL, "分享次数已达上限");
        }
        return mData.userInfo(user, r.mSessionId);
    }

    /**
     * 邀请活动：每个用户只登记一次参加
     */
    private Object ftActivityInfo(Request r) throws Fail {
        User user = r.user();
        if (user.mWelfareJoined) {
            r.mDescription = "您已领取过活动奖励";
            return null;
        }
        user.mWelfareJoined = true;
        r.mDescription = "已参加活动(" + r.str("joinInfo") + ")";
        return mData.userInfo(user, r.mSessionId);
    }

    //endregion

    //region 测试用

    /**
     * 计费服务的回调：标记订单已付款，之后 checkOrder/checkVipOrder 才会生效
     */
    boolean markOrderPaid(String orderNo) {
        JsonObject order = mData.mOrders.get(orderNo);
        if (order == null) {
            return false;
        }
        order.addProperty("paid", true);
        order.addProperty("payTimeStr", now(StandInData.CSTR_TIME));
        if (str(order, "payment").isEmpty()) {
            order.addProperty("payment", "在线支付");
        }
        return true;
    }

    //endregion
}
