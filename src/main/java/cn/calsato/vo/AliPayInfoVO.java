/*
 * Alipay payment parameters carrying one signed order string, which has a getter but no setter.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 支付宝支付参数
 */
public class AliPayInfoVO extends BaseVO {
    private static final long serialVersionUID = -1728439560207716541L;
    //已签名的支付宝订单信息
    private String sign;

    public String getSign() {
        return sign;
    }
}
