// Stand-in for the app's back-end servers: the app-market and report services, their pages and files, on 127.0.0.1:18080.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import standin.StandInData.User;

import static standin.StandInData.str;

/**
 * 应用的两个后台服务(应用市场、报告服务)的替身，在本机 18080 端口上提供接口、网页和文件。
 * 每次 start 都从 data.json 重新建立数据，测试之间互不影响。
 */
public final class StandInServer {
    public static final int CINT_PORT = 18080;

    private static final String CSTR_HOST = "127.0.0.1";
    private static final String CSTR_MEDIA_JSON = "application/json; charset=utf-8";
    private static final String CSTR_MEDIA_HTML = "text/html; charset=utf-8";
    private static final String CSTR_MEDIA_PNG = "image/png";
    private static final String[] CSTRS_APPH5_PREFIXES = {"/apph5/", "/tools/", "/exam/", "/lawbook/"};
    //固定内容的网页：路径 -> {标题, 内容}
    private static final Map<String, String[]> CMAP_STATIC_PAGES = new LinkedHashMap<>();

    static {
        CMAP_STATIC_PAGES.put("/h5/privacy.html", new String[]{"用户隐私政策",
                "我们仅收集提供服务所必需的信息(设备标识、手机号)，用于登录、购买与内容服务，不会向第三方出售您的个人信息。"});
        CMAP_STATIC_PAGES.put("/h5/intro.html", new String[]{"应用简介", "为法律人提供知识应用、法律资讯与数据报告服务。"});
        CMAP_STATIC_PAGES.put("/h5/userguide.html", new String[]{"使用指南",
                "首页浏览推荐与资讯；工具页使用法律工具与报告；知识页阅读与购买知识应用；我的页面管理订单、发票与会员。"});
        CMAP_STATIC_PAGES.put("/h5/logout_notice.html", new String[]{"注销须知",
                "账户注销后，您的个人资料、已购应用与订单记录将无法恢复，请谨慎操作。"});
        CMAP_STATIC_PAGES.put("/calsato/h5/feedback.html", new String[]{"意见反馈", "请将您的意见与建议告诉我们，我们会尽快处理。"});
        CMAP_STATIC_PAGES.put("/calsato/h5/contactus.html", new String[]{"联系我们", "客服热线：400-000-0000（工作日 9:00-18:00）"});
        CMAP_STATIC_PAGES.put("/calsato/h5/help.html", new String[]{"帮助中心", "常见问题：如何购买应用、如何开具发票、如何生成报告。"});
        CMAP_STATIC_PAGES.put("/calsato/h5/invoice_intro.html", new String[]{"开票说明",
                "已支付的订单可申请电子发票，发票将发送至您填写的邮箱。"});
        CMAP_STATIC_PAGES.put("/act/ft/detail.html", new String[]{"免费试用活动", "活动期间参加即可获得免费试用期，分享可延长试用期。"});
        CMAP_STATIC_PAGES.put("/act/ft/share.html", new String[]{"分享延长试用", "每次分享可延长试用天数，次数有上限。"});
        CMAP_STATIC_PAGES.put("/act/invite/register.html", new String[]{"邀请注册", "扫码下载应用并注册。"});
        CMAP_STATIC_PAGES.put("/act/invite/rule.html", new String[]{"邀请规则", "邀请好友注册，双方均可获得活动奖励。"});
        CMAP_STATIC_PAGES.put("/act/welfare/rule.html", new String[]{"活动规则", "分享活动图片到微信、朋友圈或钉钉即可参加活动。"});
    }

    private final StandInData mData;
    private final AppMarketService mAppMarket;
    private final ReportService mReport;
    private HttpServer mHttp;
    private ExecutorService mExecutor;

    private StandInServer(StandInData data) {
        mData = data;
        mAppMarket = new AppMarketService(data);
        mReport = new ReportService(data);
    }

    /**
     * 以 data.json 的数据启动服务
     */
    public static StandInServer start() {
        StandInServer server = new StandInServer(StandInData.load());
        server.mExecutor = Executors.newFixedThreadPool(4);
        try {
            server.mHttp = HttpServer.create(new InetSocketAddress(CSTR_HOST, CINT_PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot listen on " + CSTR_HOST + ":" + CINT_PORT, e);
        }
        server.mHttp.createContext("/", server::serve);
        server.mHttp.setExecutor(server.mExecutor);
        server.mHttp.start();
        return server;
    }

    public void stop() {
        mHttp.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * 代替计费服务标记订单已付款(订单默认一直未付款)
     *
     * @return 订单不存在时为 false
     */
    public boolean markOrderPaid(String orderNo) {
        synchronized (mData) {
            return mAppMarket.markOrderPaid(orderNo);
        }
    }

    /**
     * 最近发给该手机号的短信验证码，没有时为 null
     */
    public String lastCode(String phone) {
        synchronized (mData) {
            return mData.mSentCodes.get(phone);
        }
    }

    /**
     * 代替发布新版本：getCalsatoAppVer 此后答复该版本号，updateMode 1 为强制更新
     */
    public void setAppVersion(String editionNo, int updateMode) {
        synchronized (mData) {
            mData.mSeed.getAsJsonObject("appVersion").addProperty("editionNo", editionNo);
            mData.mSeed.getAsJsonObject("appVersion").addProperty("updateMode", updateMode);
        }
    }

    /**
     * 应用市场收到的该 cfg 的请求表单，按收到的先后
     */
    public List<Map<String, String>> received(String cfg) {
        synchronized (mData) {
            return new ArrayList<>(mAppMarket.received(cfg));
        }
    }

    /**
     * 使全部登录会话失效(之后需要登录的请求返回 -4)
     */
    public void expireSessions() {
        synchronized (mData) {
            mData.mSessions.clear();
            mData.mReportSessions.clear();
        }
    }

    /**
     * 使报告服务的会话失效(应用市场会话仍有效，之后报告请求返回 -4)
     */
    public void expireReportSessions() {
        synchronized (mData) {
            mData.mReportSessions.clear();
        }
    }

    //region 请求分发

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (mData) {
                if ("POST".equals(exchange.getRequestMethod())) {
                    post(exchange, path, body);
                } else {
                    get(exchange, path, query);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, CSTR_MEDIA_HTML, ("服务器错误：" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void post(HttpExchange exchange, String path, byte[] body) throws IOException {
        String headerSid = exchange.getRequestHeaders().getFirst("appsid");
        switch (path) {
            case "/api/parse":
            case "/api/crud": {
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                String appsid = headerSid != null ? headerSid : form.get("appsid");
                replyText(exchange, CSTR_MEDIA_JSON, mAppMarket.handle(form, appsid));
                break;
            }
            case "/calsato/json":
                replyText(exchange, CSTR_MEDIA_JSON, mReport.handle(parseForm(new String(body, StandardCharsets.UTF_8)).get("request")));
                break;
            case "/file/upload":
                replyText(exchange, CSTR_MEDIA_JSON, upload(exchange.getRequestHeaders().getFirst("Content-Type"), body, headerSid));
                break;
            default:
                reply(exchange, 404, CSTR_MEDIA_HTML, new byte[0]);
        }
    }

    private void get(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.endsWith("/file/image") || path.startsWith("/static/") || path.endsWith(".jpg") || path.endsWith(".png")) {
            byte[] file = mData.mFiles.get(query.getOrDefault("oid", ""));
            reply(exchange, 200, CSTR_MEDIA_PNG, file != null ? file : image(path + query.getOrDefault("oid", "")));
            return;
        }
        if (path.startsWith("/calsato/apk/") && path.endsWith(".apk")) {
            // The reply carries the Android package MIME type, but its body is only the UTF-8 text
            // "APK " followed by the request path, for example "APK /calsato/apk/app.apk". A real
            // APK is a ZIP archive, so a client that tries to install or unpack this download will
            // fail.
            reply(exchange, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.endsWith("/file/download")) {
            byte[] file = mData.mFiles.get(query.getOrDefault("oid", ""));
            reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        String html = page(path, query);
        if (html == null) {
            reply(exchange, 404, CSTR_MEDIA_HTML, html("页面不存在", "<p>" + esc(path) + "</p>").getBytes(StandardCharsets.UTF_8));
        } else {
            replyText(exchange, CSTR_MEDIA_HTML, html);
        }
    }

    private static void replyText(HttpExchange exchange, String type, String text) throws IOException {
        reply(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int index = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(index < 0 ? pair : pair.substring(0, index), "UTF-8"),
                        index < 0 ? "" : URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                //无法解码的字段忽略
            }
        }
        return form;
    }

    //endregion

    //region 文件

    /**
     * 头像上传：multipart 的文件字段 data，返回 {code, msg, AttachmentVO:{imageFileUrl}}(按报告服务的格式读取)
     */
    private String upload(String contentType, byte[] body, String appsid) {
        JsonObject reply = new JsonObject();
        String sessionId = mData.sessionOfAppsid(appsid);
        User user = sessionId == null ? null : mData.mUsers.get(mData.mSessions.get(sessionId));
        byte[] file = multipartFile(contentType, body, "data");
        if (user == null || file == null) {
            reply.addProperty("code", user == null ? AppMarketService.CINT_CODE_TOKEN_INVALID : AppMarketService.CINT_CODE_FAIL);
            reply.addProperty("msg", user == null ? AppMarketService.CSTR_TOKEN_INVALID : "没有收到上传的文件");
            return StandInData.GSON.toJson(reply);
        }
        String oid = mData.newId("f");
        mData.mFiles.put(oid, file);
        String url = StandInData.CSTR_BASE + "file/image?oid=" + oid;
        user.mInfo.addProperty("avatar", url);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("id", oid);
        attachment.addProperty("imageFileUrl", url);
        reply.addProperty("code", AppMarketService.CINT_CODE_SUCESS);
        reply.addProperty("msg", "上传成功");
        reply.add("AttachmentVO", attachment);
        return StandInData.GSON.toJson(reply);
    }

    private static byte[] multipartFile(String contentType, byte[] body, String field) {
        int index = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (index < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(index + "boundary=".length()).replace("\"", "").trim();
        //ISO-8859-1 逐字节对应，便于按文本查找后取回原始字节
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"" + field + "\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        return end < 0 ? null : text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * 占位图片：按名称得出颜色的纯色PNG
     */
    private static byte[] image(String name) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int color = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    //endregion

    //region 网页

    private String page(String path, Map<String, String> query) {
        String[] fixed = CMAP_STATIC_PAGES.get(path);
        if (fixed != null) {
            return html(fixed[0], "<p>" + esc(fixed[1]) + "</p>");
        }
        switch (path) {
            case "/h5/verinfo_android.html": {
                JsonObject ver = mData.mSeed.getAsJsonObject("appVersion");
                return html("版本信息", "<p>当前版本：V" + esc(query.getOrDefault("ver", "")) + "</p><p>最新版本：V"
                        + esc(str(ver, "editionNo")) + "</p><p>" + esc(str(ver, "updateInfo")).replace("\n", "<br>") + "</p>");
            }
            case "/h5/appshare.html": {
                JsonObject app = mData.app(query.getOrDefault("id", ""));
                return app == null ? null : html(str(app, "appName"), "<p>" + esc(str(app, "appBrief")) + "</p><p>"
                        + esc(str(app, "appTypeName")) + " · " + priceText(app) + "</p>");
            }
            case "/h5/news/detail.html":
            case "/h5/news/share.html": {
                JsonObject news = mData.news(query.getOrDefault("id", ""));
                if (news == null) {
                    return null;
                }
                JsonObject info = mData.newsUserInfo(news, null);
                return html(str(news, "newsTitle"), "<p>" + esc(str(news, "newsSource")) + " " + esc(str(news, "releaseTimeStr"))
                        + "</p>" + str(news, "content") + "<p>评论 " + str(info, "commentCount") + " · 点赞 "
                        + str(info, "likeCount") + " · 转发 " + str(info, "shareCount") + "</p>");
            }
            case "/calsato/report/create.html":
                return reportPage(mData.mReportKeys.get(query.getOrDefault("key", "")));
            case "/calsato/report/detail.html":
            case "/calsato/report/fulltext.html":
                return reportRecordPage("reportCollects", "userReportInfoId", query.getOrDefault("id", ""), "reportName");
            case "/calsato/report/order.html":
                return reportRecordPage("reportOrders", "id", query.getOrDefault("oid", ""), "orderName");
            case "/calsato/report/compare_lawyer.html":
            case "/calsato/report/compare_lawfirm.html":
                return html(path.contains("lawyer") ? "律师对比报告" : "律所对比报告", list(query.getOrDefault("users", "").split("::")));
            default:
                for (String prefix : CSTRS_APPH5_PREFIXES) {
                    if (path.startsWith(prefix)) {
                        return appPage(path, query);
                    }
                }
                return null;
        }
    }

    private static String priceText(JsonObject app) {
        double price = StandInData.num(app, "renewalPrice");
        if (price <= 0) {
            return "免费";
        }
        int freeTerm = (int) StandInData.num(app, "freeTerm");
        return (freeTerm > 0 ? "免费试用" + freeTerm + "天，之后" : "") + String.format("¥%.2f", price);
    }

    /**
     * 报告页：显示生成报告时 mainCondition 收到的条件
     */
    private String reportPage(JsonObject condition) {
        if (condition == null) {
            return html("报告不存在", "<p>报告不存在或已过期</p>");
        }
        StringBuilder body = new StringBuilder();
        body.append("<p>报告类型：").append(esc(reportTypeName(str(condition, "t")))).append("</p>")
                .append("<p>报告编号：").append(esc(str(condition, "reportNo"))).append("</p>");
        if (!str(condition, "rootId").isEmpty()) {
            body.append("<p>分类：").append(esc(str(condition, "rootId"))).append("</p>");
        }
        try {
            JsonObject post = com.google.gson.JsonParser.parseString(str(condition, "postData")).getAsJsonObject();
            body.append("<p>关键字：").append(esc(str(post, "keyword"))).append("</p><p>报告条件：</p><ul>");
            if (post.has("selectValues") && post.get("selectValues").isJsonArray()) {
                for (JsonElement value : post.getAsJsonArray("selectValues")) {
                    StringBuilder line = new StringBuilder();
                    for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                        line.append(line.length() == 0 ? "" : "，").append(conditionName(entry.getKey())).append("：")
                                .append(entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString());
                    }
                    body.append("<li>").append(esc(line.toString())).append("</li>");
                }
            }
            body.append("</ul>");
        } catch (JsonParseException | IllegalStateException e) {
            body.append("<p>报告条件：").append(esc(str(condition, "postData"))).append("</p>");
        }
        body.append("<p>生成时间：").append(esc(str(condition, "createTime"))).append("</p>");
        return html(reportTypeName(str(condition, "t")) + "报告", body.toString());
    }

    private static String reportTypeName(String t) {
        switch (t) {
            case "T":
                return "找律师";
            case "J":
                return "诉讼策略";
            case "S":
                return "鉴定机构";
            case "Y":
                return "罪刑预测";
            case "D":
                return "涉诉调查";
            default:
                return t;
        }
    }

    private static String conditionName(String key) {
        switch (key) {
            case "Name":
                return "名称";
            case "Org":
                return "所在机构";
            case "Sex":
                return "性别";
            case "BirthDay":
                return "出生年月";
            default:
                return key;
        }
    }

    /**
     * 用户的报告记录(收藏的报告、报告订单)对应的报告全文页
     */
    private String reportRecordPage(String listName, String idKey, String id, String nameKey) {
        for (User user : mData.mUsers.values()) {
            for (JsonObject record : StandInData.objects(user.list(listName))) {
                if (str(record, idKey).equals(id)) {
                    return html(str(record, nameKey), "<p>" + esc(str(record, nameKey)) + "</p><p>报告全文</p>");
                }
            }
        }
        return html("报告不存在", "<p>报告不存在</p>");
    }

    /**
     * 应用的H5页：地址带 appsid 的用户能阅读该应用时显示内容，否则提示购买
     */
    private String appPage(String path, Map<String, String> query) {
        JsonObject app = null;
        for (JsonObject item : mData.mApps) {
            String address = str(item, "addressH5");
            if (str(item, "appIdentify").equals(query.get("appIdentify"))
                    || (!address.isEmpty() && path.startsWith(address.substring(StandInData.CSTR_BASE.length() - 1,
                    address.lastIndexOf('/') + 1)))) {
                app = item;
                break;
            }
        }
        if (app == null) {
            return html("应用", "<p>" + esc(path) + "</p>");
        }
        String sessionId = mData.sessionOfAppsid(query.get("appsid"));
        User user = sessionId == null ? null : mData.mUsers.get(mData.mSessions.get(sessionId));
        if (StandInData.num(app, "renewalPrice") > 0 && !StandInData.canRead(user, app)) {
            return html(str(app, "appName"), "<p>您尚未购买该应用或服务已到期，请在应用详情页购买后阅读。</p>");
        }
        String title = str(app, "appName");
        String itemId = query.containsKey("actItemId") ? query.get("actItemId") : query.getOrDefault("id", "");
        for (JsonObject item : StandInData.objects(app.getAsJsonArray("catalogue"))) {
            if (!itemId.isEmpty() && (itemId.equals(str(item, "actId")) || itemId.equals(str(item, "caseAndLawId")))) {
                return html(str(item, "catalogueName"), "<p>" + esc(title) + "</p><p>" + esc(str(item, "catalogueName")) + " 正文</p>");
            }
        }
        return html(title, "<p>" + esc(str(app, "appBrief")) + "</p>" + list(StandInData.objects(app.getAsJsonArray("catalogue"))
                .stream().map(c -> str(c, "catalogueName")).toArray(String[]::new)));
    }

    private static String list(String[] items) {
        StringBuilder ul = new StringBuilder("<ul>");
        for (String item : items) {
            if (!item.isEmpty()) {
                ul.append("<li>").append(esc(item)).append("</li>");
            }
        }
        return ul.append("</ul>").toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body
                + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    //endregion
}
