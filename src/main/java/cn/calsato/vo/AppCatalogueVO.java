/*
 * Catalogue entry for a document tree. generalShowCatalogue turns a server list into display rows
 * by inserting header rows, giving each entry a display type, and setting an indent level. That
 * level comes from the underscores in catalogueLevel, with an entry lacking one placed one level
 * below the last entry that had one. The display type is what getItemType reports to a multi-type
 * list adapter. The set of id fields decides which detail page getDetailPage builds.
 */
package cn.calsato.vo;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class AppCatalogueVO extends BaseVO implements MultiItemEntity {
    private static final long serialVersionUID = -3238008370991603061L;
    private String catalogueName;//目录名称
    /**
     * The number of underscores in this string becomes the display level, for example "1_2" gives
     * 1.
     */
    private String catalogueLevel;//目录层级（在这个表中需要排序的数据）
    private boolean recWhether;//是否推荐阅读
    private boolean stickWhether;//是否置顶阅读

    private String sourceType; // 来源类型
    private String actId;//法规id
    private String caseAndLawId; //对应 法规-条目id  或 案例id
    private String tableName;//数据表名

    //辅助
    private int mShowLevel;//展示层级
    /**
     * One of the CINT_CATALOGUE_SHOWTYPE_* values; getItemType returns it.
     */
    private int mShowType;//展示类型
    private boolean mHasClick;

    public int getShowLevel() {
        return mShowLevel;
    }

    public void setShowLevel(int mShowLevel) {
        this.mShowLevel = mShowLevel;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int mShowType) {
        this.mShowType = mShowType;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public String getCatalogueLevel() {
        return catalogueLevel;
    }

    public void setCatalogueLevel(String catalogueLevel) {
        this.catalogueLevel = catalogueLevel;
    }

    public boolean isRecWhether() {
        return recWhether;
    }

    public void setRecWhether(boolean recWhether) {
        this.recWhether = recWhether;
    }

    public boolean isStickWhether() {
        return stickWhether;
    }

    public void setStickWhether(boolean stickWhether) {
        this.stickWhether = stickWhether;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getCaseAndLawId() {
        return caseAndLawId;
    }

    public void setCaseAndLawId(String caseAndLawId) {
        this.caseAndLawId = caseAndLawId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isHasClick() {
        return mHasClick;
    }

    public void setHasClick(boolean mHasClick) {
        this.mHasClick = mHasClick;
    }

    /**
     * Values 1 and 2 are used only by the header rows built by getStickTitleVO and
     * getCatalogueTitleVO.
     */
    public final static int CINT_CATALOGUE_SHOWTYPE_NORMAL=0; //正常显示目录
    public final static int CINT_CATALOGUE_SHOWTYPE_STICKTITLE=1; //推荐阅读
    public final static int CINT_CATALOGUE_SHOWTYPE_CATALOGUETITLE=2; //目录
    public final static int CINT_CATALOGUE_SHOWTYPE_FT=3; //司法文书

    public final static String CSTR_DETAIL_FG="lrd_act-1.html"; // 法规详情
    public final static String CSTR_DETAIL_AL="lrd_case_court.html"; // 案例详情
    public final static String CSTR_DETAIL_FT="ftDetail.html"; // 法律文书

    /**
     * Header row with no ids, placed before the leading pinned entries.
     */
    public static AppCatalogueVO getStickTitleVO(){
        AppCatalogueVO appCatalogueVO = new AppCatalogueVO();
        appCatalogueVO.setCatalogueName("推荐阅读");
        appCatalogueVO.setShowLevel(0);
        appCatalogueVO.setShowType(CINT_CATALOGUE_SHOWTYPE_STICKTITLE);
        return appCatalogueVO;
    }

    public static AppCatalogueVO getCatalogueTitleVO(){
        AppCatalogueVO appCatalogueVO = new AppCatalogueVO();
        appCatalogueVO.setCatalogueName("目录");
        appCatalogueVO.setShowLevel(0);
        appCatalogueVO.setShowType(CINT_CATALOGUE_SHOWTYPE_CATALOGUETITLE);
        return appCatalogueVO;
    }

    /**
     * 组装展示数据
     * 说明：先检查第一个数据是否置顶阅读，只处理前面都是置顶阅读的
     * @return 组装后数据
     */
    public static List<AppCatalogueVO> generalShowCatalogue(List<AppCatalogueVO> originDatas){
        // Null or empty input is returned unchanged; otherwise the items of the given list are
        // modified in place and placed into a new list.
        if(originDatas==null||originDatas.isEmpty()){
            return originDatas;
        }
        List<AppCatalogueVO> destDatas=new ArrayList<>();
        boolean isBeginStick=true;
        int currShowLevel=0;
        int originDatasLen = originDatas.size();
        // The pinned header and its section exist only when the very first entry is pinned. If it
        // is not, isBeginStick starts false and neither header is added.
        if(originDatas.get(0).isStickWhether()){//判断第一个是否置顶阅读
            destDatas.add(getStickTitleVO());
            isBeginStick=true;
            currShowLevel=0;
        }else{
            isBeginStick=false;
        }
        for (int i = 0; i < originDatasLen; i++) {
            AppCatalogueVO temp = originDatas.get(i);
            // Only the unbroken run of pinned entries at the start stays in the pinned section at
            // level 0; a pinned entry after the first unpinned one is laid out as a normal entry.
            if(temp.isStickWhether()&&isBeginStick){//前面都是置顶
                temp.setShowType(temp.isFT()? CINT_CATALOGUE_SHOWTYPE_FT : CINT_CATALOGUE_SHOWTYPE_NORMAL);
                temp.setShowLevel(currShowLevel);
                temp.setRecWhether(false);//取消推荐
                destDatas.add(temp);
            }else {
                //组装展示级别 与 展示样式
                if(isBeginStick){
                    // The first unpinned entry after the pinned run closes the section: the
                    // catalogue header is added once and the level resets to 0.
                    currShowLevel=0;
                    destDatas.add(getCatalogueTitleVO());
                    isBeginStick=false;
                }
                temp.setShowType(temp.isFT()? CINT_CATALOGUE_SHOWTYPE_FT : CINT_CATALOGUE_SHOWTYPE_NORMAL);
                temp.comLevel();
                // Trace for pinned A, pinned B, then C "1", D "1_2" and E with no level: output is
                // the pinned header, A, B, the catalogue header, C at 0, D at 1, and E at 2.
                if(temp.getShowLevel()==-1){
                    temp.setShowLevel(currShowLevel+1);
                }else {
                    currShowLevel=temp.getShowLevel();
                }
                destDatas.add(temp);
            }
        }
        return destDatas;
    }

    private void comLevel() {
        if(TextUtils.isEmpty(getCatalogueLevel())){
            setShowLevel(-1);
        }else {
            // Counts underscores as the length lost when they are removed, for example "a_b_c"
            // gives 5 minus 3, which is 2.
            setShowLevel(getCatalogueLevel().length()-getCatalogueLevel().replace("_","").length());
        }

    }

    /**
     * The list adapter picks the row layout from the display type set in generalShowCatalogue.
     */
    @Override
    public int getItemType() {
        return getShowType();
    }

    /**
     * Both actId and tableName are set and caseAndLawId is empty.
     */
    public boolean isFG(){
        return !TextUtils.isEmpty(tableName)&&!TextUtils.isEmpty(actId)&&TextUtils.isEmpty(caseAndLawId);
    }

    /**
     * Both caseAndLawId and tableName are set and actId is empty.
     */
    public boolean isAL(){
        return !TextUtils.isEmpty(tableName)&&!TextUtils.isEmpty(caseAndLawId)&&TextUtils.isEmpty(actId);
    }

    /**
     * Only needs both ids and ignores tableName, so an entry with both ids is FT even if tableName
     * is set.
     */
    public boolean isFT(){
        return !TextUtils.isEmpty(actId)&&!TextUtils.isEmpty(caseAndLawId);
    }

    /**
     * 获取详情页url
     * @return 详情页url
     */
    public String getDetailPage(){
        // FT is tested first because its id combination would otherwise never be reached. An entry
        // matching none of the three kinds, such as a header row, gets null.
        if(isFT()){
            return CSTR_DETAIL_FT+"?actId="+actId+"&actItemId="+caseAndLawId+"&name="+getCatalogueName();
        }else if(isFG()){
            return CSTR_DETAIL_FG+"?id="+actId+"&tableName="+tableName;
        }else if(isAL()){
            return CSTR_DETAIL_AL+"?id="+caseAndLawId+"&tableName="+tableName;
        }
        return null;
    }
    /**
     *  获取文件历史记录路径
     * @param context 上下文
     * @param userId 用户ID
     * @param nodeId 结点ID
     * @return 文件名称
     */
    public static String clickHistoryFileName(Context context, String userId, String nodeId){
        // The key passed on is the node id followed directly by the user id, with 0L as the second
        // argument.
        return cacheListFileName(context, 0L, nodeId + userId);
    }
}
