// Stand-in for the app's back-end servers: the in-memory state of both services, seeded from data.json beside this file.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class StandInData {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String CSTR_BASE = "http://127.0.0.1:18080/";
    static final String CSTR_DATE = "yyyy-MM-dd";
    static final String CSTR_TIME = "yyyy-MM-dd HH:mm:ss";
    //应用在应用市场的打开日志类型
    static final String CSTR_USETYPE_OPEN = "200702D4TTG6TH6W";

    private static final String CSTR_DATA_FILE = "data.json";
    private static final String CSTR_DATA_PATH = "stubs/server/standin/data.json";
    //应用市场会话 appsid 的3DES密钥，与应用相同
    private static final String CSTR_APPMARKET_DESKEY = "YOUR_3DES_SECRET_KEY_HERE";
    private static final int CINT_DESKEY_LENGTH = 24;
    //应用对象中不属于 AppInfoVO 的键
    private static final String[] CSTRS_APP_INNER_KEYS = {"hot", "catalogue", "scores", "relationAppIds",
            "appContent", "editRecommend", "preface", "extraContent"};

    final JsonObject mSeed;
    final List<JsonObject> mApps = new ArrayList<>();
    final List<JsonObject> mNews = new ArrayList<>();
    final List<JsonObject> mComments = new ArrayList<>();
    final Map<String, User> mUsers = new LinkedHashMap<>();
    //应用市场会话id -> 用户id
    final Map<String, String> mSessions = new LinkedHashMap<>();
    //报告服务会话id -> 用户id
    final Map<String, String> mReportSessions = new LinkedHashMap<>();
    //手机号 -> 可用的验证码(用过即失效)
    final Map<String, String> mCodes = new HashMap<>();
    //手机号 -> 最近发出的验证码
    final Map<String, String> mSentCodes = new HashMap<>();
    //修改手机号的校验串 -> 用户id
    final Map<String, String> mCheckCodes = new HashMap<>();
    final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
    final List<JsonObject> mInvoices = new ArrayList<>();
    //点赞："news:id"、"comment:id"、"score:id" -> 用户id -> 时间
    final Map<String, LinkedHashMap<String, String>> mLikes = new HashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    //报告key -> 生成报告时收到的条件
    final Map<String, JsonObject> mReportKeys = new HashMap<>();
    private final Random mRandom = new Random();
    private int mSerial;

    /**
     * 请求失败：code 与说明
     */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        final int mCode;

        Fail(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    static final class User {
        String mId;
        String mPhone;
        String mWxCode;
        //昵称、性别、头像、会员等资料及报告服务的各列表(与 data.json 中的用户相同)
        JsonObject mInfo;
        final Map<String, String[]> mPurchases = new LinkedHashMap<>();
        final Set<String> mFavorites = new LinkedHashSet<>();
        final Set<String> mAppViews = new LinkedHashSet<>();
        final Set<String> mNewsFavorites = new LinkedHashSet<>();
        final Set<String> mNewsShares = new LinkedHashSet<>();
        final Set<String> mNewsViews = new LinkedHashSet<>();
        JsonObject mActivity;
        boolean mWelfareJoined;

        JsonArray list(String name) {
            if (!mInfo.has(name) || !mInfo.get(name).isJsonArray()) {
                mInfo.add(name, new JsonArray());
            }
            return mInfo.getAsJsonArray(name);
        }
    }

    private StandInData(JsonObject seed) {
        mSeed = seed;
        for (JsonElement e : seed.getAsJsonArray("apps")) {
            mApps.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            mNews.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            mComments.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject info = e.getAsJsonObject();
            User user = new User();
            user.mId = str(info, "id");
            user.mPhone = str(info, "phone");
            user.mWxCode = info.has("wxCode") ? str(info, "wxCode") : null;
            user.mInfo = info;
            for (JsonElement p : user.list("purchases")) {
                JsonObject purchase = p.getAsJsonObject();
                user.mPurchases.put(str(purchase, "appId"), new String[]{str(purchase, "serviceBeginTimeStr"),
                        str(purchase, "serviceEndTimeStr")});
            }
            for (JsonElement f : user.list("favorites")) {
                user.mFavorites.add(f.getAsString());
            }
            initActivity(user);
            mUsers.put(user.mId, user);
        }
    }

    static StandInData load() {
        try (InputStream in = StandInData.class.getResourceAsStream(CSTR_DATA_FILE);
             Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                     : Files.newBufferedReader(Paths.get(System.getProperty("user.dir"), CSTR_DATA_PATH),
                     StandardCharsets.UTF_8)) {
            return new StandInData(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CSTR_DATA_PATH, e);
        }
    }

    //region 通用

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String value = str(o, key);
        return "true".equals(value) || "1".equals(value);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (!date.isEmpty()) {
                calendar.setTime(new SimpleDateFormat(date.length() > 10 ? CSTR_TIME : CSTR_DATE).parse(date));
            }
        } catch (java.text.ParseException e) {
            //无法解析时从今天算起
        }
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(date.length() > 10 ? CSTR_TIME : CSTR_DATE).format(calendar.getTime());
    }

    static JsonObject copy(JsonObject o, String... skipKeys) {
        JsonObject result = o.deepCopy();
        for (String key : skipKeys) {
            result.remove(key);
        }
        return result;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> result = new ArrayList<>();
        for (T item : all) {
            if (keep.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    static <T> List<T> slice(List<T> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /**
     * PageDataVO：{pageNo, pageSize, totalPage, count, result}
     */
    static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", Math.max(pageNo, 1));
        page.addProperty("pageSize", size);
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        page.addProperty("count", all.size());
        page.add("result", GSON.toJsonTree(slice(all, pageNo, size)));
        return page;
    }

    static <T> List<T> reversed(Set<T> set) {
        List<T> list = new ArrayList<>(set);
        Collections.reverse(list);
        return list;
    }

    /**
     * 加入有序集合的末尾(已有时移到末尾)
     */
    static void touch(Set<String> set, String value) {
        set.remove(value);
        set.add(value);
    }

    String newId(String prefix) {
        return prefix + String.format("%05d", ++mSerial);
    }

    String newCode() {
        return String.format("%06d", mRandom.nextInt(1000000));
    }

    //endregion

    //region 会话

    /**
     * 与应用相同的3DES-CBC加密：向量为当天 yyyyMMdd，结果为Base64
     */
    static String encode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key.getBytes())),
                    new IvParameterSpec(now("yyyyMMdd").getBytes()));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String legalKey(String key) {
        if (key.length() >= CINT_DESKEY_LENGTH) {
            return key.substring(0, CINT_DESKEY_LENGTH);
        }
        return key + "000000000000000000000000".substring(key.length());
    }

    /**
     * 应用市场会话：应用发来的 appsid 为会话id的密文，找出与之相符的会话
     */
    String sessionOfAppsid(String appsid) {
        if (appsid == null || appsid.isEmpty()) {
            return null;
        }
        for (String sessionId : mSessions.keySet()) {
            if (appsid.equals(encode(sessionId, CSTR_APPMARKET_DESKEY))) {
                return sessionId;
            }
        }
        return null;
    }

    /**
     * 报告服务会话：sessionId 参数为会话id的密文，密钥由请求序号和设备id得出
     */
    User userOfReportSid(String encrypted, String requestId, String devId) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        String key = legalKey(requestId + (devId == null ? "" : devId));
        for (Map.Entry<String, String> entry : mReportSessions.entrySet()) {
            if (encrypted.equals(encode(entry.getKey(), key))) {
                return mUsers.get(entry.getValue());
            }
        }
        return null;
    }

    String login(User user) {
        String sessionId = newId("S") + Long.toHexString(mRandom.nextLong());
        mSessions.put(sessionId, user.mId);
        return sessionId;
    }

    void logout(User user) {
        mSessions.values().removeIf(user.mId::equals);
        mReportSessions.values().removeIf(user.mId::equals);
    }

    //endregion

    //region 用户

    User userOfPhone(String phone) {
        for (User user : mUsers.values()) {
            if (user.mPhone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    User userOfWx(String wxCode) {
        for (User user : mUsers.values()) {
            if (wxCode != null && wxCode.equals(user.mWxCode)) {
                return user;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User user = new User();
        user.mId = newId("U2412N");
        user.mPhone = phone;
        user.mInfo = new JsonObject();
        user.mInfo.addProperty("nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.mInfo.addProperty("sex", -1);
        initActivity(user);
        mUsers.put(user.mId, user);
        return user;
    }

    private void initActivity(User user) {
        if (user.mInfo.has("activity") || mSeed.has("activity")) {
            user.mActivity = (user.mInfo.has("activity") ? user.mInfo : mSeed).getAsJsonObject("activity").deepCopy();
        }
    }

    static boolean isVip(User user) {
        return str(user.mInfo, "memberEndTime").compareTo(now(CSTR_TIME)) >= 0;
    }

    static boolean isFreeTime(User user) {
        String today = now(CSTR_DATE);
        String start = str(user.mActivity, "ftUserStartDate");
        String end = str(user.mActivity, "ftUserEndDate");
        return !start.isEmpty() && !end.isEmpty() && start.compareTo(today) <= 0 && end.compareTo(today) >= 0;
    }

    static boolean isExpired(String[] purchase) {
        return !purchase[1].isEmpty() && now(CSTR_DATE).compareTo(purchase[1]) > 0;
    }

    /**
     * 能否阅读应用：会员、活动免费期，或已购买且未到期
     */
    static boolean canRead(User user, JsonObject app) {
        if (user == null) {
            return false;
        }
        String[] purchase = user.mPurchases.get(str(app, "id"));
        return isVip(user) || isFreeTime(user) || (purchase != null && !isExpired(purchase));
    }

    int unreadCount(User user) {
        return filter(objects(user.list("messages")), m -> !bool(m, "read")).size();
    }

    /**
     * CalsatoUserInfoVO
     */
    JsonObject userInfo(User user, String sessionId) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", user.mId);
        vo.addProperty("oid", user.mId);
        vo.addProperty("phone", user.mPhone);
        for (String key : new String[]{"nickName", "avatar", "area", "memberName", "memberBuyTime", "memberEndTime"}) {
            if (user.mInfo.has(key)) {
                vo.addProperty(key, str(user.mInfo, key));
            }
        }
        int sex = (int) (user.mInfo.has("sex") ? num(user.mInfo, "sex") : -1);
        vo.addProperty("sex", sex);
        vo.addProperty("sexName", sex == 0 ? "男" : sex == 1 ? "女" : "");
        vo.addProperty("sessionId", sessionId);
        vo.addProperty("unreadCount", unreadCount(user));
        vo.addProperty("orderCount", filter(new ArrayList<>(mOrders.values()),
                o -> user.mId.equals(str(o, "userId")) && bool(o, "paid")).size());
        vo.addProperty("favorCount", user.mFavorites.size());
        vo.addProperty("appCount", filter(new ArrayList<>(user.mPurchases.values()), p -> !isExpired(p)).size());
        if (user.mWxCode != null) {
            vo.addProperty("deyiceweChatNumber", "wx_" + user.mId);
            vo.addProperty("deyicewx", "微信用户");
        }
        if (user.mActivity != null) {
            vo.add("activityinfo", user.mActivity.deepCopy());
        }
        vo.addProperty("freeCompareReport", (int) num(user.mInfo, "freeCompareReport"));
        vo.addProperty("commentNotReadCount", 0);
        vo.addProperty("likeNotReadCount", 0);
        vo.addProperty("newsFavorCount", user.mNewsFavorites.size());
        return vo;
    }

    //endregion

    //region 应用

    JsonObject app(String id) {
        for (JsonObject app : mApps) {
            if (str(app, "id").equals(id)) {
                return app;
            }
        }
        return null;
    }

    static boolean isFree(JsonObject app) {
        return num(app, "renewalPrice") <= 0 || num(app, "freeTerm") > 0;
    }

    /**
     * AppInfoVO，带用户的收藏与购买情况
     */
    JsonObject appInfo(JsonObject app, User user) {
        JsonObject vo = copy(app, CSTRS_APP_INNER_KEYS);
        String id = str(app, "id");
        vo.addProperty("oid", id);
        vo.addProperty("collectStatus", user != null && user.mFavorites.contains(id) ? "1" : "0");
        String[] purchase = user == null ? null : user.mPurchases.get(id);
        if (purchase != null) {
            vo.addProperty("serviceBeginTimeStr", purchase[0]);
            vo.addProperty("serviceEndTimeStr", purchase[1]);
        }
        return vo;
    }

    List<JsonObject> appInfos(List<JsonObject> apps, User user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject app : apps) {
            result.add(appInfo(app, user));
        }
        return result;
    }

    List<JsonObject> appsOfIds(Iterable<String> ids) {
        List<JsonObject> result = new ArrayList<>();
        for (String id : ids) {
            JsonObject app = app(id);
            if (app != null) {
                result.add(app);
            }
        }
        return result;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> result = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                result.add(e.getAsString());
            }
        }
        return result;
    }

    //endregion

    //region 资讯

    JsonObject news(String id) {
        for (JsonObject news : mNews) {
            if (str(news, "id").equals(id)) {
                return news;
            }
        }
        return null;
    }

    JsonObject comment(String id) {
        for (JsonObject comment : mComments) {
            if (str(comment, "id").equals(id)) {
                return comment;
            }
        }
        return null;
    }

    List<JsonObject> commentsOf(String newsId, String parentId) {
        return filter(mComments, c -> str(c, "newsId").equals(newsId) && str(c, "parentId").equals(parentId));
    }

    /**
     * NewsInfoVO
     */
    JsonObject newsInfo(JsonObject news) {
        JsonObject vo = copy(news, "content", "recAppIds", "newsType", "shareCount");
        vo.addProperty("oid", str(news, "id"));
        vo.addProperty("commentCount", commentsOf(str(news, "id"), "").size());
        vo.addProperty("likeCount", (int) num(news, "likeCount") + likes("news:" + str(news, "id")).size());
        return vo;
    }

    /**
     * NewsUserInfoVO：资讯的评论、点赞、转发数及用户的点赞、收藏状态
     */
    JsonObject newsUserInfo(JsonObject news, User user) {
        String id = str(news, "id");
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("commentCount", commentsOf(id, "").size());
        vo.addProperty("likeCount", (int) num(news, "likeCount") + likes("news:" + id).size());
        vo.addProperty("shareCount", (int) num(news, "shareCount"));
        vo.addProperty("likeFlag", user != null && likes("news:" + id).containsKey(user.mId));
        vo.addProperty("collectFlag", user != null && user.mNewsFavorites.contains(id));
        return vo;
    }

    /**
     * NewsCommentVO
     */
    JsonObject commentInfo(JsonObject comment, User user) {
        String id = str(comment, "id");
        JsonObject vo = new JsonObject();
        vo.addProperty("id", id);
        vo.addProperty("commentContent", str(comment, "commentContent"));
        vo.addProperty("commentTime", str(comment, "commentTime"));
        vo.addProperty("userName", commentUserName(comment));
        vo.addProperty("photo", commentUserPhoto(comment));
        vo.addProperty("commentCount", commentsOf(str(comment, "newsId"), id).size());
        vo.addProperty("likeCount", (int) num(comment, "likeCount") + likes("comment:" + id).size());
        vo.addProperty("likeFlag", user != null && likes("comment:" + id).containsKey(user.mId));
        return vo;
    }

    String commentUserName(JsonObject comment) {
        User author = mUsers.get(str(comment, "userId"));
        return author == null ? str(comment, "userName") : str(author.mInfo, "nickName");
    }

    String commentUserPhoto(JsonObject comment) {
        User author = mUsers.get(str(comment, "userId"));
        return author == null ? str(comment, "photo") : str(author.mInfo, "avatar");
    }

    LinkedHashMap<String, String> likes(String key) {
        return mLikes.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    void like(String key, User user, boolean on) {
        if (on) {
            likes(key).put(user.mId, now(CSTR_TIME));
        } else {
            likes(key).remove(user.mId);
        }
    }

    //endregion

    //region 报告数据

    /**
     * 字典树中 parentId 的全部下级(按层级展开的扁平列表)
     */
    List<JsonObject> sysDataUnder(String parentId) {
        List<JsonObject> all = objects(mSeed.getAsJsonArray("sysData"));
        List<JsonObject> result = new ArrayList<>();
        List<String> parents = new ArrayList<>(Collections.singletonList(parentId));
        while (!parents.isEmpty()) {
            String parent = parents.remove(0);
            for (JsonObject item : all) {
                if (str(item, "parentId").equals(parent)) {
                    result.add(item);
                    parents.add(str(item, "id"));
                }
            }
        }
        return result;
    }

    JsonObject sysData(String id) {
        for (JsonObject item : objects(mSeed.getAsJsonArray("sysData"))) {
            if (str(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 开票抬头历史：同类型同名的抬头只保留一条
     */
    void addInvoiceTitle(User user, String companyType, String companyName, String taxIdentity) {
        for (JsonObject title : objects(user.list("invoiceTitles"))) {
            if (str(title, "companyType").equals(companyType) && str(title, "companyName").equals(companyName)) {
                title.addProperty("taxIdentity", taxIdentity);
                return;
            }
        }
        JsonObject title = new JsonObject();
        title.addProperty("id", newId("it"));
        title.addProperty("companyType", companyType);
        title.addProperty("companyName", companyName);
        title.addProperty("taxIdentity", taxIdentity);
        user.list("invoiceTitles").add(title);
    }

    //endregion
}
