/*
 * A plain membership price option: member name, current and original price, an effective-period
 * text, selection and discount flags, a hot value and an assistant identifier. It only stores
 * these values through getters and setters, with no logic of its own.
 */
package cn.calsato.vo;

import com.dorroza.lawlib.vo.BaseVO;

/**会员价格实体类
 */
public class MemberPriceVO extends BaseVO {
    private String memberName;
    /**
     * The price is kept as a string, so callers must parse it before doing any arithmetic. The
     * same holds for originalPrice.
     */
    private String price;
    private String effective;
    /**
     * Read and written through isSelect() and setSelect(); the field itself keeps the "is" prefix.
     */
    private boolean isSelect;
    private boolean hasDiscount;
    private int hot;
    private String originalPrice;
    private String assistantIdent;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAssistantIdent() {
        return assistantIdent;
    }

    public void setAssistantIdent(String assistantIdent) {
        this.assistantIdent = assistantIdent;
    }
}
