/*
 * Result of checking the old phone number, carrying one read-only checkCode string.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 旧手机号校验结果
 */
public class CheckOldPhoneResultVO extends BaseVO {
    private static final long serialVersionUID = 2490375128865413097L;
    //校验通过凭证，修改手机号时提交
    private String checkCode;

    public String getCheckCode() {
        return checkCode;
    }
}
