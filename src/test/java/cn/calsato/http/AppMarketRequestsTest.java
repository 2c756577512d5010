package cn.calsato.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.calsato.AppHost;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.ApplyInvoiceAppMarketApi;
import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.GetCodeAppMarketApi;
import cn.calsato.http.request.GetOrderListAppMarketApi;
import cn.calsato.vo.LoginResultVO;

import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.GsonUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests built as their callers build them, posted through EasyHttp as ApplicationSet configures it, as the
 * app-market server receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMarketRequestsTest {

    /**
     * One recorded request; form maps each decoded field name to its value, or to "" when the pair
     * has no '='.
     */
    private static final class Hit {
        String path;
        Headers headers;
        final Map<String, String> form = new HashMap<>();
    }

    /**
     * A lifecycle that is RESUMED from construction and never moves on, standing for an active
     * screen that owns the request.
     */
    private static final class Owner implements LifecycleOwner {
        private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

        Owner() {
            mRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return mRegistry;
        }
    }

    private final List<Hit> mHits = new ArrayList<>();
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        // The handler runs on the server's own threads, not the test thread, so adds to mHits are
        // synchronized.
        mServer.createContext("/", exchange -> {
            Hit hit = new Hit();
            hit.path = exchange.getRequestURI().getPath();
            hit.headers = exchange.getRequestHeaders();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // For example "phone=138&keyword=" gives phone → "138" and keyword → ""; an empty body
            // gives the single pair "" → "".
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                hit.form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            synchronized (mHits) {
                mHits.add(hit);
            }
            // The listener must receive this reply as HttpData in onSucceed, or post() fails on
            // the class check.
            byte[] reply = "{\"code\":0,\"description\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        mServer.start();
        // The device id must be in place before initApplicationSet, since post() expects "dev-7"
        // on every request.
        ApplicationSet.getInstance().setDevId("dev-7");
        ApplicationSet.getInstance().initApplicationSet();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, freeing the port for the next test's setUp.
        mServer.stop(0);
    }

    private Hit post(BaseAppMarketApi api) {
        // The count before sending marks where this request's hit will land, so earlier hits are
        // never checked again.
        int before = mHits.size();
        List<Object> answers = new ArrayList<>();
        EasyHttp.post(new Owner()).api(api).request(new OnHttpListener<HttpData<String>>() {
            @Override
            public void onSucceed(HttpData<String> result) {
                answers.add(result);
            }

            @Override
            public void onFail(Exception e) {
                answers.add(e);
            }
        });
        // idle(0) keeps running the looper while any OkHttp call is running, then waits about 150
        // ms of quiet, so the answer is delivered before the asserts. The new AppHost also clears
        // the static tab pages and disk cache config as it is built.
        new AppHost().idle(0);
        // Exactly one answer is required; a failure would add the Exception and fail the class
        // check on the next line.
        assertEquals(1, answers.size());
        assertEquals(HttpData.class, answers.get(0).getClass());
        assertEquals(before + 1, mHits.size());
        Hit hit = mHits.get(before);
        // Fields every request carries: the api's own cfg, device id and type, platform and
        // channel.
        expect(hit, "cfg", api.getCfg(), "devid", "dev-7", "devtype", "Android", "platform", "calsato",
                "channelName", "calsato_mi");
        assertEquals("dev-7", hit.headers.getFirst("devid"));
        assertEquals("Android", hit.headers.getFirst("devtype"));
        assertEquals("http://127.0.0.1:18080/", hit.headers.getFirst("referer"));
        return hit;
    }

    /**
     * pairs alternate name and value; the name is the assertion message, and a missing field is
     * read as null, so it fails unless the value expected is null.
     */
    private static void expect(Hit hit, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], pairs[i + 1], hit.form.get(pairs[i]));
        }
    }

    @Test
    public void callerFieldsReachTheServer() {
        GetCodeAppMarketApi code = new GetCodeAppMarketApi();
        code.setPhone("13800000001");
        code.setUseType(GetCodeAppMarketApi.CSTR_USETYPE_LOGOUT);
        Hit hit = post(code);
        assertEquals("/api/crud", hit.path);
        expect(hit, "phone", "13800000001", "useType", "logout");
        // Before any login no appsid header is sent.
        assertNull(hit.headers.getFirst("appsid"));

        ApplicationSet app = ApplicationSet.getInstance();
        // After this login the appsid header appears on requests, as the next two posts check.
        app.setLoginResult(GsonUtil.getGson().fromJson("{\"session\":{\"sessionId\":\"SID-1\",\"userId\":\"U1\"}}",
                LoginResultVO.class), false);
        GetOrderListAppMarketApi orders = new GetOrderListAppMarketApi();
        orders.setPageNo(2);
        // An empty keyword is still sent as "", while invoiceId, never set, is left out; pageSize
        // 20 is sent although the caller never sets it.
        orders.setKeyword("");
        orders.setOrderCategary("210909BBN1RFDN9P");
        orders.setInvoiceStatus("0");
        hit = post(orders);
        assertEquals("/api/parse", hit.path);
        expect(hit, "pageNo", "2", "pageSize", "20", "keyword", "", "orderCategary", "210909BBN1RFDN9P",
                "invoiceStatus", "0");
        assertFalse(hit.form.containsKey("invoiceId"));
        assertEquals(app.getAppMarketAppsid(), hit.headers.getFirst("appsid"));

        ApplyInvoiceAppMarketApi invoice = new ApplyInvoiceAppMarketApi();
        invoice.setAmount("128.00");
        invoice.setCompanyName("某某律师事务所");
        invoice.setCompanyType("企业");
        invoice.setOrderIds("O1,O2");
        invoice.setEmail("a@b.cn");
        invoice.setProject("信息服务费");
        invoice.setTaxIdentity("91110000X");
        invoice.setOrderCategary("210909BBN1RFDN9P");
        hit = post(invoice);
        expect(hit, "amount", "128.00", "companyName", "某某律师事务所", "companyType", "企业", "orderIds", "O1,O2",
                "email", "a@b.cn", "project", "信息服务费", "taxIdentity", "91110000X", "orderCategary", "210909BBN1RFDN9P");
        // The invoice request carries the same appsid header as the order list.
        assertEquals(app.getAppMarketAppsid(), hit.headers.getFirst("appsid"));
    }
}
