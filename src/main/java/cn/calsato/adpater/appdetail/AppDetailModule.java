/*
 * Holds one row of the app detail list, either a label block or a new-app entry, plus a show type
 * that picks the adapter's layout and convert branch. Each constructor sets its payload and the
 * matching type. The setters can change either one later without keeping the two in step.
 */
package cn.calsato.adpater.appdetail;

import cn.calsato.vo.AppDetailVO;
import cn.calsato.vo.AppInfoVO;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AppDetailModule implements MultiItemEntity {

    /**
     * 显示项类型-一般显示类型
     */
    public final static int CINT_APPDETAIL_SHOWTYPE_NORMAL = 0;
    /**
     * 显示项类型-新应用
     */
    public final static int CINT_APPDETAIL_SHOWTYPE_APP = 1;

    /**
     * Returned by both getItemType and getShowType, so the library's layout choice and the
     * adapter's branch always read the same value.
     */
    private int mShowType;

    private AppDetailVO.LabelContent mLabelContent;

    //新应用
    private AppInfoVO mAppInfo;

    public AppDetailModule(AppDetailVO.LabelContent labelContent) {
        mLabelContent = labelContent;
        mShowType = CINT_APPDETAIL_SHOWTYPE_NORMAL;
    }

    public AppDetailModule(AppInfoVO appInfoVO) {
        mAppInfo = appInfoVO;
        mShowType = CINT_APPDETAIL_SHOWTYPE_APP;
    }

    @Override
    public int getItemType() {
        return mShowType;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        this.mShowType = showType;
    }

    public AppDetailVO.LabelContent getLabelContent() {
        return mLabelContent;
    }

    public void setLabelContent(AppDetailVO.LabelContent labelContent) {
        this.mLabelContent = labelContent;
    }

    public AppInfoVO getAppInfo() {
        return mAppInfo;
    }

    public void setAppInfo(AppInfoVO appInfo) {
        this.mAppInfo = appInfo;
    }
}
