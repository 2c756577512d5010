/*
 * One membership privilege row: a privilege name and an ordinary price kept as text.
 * getExclusiveList loads the rows once from the bundled asset "exclusive.json" through
 * initExclusive, using the application context from ApplicationSet. The result is cached in a
 * static list and returned on every later call.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import cn.calsato.config.ApplicationSet;

import com.google.gson.reflect.TypeToken;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class MemberExclusiveInfoVO extends BaseVO {
    private static final String CSTR_EXCLUSIVE_FILE = "exclusive.json";
    /**
     * Static cache; null means not loaded yet. After the first getExclusiveList call it is never
     * null again.
     */
    private static List<MemberExclusiveInfoVO> mExclusiveList;
    private String privilegeName;
    private String ordinaryPrice;

    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public String getOrdinaryPrice() {
        return ordinaryPrice;
    }

    public void setOrdinaryPrice(String ordinaryPrice) {
        this.ordinaryPrice = ordinaryPrice;
    }

    /**
     * Returns null when the asset text is null or empty. Otherwise Gson parses a JSON array, and
     * malformed JSON makes Gson throw.
     */
    public static ArrayList<MemberExclusiveInfoVO> initExclusive(Context context){
        String jsonObj = AssetsFileUtil.getAssetsString(context, CSTR_EXCLUSIVE_FILE);
        if(TextUtils.isEmpty(jsonObj))
            return null;

        ArrayList<MemberExclusiveInfoVO> ret = GsonUtil.getGson().fromJson(jsonObj, new TypeToken<ArrayList<MemberExclusiveInfoVO>>(){}.getType());
        return ret;
    }

    public static List<MemberExclusiveInfoVO> getExclusiveList(){
        if(mExclusiveList == null) {
            mExclusiveList = initExclusive(ApplicationSet.getInstance().getApplicationContext());
            // A missing or empty asset leaves an empty list. Because that list is non-null, the
            // asset is not read again on later calls.
            if (mExclusiveList == null || mExclusiveList.isEmpty()) {
                mExclusiveList = new ArrayList<>();
            }
        }
        return mExclusiveList;
    }
}
