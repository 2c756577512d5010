/*
 * Checks how PayResult reads an Alipay result map. Only resultStatus 9000 counts as paid. An error
 * joins the memo and the code, status 4000 gives an install hint, and a null map counts as unpaid.
 */
package cn.calsato.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PayResultTest {

    @Test
    public void alipayPaysOnlyOnStatus9000() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        assertTrue(new PayResult(result).isPaySucess());
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        assertFalse(new PayResult(result).isPaySucess());
        assertEquals("用户取消 错误码：6001", new PayResult(result).getError());
        result.put("resultStatus", "4000");
        assertEquals("请确认是否已经安装支付宝", new PayResult(result).getError());
        assertFalse(new PayResult(null).isPaySucess());
    }
}
