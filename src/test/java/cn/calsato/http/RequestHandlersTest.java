/*
 * Feeds hand-built OkHttp responses to the two IRequestHandler implementations and checks what a
 * request listener would end up with. Each check goes through run, which calls requestSucceed and,
 * if that throws, passes the exception to requestFail, so a failing reply is judged by the
 * exception requestFail returns. The tests cover parsed paged data, an expired session (code -4)
 * that also posts re-login events on RxBus, other non-zero codes, an empty body, a non-2xx status
 * and a socket timeout. The market handler is always asked for the paged order type and the
 * calsato handler for String.
 */
package cn.calsato.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.calsato.R;
import cn.calsato.http.model.CalsatoRequestHandler;
import cn.calsato.http.model.LawAppMarketRequestHandler;
import cn.calsato.vo.OrderInfoVO;
import cn.calsato.vo.PageDataVO;

import com.dorroza.lawlib.http.model.HttpData;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The two request handlers as EasyHttp drives them: requestSucceed on a reply, requestFail on what it throws.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlersTest {

    /**
     * Gson captures the full generic type only through an anonymous TypeToken subclass; a plain
     * class literal would lose the PageDataVO and OrderInfoVO arguments the market handler needs
     * to build typed results.
     */
    private static final Type CTYPE_ORDER_PAGE = new TypeToken<HttpData<PageDataVO<OrderInfoVO>>>() {
    }.getType();

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final IRequestHandler mMarket = new LawAppMarketRequestHandler(mApp);
    private final IRequestHandler mCalsato = new CalsatoRequestHandler(mApp);
    /**
     * Simple class names of every RxBus event onRelogin receives; only expiredSessionPostsRelogin
     * registers this instance, so the list stays empty in the other tests.
     */
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Listens on both re-login tags; the expired-session test expects two events in all after both
     * handlers have seen code -4, without checking which tag each came on.
     */
    @Subscribe(tags = {@Tag("tokenexcetion"), @Tag("deyicelogin")})
    public void onRelogin(Object event) {
        mEvents.add(event.getClass().getSimpleName());
    }

    private static Response reply(int code, String body) {
        // OkHttp's Response.Builder needs a request, protocol, code and message before build, so
        // fixed ones are supplied and only the status code and JSON body vary between checks.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:18080/api/parse").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    /** What the listener receives: the handler's result, or requestFail's exception for what it threw. */
    private static Object run(IRequestHandler handler, Response response, Type type) {
        try {
            return handler.requestSucceed(null, response, type);
        } catch (Exception e) {
            return handler.requestFail(null, e);
        }
    }

    @Test
    public void successGivesPagedDataAndReportText() {
        HttpData<PageDataVO<OrderInfoVO>> data = cast(run(mMarket, reply(200, "{\"code\":0,\"description\":\"ok\","
                + "\"result\":{\"pageNo\":2,\"totalPage\":3,\"result\":[{\"orderNo\":\"A1\"}]}}"), CTYPE_ORDER_PAGE));
        // With pageNo 2, totalPage 3 and one order in the body, the page is not empty and keeps
        // its paging fields and the order number as sent.
        assertFalse(PageDataVO.isEmptyList(data.getResult()));
        assertEquals(2, data.getResult().getPageNo());
        assertEquals(3, data.getResult().getTotalPage());
        assertEquals("A1", data.getResult().getResult().get(0).getOrderNo());
        // A result whose array is empty counts as an empty list even though the page object itself
        // is present.
        HttpData<PageDataVO<OrderInfoVO>> empty = cast(run(mMarket,
                reply(200, "{\"code\":0,\"result\":{\"pageNo\":1,\"totalPage\":0,\"result\":[]}}"), CTYPE_ORDER_PAGE));
        assertTrue(PageDataVO.isEmptyList(empty.getResult()));
        // A body with code 0 and no result field at all still parses, giving an HttpData that
        // isEmptyResult reports as empty.
        HttpData<PageDataVO<OrderInfoVO>> none = cast(run(mMarket, reply(200, "{\"code\":0}"), CTYPE_ORDER_PAGE));
        assertTrue(HttpData.isEmptyResult(none));

        // The calsato handler asked for String returns the raw body text unchanged, fields such as
        // msg and UserVO included.
        String text = "{\"code\":0,\"msg\":\"\",\"UserVO\":{\"sessionId\":\"S\"}}";
        assertEquals(text, run(mCalsato, reply(200, text), String.class));
    }

    @Test
    public void expiredSessionPostsRelogin() {
        // RxBus is a process-wide singleton, so the test registers itself only here and
        // unregisters in finally, keeping a failed assertion from leaving this instance
        // subscribed.
        RxBus.get().register(this);
        try {
            Object market = run(mMarket, reply(200, "{\"code\":-4,\"description\":\"登录已失效\"}"), CTYPE_ORDER_PAGE);
            Object calsato = run(mCalsato, reply(200, "{\"code\":-4,\"msg\":\"x\"}"), String.class);
            // Runs the tasks queued on the main looper so any events posted there reach onRelogin
            // before mEvents is counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(market instanceof TokenException);
            // The market handler keeps the server's description as the message, while the calsato
            // handler ignores msg "x" and uses the http_account_calsato_error string instead.
            assertEquals("登录已失效", ((Exception) market).getMessage());
            assertTrue(calsato instanceof TokenException);
            assertEquals(mApp.getString(R.string.http_account_calsato_error), ((Exception) calsato).getMessage());
            assertEquals(2, mEvents.size());
        } finally {
            RxBus.get().unregister(this);
        }
    }

    @Test
    public void failureCodeCarriesServerMessage() {
        Object market = run(mMarket, reply(200, "{\"code\":1,\"description\":\"余额不足\"}"), CTYPE_ORDER_PAGE);
        // Code 1 becomes a ResultException whose message is the server description and whose data
        // is the parsed HttpData, still carrying code 1.
        assertTrue(market instanceof ResultException);
        assertEquals("余额不足", ((Exception) market).getMessage());
        assertEquals(1, ((HttpData<?>) ((ResultException) market).getData()).getCode());
        // A description starting with 未找到处理方法 (no handler method found) is replaced by the fixed
        // text 服务器功能上线中, yet the parsed HttpData is still attached as data.
        Object missing = run(mMarket, reply(200, "{\"code\":1,\"description\":\"未找到处理方法:x@y\"}"), CTYPE_ORDER_PAGE);
        assertEquals("服务器功能上线中", ((Exception) missing).getMessage());
        assertTrue(((ResultException) missing).getData() instanceof HttpData);

        Object calsato = run(mCalsato, reply(200, "{\"code\":2,\"msg\":\"报告不存在\"}"), String.class);
        // Code 2 on the calsato handler yields a DataException rather than a ResultException, with
        // msg as its message.
        assertTrue(calsato instanceof DataException);
        assertEquals("报告不存在", ((Exception) calsato).getMessage());
    }

    @Test
    public void emptyBodyServerErrorAndTimeout() {
        for (IRequestHandler handler : new IRequestHandler[]{mMarket, mCalsato}) {
            // Each handler is asked for the type it is used with elsewhere in these tests, so the
            // same three checks apply to both.
            Type type = handler == mMarket ? CTYPE_ORDER_PAGE : String.class;
            // A 200 reply with an empty body fails with DataException and the
            // http_data_empty_error text instead of being parsed.
            Object empty = run(handler, reply(200, ""), type);
            assertTrue(empty instanceof DataException);
            assertEquals(mApp.getString(R.string.http_data_empty_error), ((Exception) empty).getMessage());
            // Status 502 fails with ResponseException even though the body holds code 0, so the
            // status is judged before the body.
            Object status = run(handler, reply(502, "{\"code\":0}"), type);
            assertTrue(status instanceof ResponseException);
            assertEquals(mApp.getString(R.string.http_server_error), ((Exception) status).getMessage());
            SocketTimeoutException timeout = new SocketTimeoutException("timeout");
            // A SocketTimeoutException goes straight to requestFail, as when the call itself times
            // out, and comes back as TimeoutException with the http_server_out_time text and the
            // original exception as its cause.
            Exception failed = handler.requestFail(null, timeout);
            assertTrue(failed instanceof TimeoutException);
            assertEquals(mApp.getString(R.string.http_server_out_time), failed.getMessage());
            assertSame(timeout, failed.getCause());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object result) {
        // An exception here means run took the failure path; throwing AssertionError with it fails
        // the test with that exception shown, instead of a ClassCastException further on.
        if (result instanceof Exception) {
            throw new AssertionError(result);
        }
        return (T) result;
    }
}
