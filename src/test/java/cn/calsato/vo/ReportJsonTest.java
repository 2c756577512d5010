/*
 * Two tests cover the report server's format. The first parses a login reply into a UserVO and
 * stores it on the ApplicationSet singleton together with a device id. It then builds an
 * order-list request and checks the envelope's fields, including the sessionId, which is encrypted
 * with a key made from the request id and the device id. The second parses a list reply into
 * DataItemVOs and reads values from its params block.
 */
package cn.calsato.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.calsato.GetOrderListCalsatoApi;
import cn.calsato.vo.calsato.DataItemVO;
import cn.calsato.vo.calsato.UserVO;

import com.dorroza.lawlib.util.TimeUtil;
import com.dorroza.lawlib.util.TripleDESUtils;
import com.dorroza.lawlib.vo.BaseVO;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The report server's format, both ways: the envelope JsonCreater writes (read as the server reads it) and the
 * replies JsonParser reads into VOs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJsonTest {

    @Test
    public void loginReplyThenEnvelopeCarriesItsSession() throws Exception {
        ApplicationSet app = ApplicationSet.getInstance();
        // The device id appears in every envelope and is also part of the session key.
        app.setDevId("dev-7");
        UserVO user = (UserVO) UserVO.parseFromStr("{\"code\":0,\"msg\":\"登录成功\",\"params\":{\"ver\":1},"
                + "\"UserVO\":{\"sessionId\":\"RS-1\",\"userId\":\"U9\",\"realName\":\"张三\",\"favreportNumber\":4}}");
        assertEquals("U9", user.getUserId());
        assertEquals("张三", user.getRealName());
        assertEquals(4, user.getFavreportNumber());
        // Storing the user is what makes later requests carry its session id.
        app.setCalsatoUserVO(user);

        // Page 2 of the invoice list; the builder fills in a fixed page size of 20 and
        // invoiceStatus "0", with no invoiceId.
        GetOrderListCalsatoApi api = new GetOrderListCalsatoApi.Builder().buildGetAbleInvoiceList(2);
        JsonObject envelope = JsonParser.parseString(api.request).getAsJsonObject();
        JsonObject params = envelope.getAsJsonObject("params");
        // The envelope id is read back because it is needed to rebuild the decryption key.
        int id = envelope.get("id").getAsInt();
        assertEquals("mpGetOrderList", envelope.get("op").getAsString());
        assertEquals("dev-7", envelope.get("devId").getAsString());
        assertEquals(2, params.get("pageNo").getAsInt());
        assertEquals(20, params.get("pageSize").getAsInt());
        assertEquals("0", params.get("invoiceStatus").getAsString());
        assertFalse(params.has("invoiceId"));
        // The key source is the id followed by the device id, so an id of 5 gives "5dev-7", which
        // getLegalKey then turns into a key.
        String key = TripleDESUtils.getLegalKey(id + "dev-7");
        // Decoding also takes today's date as yyyyMMdd, so the expected value is computed from the
        // same clock the request used.
        assertEquals("RS-1", TripleDESUtils.decode(params.get("sessionId").getAsString(), key,
                TimeUtil.dateToString(new Date(), "yyyyMMdd")));

        // With no stored user, the request is built without any sessionId parameter.
        app.setCalsatoUserVO(null);
        JsonObject anonymous = JsonParser.parseString(new GetOrderListCalsatoApi.Builder().buildGetOderList(1).request)
                .getAsJsonObject();
        assertFalse(anonymous.getAsJsonObject("params").has("sessionId"));
        // Each new request gets a larger id than the one before.
        assertTrue(anonymous.get("id").getAsInt() > id);
    }

    @Test
    public void listReplyWithParams() {
        // The reply mixes types on purpose: hasChild as the string "true" and as a boolean, index
        // as "3" and as an empty string, and dataCount present in only one item.
        String reply = "{\"code\":0,\"msg\":\"\",\"params\":{\"version\":\"20240101\",\"count\":2},\"CacheDataVo\":["
                + "{\"id\":\"11\",\"parentId\":\"root\",\"name\":\"北京\",\"hasChild\":\"true\",\"index\":\"3\",\"dataCount\":120},"
                + "{\"id\":\"12\",\"name\":\"天津\",\"hasChild\":false,\"index\":\"\"}]}";
        List<DataItemVO> items = DataItemVO.parseListFormStr(reply, "CacheDataVo");
        assertEquals(2, items.size());
        assertEquals("11", items.get(0).getId());
        assertEquals("北京", items.get(0).getName());
        assertTrue(items.get(0).getHasChild());
        // The string "3" is read as the int 3.
        assertEquals(3, items.get(0).getIndex());
        assertEquals(120, items.get(0).getDataCount());
        assertFalse(items.get(1).getHasChild());
        // Values in params are returned as strings, so the number 2 comes back as "2".
        assertEquals("20240101", BaseVO.parseParamFromStr(reply, "version"));
        assertEquals("2", BaseVO.parseParamFromStr(reply, "count"));
        // A list key that is not in the reply gives null, not an empty list.
        assertNull(DataItemVO.parseListFormStr(reply, "HotDataVo"));
    }
}
