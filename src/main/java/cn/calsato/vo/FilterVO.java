/*
 * Describes one filter rule: whether login is required, a URL, an operation text, an operation
 * type and a Class reference. The class only stores these values through getters and setters.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

public class FilterVO extends BaseVO {
    /**
     * Values meant for mOperType, numbered 0 to 3.
     */
    public static final int CINT_OPERTYPE_HINT = 0;
    public static final int CINT_OPERTYPE_ACTIVITY = 1;
    public static final int CINT_OPERTYPE_REPORT = 2;
    public static final int CINT_OPERTYPE_APP = 3;

    private boolean mLogin;
    private String mUrl;
    private String mOperText;
    private int mOperType;
    /**
     * Raw Class value, stored and returned exactly as given.
     */
    private Class mCls;

    public boolean isLogin() {
        return mLogin;
    }

    public void setLogin(boolean login) {
        mLogin = login;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getOperText() {
        return mOperText;
    }

    public void setOperText(String operText) {
        mOperText = operText;
    }

    public int getOperType() {
        return mOperType;
    }

    public void setOperType(int operType) {
        mOperType = operType;
    }

    public Class getCls() {
        return mCls;
    }

    public void setCls(Class cls) {
        mCls = cls;
    }
}
