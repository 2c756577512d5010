/*
 * Full detail of an app, adding descriptive text, rating data, related apps and extra labelled
 * sections to the AppInfoVO fields. getDetailContentList gathers the text sections into
 * LabelContent entries in display order. Each LabelContent can show a shortened preview or its
 * full value, depending on its isExtend flag.
 */
package cn.calsato.vo;

import android.text.TextUtils;

import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class AppDetailVO extends AppInfoVO {

    private static final long serialVersionUID = -7442772427816145645L;

    private String appContent;
    private String editRecommend; //编辑推荐
    private String preface; //序言

    private float averageScore;//平均评分
    private int scorersNumber;//评分人数

    private int catalogueNum; //目录数量

    private List<AppInfoVO> relationApp;//相关数据

    private List<LabelContent> extraContent; //额外标签数据

    public List<LabelContent> getExtraContent() {
        return extraContent;
    }

    public void setExtraContent(List<LabelContent> extraContent) {
        this.extraContent = extraContent;
    }

    public int getCatalogueNum() {
        return catalogueNum;
    }

    public void setCatalogueNum(int catalogueNum) {
        this.catalogueNum = catalogueNum;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public int getScorersNumber() {
        return scorersNumber;
    }

    public void setScorersNumber(int scorersNumber) {
        this.scorersNumber = scorersNumber;
    }

    public List<AppInfoVO> getRelationApp() {
        return relationApp;
    }

    public void setRelationApp(List<AppInfoVO> relationApp) {
        this.relationApp = relationApp;
    }

    public AppDetailVO(){

    }

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getEditRecommend() {
        return editRecommend;
    }

    public void setEditRecommend(String editRecommend) {
        this.editRecommend = editRecommend;
    }

    public String getPreface() {
        return preface;
    }

    public void setPreface(String preface) {
        this.preface = preface;
    }

    /**
     * Builds a new list on each call, so the isExtend flags of the built-in sections start false
     * each time.
     */
    public List<LabelContent> getDetailContentList(){
        List<LabelContent> result=new ArrayList<>();
        // The introduction section is always first, even when appContent is null; its value then
        // reads as an empty string.
        result.add(new LabelContent("内容简介",appContent));
        if(!TextUtils.isEmpty(editRecommend)){
            result.add(new LabelContent("编辑推荐",editRecommend));
        }
        if(!TextUtils.isEmpty(preface)){
            result.add(new LabelContent("序言",preface));
        }
        // Extra sections are added last and in their own order, as the same objects held by
        // extraContent.
        if(extraContent!=null&&!extraContent.isEmpty()){
            result.addAll(extraContent);
        }
        return result;
    }

    /**
     * 详情描述类
     */
    public static class LabelContent extends BaseVO {

        private static final long serialVersionUID = 8454462232656823810L;

        /**
         * Sections start collapsed, so getShowTextContent returns the preview until
         * setExtend(true) is called.
         */
        public LabelContent(){
            this.isExtend=false;
        }

        public LabelContent(String title,String value){
            this.title=title;
            this.value=value;
            this.isExtend=false;
        }

        private String title; //标题
        private String value;//对应标题的内容
        private boolean isExtend; //是否被扩展
        /**
         * Null title and value read as empty strings, so the length checks below never see null.
         */
        public String getTitle() {
            return title==null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value==null?"":value;
        }

        /**
         * Preview length; the extra 3 in the checks below leaves room for the appended "...".
         */
        private final static int CINT_SHOWCONTENT_LEN=200;

        /**
         * Uses the same threshold as getShowTextContent, so the expand control appears only when
         * the text would really be cut.
         */
        public boolean canShowExtend(){
            return CINT_SHOWCONTENT_LEN+3 < getValue().length();
        }

        public String getShowTextContent(){
            if(isExtend) {
                return getValue();
            }else {
                String tempVal = getValue();
                // A value of 203 characters is shown whole; one of 204 becomes its first 200
                // characters plus "...".
                if(tempVal.length()>CINT_SHOWCONTENT_LEN+3){
                    return tempVal.substring(0,CINT_SHOWCONTENT_LEN)+"...";
                }else {
                    return tempVal;
                }
            }
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isExtend() {
            return isExtend;
        }

        public void setExtend(boolean extend) {
            isExtend = extend;
        }
    }
}
