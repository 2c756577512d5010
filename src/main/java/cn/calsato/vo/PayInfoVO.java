/*
 * Holds payment parameters (merchant number, prepay session id, random string, timestamp and
 * signature) as plain string fields with getters and setters; it does no computation or checking
 * of its own.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 微信支付参数
 */
public class PayInfoVO extends BaseVO {
    /**
     * Fixed serialization id; changing it stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = 6120548793615042285L;
    //商户号
    private String partnerId;
    //预支付交易会话ID
    private String prepayId;
    //随机字符串
    private String nonceStr;
    //时间戳
    private String timeStamp;
    //签名
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
