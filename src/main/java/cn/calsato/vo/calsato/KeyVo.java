/*
 * Wraps the single query key produced when a report is generated, with plain accessors.
 */
package cn.calsato.vo.calsato;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 报告生成的查询key
 */
public class KeyVo extends BaseVO {
    private static final long serialVersionUID = 6394850071163728841L;
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
