/*
 * Wraps one entry of the sectioned law-tool list, either a header with a title or a module row
 * with an AppModuleInfoVO. The constructor used fixes isHeader, which the section adapter reads to
 * choose the header or the item layout. The field the constructor does not set stays null.
 */
package cn.calsato.adpater.lawtool;

import cn.calsato.vo.AppModuleInfoVO;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class LawToolSection extends JSectionEntity {

    /**
     * Returned by isHeader; setHeader can flip it without setting a matching title or module.
     */
    private boolean mHeader;
    private String mHeadTitle;
    private AppModuleInfoVO mModule;

    public LawToolSection(String headTitle) {
        mHeader = true;
        mHeadTitle = headTitle;
    }

    public LawToolSection(AppModuleInfoVO module) {
        mHeader = false;
        mModule = module;
    }

    @Override
    public boolean isHeader() {
        return mHeader;
    }

    public void setHeader(boolean header) {
        mHeader = header;
    }

    public String getHeadTitle() {
        return mHeadTitle;
    }

    public void setHeadTitle(String headTitle) {
        mHeadTitle = headTitle;
    }

    public AppModuleInfoVO getModule() {
        return mModule;
    }

    public void setModule(AppModuleInfoVO module) {
        mModule = module;
    }
}
