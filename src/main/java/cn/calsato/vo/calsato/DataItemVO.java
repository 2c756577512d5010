/*
 * One node of a code table (regions, case types, letter groups and similar lists), linked to its
 * parent through parentId and optionally carrying lawyer or person details. Static helpers filter
 * and look up nodes in a flat list by parent id, name, id or id prefix, and load lists from
 * bundled asset JSON or from a response string. Display text depends on a report type and sub-page
 * type pair: getShowName and getAuxInfo build labels for the lawyer and personal sub-pages and
 * fall back to the plain name otherwise. Transient fields carry per-view state such as level,
 * selection, hot flag and child nodes.
 */
package cn.calsato.vo.calsato;

import android.content.Context;
import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.util.JavaLangUtil;
import com.dorroza.lawlib.util.JsonParser;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.vo.BaseVO;
import com.dorroza.lawlib.vo.ResponseVO;

import java.util.ArrayList;
import java.util.List;

public class DataItemVO extends BaseVO implements IPickerViewData {
    private static final long serialVersionUID = -2982042746717307043L;

    public static final String CSTR_PARENTID_XZQH = "root"; //行政区划的原始父级code

    public static final String CSTR_PARENTID_AJLX = "180606BTY0HWDX68"; //案件类型的原始父级code

    public static final String CSTR_PARENTID_SSJYAJLX = "180606BW7TPA3ZMW"; //诉讼、仲裁、纠纷解决案件列表的原始父级code

    public static final String CSTR_PARENTID_ZM = "180606BW44159N9P"; //字母（热门城市）的原始父级code

    public static final String CSTR_PARENTID_JDNR = "180619AZT77AGNF8"; //节点内容的原始父级code

    private String parentId;
    private String name; //城市或者字母等名称
    private String description; //代理城市名称的附加说明
    private String enCode; //字段取值
    private long index; //排序号
    private boolean hasChild; //是否有子节点
    private int dataCount; //该城市有多少条案件

    private String lawFirmName; //律所名称
    private String sex; //性别
    private String birthDay; //出生年月
    private String address; //所在省市

    /**
     * Transient, so Java serialization leaves these out; they hold view state and a cached label
     * rather than table data, and mAuxInfo is filled by the first getAuxInfo call.
     */
    private transient String mAuxInfo; //辅助信息
    private transient int mLevel;
    private transient boolean mSel;
    private transient boolean mHot;
    private transient boolean mOpen;
    private transient List<DataItemVO> mSubNodes;

    public String getEnCode() {
        return enCode;
    }

    public void setEnCode(String enCode) {
        this.enCode = enCode;
    }

    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setHasChild(String strData) {
        this.hasChild = JavaLangUtil.StrToBool(strData, false);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    /**
     * Text overload: parsed through JavaLangUtil.StrToInteger with 0 as the second argument, then
     * widened to long.
     */
    public void setIndex(String strData) {
        this.index = JavaLangUtil.StrToInteger(strData, 0);
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setDataCount(String strData) {
        this.dataCount = JavaLangUtil.StrToInteger(strData, 0);
    }

    public String getLawFirmName() {
        return lawFirmName;
    }

    public void setLawFirmName(String lawFirmName) {
        this.lawFirmName = lawFirmName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Builds the label once and caches it in mAuxInfo; later calls return the cache whatever pair
     * they pass, so the first caller's pair decides the text for this object. Lawyer pages give
     * name plus firm in brackets, e.g. "A" with firm "F" gives "A(F)", or just the name when the
     * firm is empty. Personal pages join name, sex, birth date and address with full-width commas,
     * skipping empty parts: name "A", empty sex and birth date, address "B" gives "A，B". Any other
     * pair gives the name.
     */
    public String getAuxInfo(String reportType, String subPageType) {
        if (mAuxInfo != null)
            return mAuxInfo;
        if (isReportTypeLawyer(reportType, subPageType)) {
            if (!TextUtils.isEmpty(getLawFirmName()))
                mAuxInfo = getName() + "(" + getLawFirmName() + ")";
            else
                mAuxInfo = getName();
        } else if (isReportTypeSsdcPersonal(reportType, subPageType)) {
            StringBuilder sb = new StringBuilder();
            sb.append(getName());
            if (!TextUtils.isEmpty(getSex())) {
                sb.append("，").append(getSex());
            }
            if (!TextUtils.isEmpty(getBirthDay())) {
                sb.append("，").append(getBirthDay());
            }
            if (!TextUtils.isEmpty(getAddress())) {
                sb.append("，").append(getAddress());
            }
            mAuxInfo = sb.toString();
        } else {
            mAuxInfo = getName();
        }
        return mAuxInfo;
    }

    /**
     * All three tests call equals on the literal and the constant, so null arguments give false
     * and matching is exact and case-sensitive.
     */
    public static boolean isReportTypeLawyer(String reportType, String subPageType) {
        return "T".equals(reportType) && CSTR_SUBPAGETYPE_LSTJ_LAWYER.equals(subPageType);
    }

    public static boolean isReportTypeLawfirm(String reportType, String subPageType) {
        return "T".equals(reportType) && CSTR_SUBPAGETYPE_LSTJ_LAWFIRM.equals(subPageType);
    }

    public static boolean isReportTypeSsdcPersonal(String reportType, String subPageType) {
        return "D".equals(reportType) && CSTR_SUBPAGETYPE_SSDC_PERSONAL.equals(subPageType);
    }

    /**
     * Lawyer and personal pages go through getAuxInfo and so share its cache; every other pair
     * returns the bare name, never the cached label.
     */
    public String getShowName(String reportType, String subPageType) {
        if (isReportTypeLawyer(reportType, subPageType)) {
            return getAuxInfo(reportType, subPageType);
        } else if (isReportTypeSsdcPersonal(reportType, subPageType)) {
            return getAuxInfo(reportType, subPageType);
        }
        return getName();
    }

    /**
     * Matches id, parent id, name and the four person fields only; description, enCode, index,
     * count and view state are ignored. item must not be null, since its getters are called
     * directly.
     */
    public boolean isEqualItem(DataItemVO item) {
        return StringUtil.isEqual(id, item.getId())
                && StringUtil.isEqual(parentId, item.getParentId())
                && StringUtil.isEqual(name, item.getName())
                && StringUtil.isEqual(lawFirmName, item.getLawFirmName())
                && StringUtil.isEqual(sex, item.getSex())
                && StringUtil.isEqual(birthDay, item.getBirthDay())
                && StringUtil.isEqual(address, item.getAddress());
    }

    /**
     * Delegates to the inherited dataListFileName, passing this class's serialVersionUID alongside
     * the context and type name.
     */
    public static String datalistFileName(Context context, String typeName) {
        return dataListFileName(context, serialVersionUID, typeName);
    }

    /**
     * Returns null for a null or empty list or an empty parentId, and an empty list when nothing
     * matches. Only the matching items get their level set.
     */
    public static List<DataItemVO> getDatasWithParentId(List<DataItemVO> listDatas, String parentId, int level) {
        if (listDatas == null || listDatas.isEmpty() || TextUtils.isEmpty(parentId))
            return null;
        // The result holds the same objects as the input, in input order, so the level written
        // here is also visible through the source list.
        List<DataItemVO> resultList = new ArrayList<>();
        for (int i = 0; i < listDatas.size(); i++) {
            DataItemVO item = listDatas.get(i);
            if (parentId.equals(item.getParentId())) {
                item.setLevel(level);
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Returns the position of the first exact name match, or -1 for no match, a null or empty
     * list, or an empty name.
     */
    public static int getIndexWithName(List<DataItemVO> listDatas, String name) {
        if (listDatas == null || listDatas.isEmpty() || TextUtils.isEmpty(name))
            return -1;
        for (int i = 0; i < listDatas.size(); i++) {
            DataItemVO item = listDatas.get(i);
            if (name.equals(item.getName()))
                return i;
        }
        return -1;
    }

    /**
     * Two-step lookup: find the first item with this name, then the item whose id equals that
     * item's parentId. Null comes back when the name is absent or when the parentId is empty or
     * names no item in the same list.
     */
    public static DataItemVO getParentWithName(List<DataItemVO> listDatas, String name) {
        if (listDatas == null || listDatas.isEmpty() || TextUtils.isEmpty(name))
            return null;
        int index = getIndexWithName(listDatas, name);
        if (index == -1)
            return null;
        return getDataWithId(listDatas, listDatas.get(index).getParentId());
    }

    public static DataItemVO getDataWithId(List<DataItemVO> listDatas, String id) {
        if (listDatas == null || listDatas.isEmpty() || TextUtils.isEmpty(id))
            return null;
        for (DataItemVO item : listDatas) {
            if (id.equals(item.getId()))
                return item;
        }
        return null;
    }

    /**
     * Prefix match on id: for start "11", ids "11" and "1101" match but "2110" does not; items
     * with an empty id are skipped, and an empty start returns null rather than every item.
     */
    public static List<DataItemVO> getDatasWithIdStart(List<DataItemVO> listDatas, String start) {
        if (listDatas == null || listDatas.isEmpty() || TextUtils.isEmpty(start))
            return null;
        List<DataItemVO> resultList = new ArrayList<>();
        for (int i = 0; i < listDatas.size(); i++) {
            DataItemVO item = listDatas.get(i);
            if (!TextUtils.isEmpty(item.getId()) && item.getId().startsWith(start))
                resultList.add(item);
        }
        return resultList;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public boolean isSel() {
        return mSel;
    }

    public void setSel(boolean sel) {
        mSel = sel;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public List<DataItemVO> getSubNodes() {
        return mSubNodes;
    }

    public void setSubNodes(List<DataItemVO> subNodes) {
        mSubNodes = subNodes;
    }

    public boolean isHot() {
        return mHot;
    }

    public void setHot(boolean mHot) {
        this.mHot = mHot;
    }

    /**
     * 接口方法，用于PickerView
     */
    @Override
    public String getPickerViewText() {
        // Picker wheels show the plain name, not the report-dependent label from getShowName.
        return getName();
    }

    public static ArrayList<DataItemVO> loadDefaultHotCityData(Context context) {
        return loadDataItemFromAssets(context, "hotcity_default.json");
    }

    /**
     * Reads the named asset as text and lets Gson build an ArrayList of this class from it; an
     * empty result from AssetsFileUtil gives null.
     */
    public static ArrayList<DataItemVO> loadDataItemFromAssets(Context context, String json) {
        String str = AssetsFileUtil.getAssetsString(context, json);
        if (TextUtils.isEmpty(str))
            return null;
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, new TypeToken<ArrayList<DataItemVO>>() {
        }.getType());
    }

    public static List<DataItemVO> parseListFormStr(String strData, String requestId) {
        if (TextUtils.isEmpty(strData))
            return null;
        String tmp = strData;
        // Rewrites every "requestId": key to this class's simple name so the list sits under that
        // key before JsonParser.parseJsonToList reads it; e.g. requestId "X" turns {"X":[...]}
        // into {"DataItemVO":[...]}. A null requestId, or one already equal to the simple name,
        // leaves the text untouched.
        if (requestId != null && !DataItemVO.class.getSimpleName().equals(requestId)) {
            tmp = strData.replaceAll("\"" + requestId + "\":", "\"" + DataItemVO.class.getSimpleName() + "\":");
        }
        List<DataItemVO> list = (List<DataItemVO>) JsonParser.parseJsonToList(tmp, new ResponseVO());
        return list;
    }

    /**
     * Sub-page keys used by the isReportType tests; the lawyer and personal ones also decide which
     * label getAuxInfo builds.
     */
    public static final String CSTR_SUBPAGETYPE_LSTJ_LAWYER = "lstj_lawyer";
    public static final String CSTR_SUBPAGETYPE_LSTJ_LAWFIRM = "lstj_lawfirm";
    public static final String CSTR_SUBPAGETYPE_LSTJ_CASETYPE = "lstj_casetype";

    public static final String CSTR_SUBPAGETYPE_SSDC_COMPANY = "ssdc_company";
    public static final String CSTR_SUBPAGETYPE_SSDC_PERSONAL = "ssdc_personal";
}
