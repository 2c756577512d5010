/*
 * Version of the local data dictionary. dataFileName passes this class's own serialVersionUID to
 * the inherited two-argument dataFileName, as LawClickVO does with its constant.
 */
package cn.calsato.vo;

import android.content.Context;

import com.dorroza.lawlib.vo.BaseVO;

/**
 * 本地数据字典版本
 */
public class DataItemVerVO extends BaseVO {
    private static final long serialVersionUID = -8531266041742907563L;
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static String dataFileName(Context context) {
        return dataFileName(context, DataItemVerVO.serialVersionUID);
    }
}
