/*
 * Holds one click-tracking record: device and user ids, launch and record times, app and device
 * info, and three lists of page visits, sub-page visits and events, each kept as a nested bean.
 * The beans point at each other by name and prop strings, not by references: a sub-page names its
 * parent page, an event names its page and sub-page, and a page names the previous and next pages.
 * equalPage matches a page or sub-page record by that name and prop pair. toJsonStr writes the
 * whole tree to JSON, and dataFileName passes this class's serialVersionUID on.
 */
package cn.calsato.vo;

import android.content.Context;

import com.dorroza.lawlib.util.GsonUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.vo.BaseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 界面点击（埋点）数据，一次记录的页面、子页面及事件
 */
public class LawClickVO extends BaseVO {
    /**
     * Besides Java serialization, this constant is also passed to dataFileName.
     */
    private static final long serialVersionUID = -5526108703957401385L;
    //设备id
    private String devId;
    //用户id
    private String userId;
    //本次启动时间
    private long sysTime;
    //本条记录开始时间
    private long dataTime;
    /**
     * appData and devData have setters only, so they leave this object only through toJsonStr or
     * Java serialization.
     */
    private AppDataBean appData;
    private DevDataBean devData;
    /**
     * The three lists are null until set; the getters return the held list itself, so adding to
     * getPageData() changes this record directly.
     */
    private List<PageDataBean> pageData;
    private List<SubPageDataBean> subPageData;
    private List<EventDataBean> eventData;

    /**
     * Calls the inherited two-argument dataFileName with this class's own serialVersionUID, the
     * same pattern as DataItemVerVO.
     */
    public static String dataFileName(Context context) {
        return dataFileName(context, LawClickVO.serialVersionUID);
    }

    /**
     * Gson writes private instance fields, nested beans and lists included, and by default skips
     * static fields, so no serialVersionUID appears in the JSON.
     */
    public String toJsonStr() {
        return GsonUtil.getGson().toJson(this);
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * userId has no getter; once set, it is read only through serialization.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void setAppData(AppDataBean appData) {
        this.appData = appData;
    }

    public void setDevData(DevDataBean devData) {
        this.devData = devData;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    public List<SubPageDataBean> getSubPageData() {
        return subPageData;
    }

    public void setSubPageData(List<SubPageDataBean> subPageData) {
        this.subPageData = subPageData;
    }

    public List<EventDataBean> getEventData() {
        return eventData;
    }

    public void setEventData(List<EventDataBean> eventData) {
        this.eventData = eventData;
    }

    /**
     * 应用信息
     */
    public static class AppDataBean implements Serializable {
        /**
         * Each nested bean implements Serializable itself, because Java serialization of the
         * enclosing record fails on any field value whose class does not.
         */
        private static final long serialVersionUID = 2841093306411675207L;
        /**
         * App id, channel and version have setters only and are read back only in serialized form.
         */
        private String appId;
        private String channel;
        private String version;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * 设备信息
     */
    public static class DevDataBean implements Serializable {
        private static final long serialVersionUID = -7075963362018794462L;
        /**
         * All device fields are plain strings with setters only; the format of each, such as
         * resolution, is left to the code that fills them.
         */
        private String system;
        private String systemVersion;
        //分辨率
        private String resolution;
        //网络类型
        private String network;
        private String model;
        private String brand;

        public void setSystem(String system) {
            this.system = system;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }
    }

    /**
     * 页面访问记录
     */
    public static class PageDataBean implements Serializable {
        private static final long serialVersionUID = 4632507919236311854L;
        private String pageName;
        private String pageProp;
        /**
         * startTime and endTime are only set, never read here; endTime stays 0 until setEndTime is
         * called.
         */
        private long startTime;
        private long endTime;
        //上一个页面
        private String prevPage;
        private String prevPageProp;
        //下一个页面
        private String nextPage;
        //进入本页前，上一页最后一次点击的时间
        private long prevEventTime;

        /**
         * Both name and prop must match, so the same page name opened with prop "a" and with prop
         * "b" gives two separate records.
         */
        public boolean equalPage(String name, String prop) {
            return StringUtil.isEqual(pageName, name) && StringUtil.isEqual(pageProp, prop);
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageProp() {
            return pageProp;
        }

        public void setPageProp(String pageProp) {
            this.pageProp = pageProp;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPrevPage(String prevPage) {
            this.prevPage = prevPage;
        }

        public void setPrevPageProp(String prevPageProp) {
            this.prevPageProp = prevPageProp;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        public void setPrevEventTime(long prevEventTime) {
            this.prevEventTime = prevEventTime;
        }
    }

    /**
     * 子页面访问记录
     */
    public static class SubPageDataBean implements Serializable {
        private static final long serialVersionUID = -1920354772816465723L;
        private String pageName;
        private String pageProp;
        private long startTime;
        private long endTime;
        //所属页面
        private String parentPage;
        private String parentPageProp;

        /**
         * Same matching rule as PageDataBean.equalPage, applied to this sub-page's own name and
         * prop.
         */
        public boolean equalPage(String name, String prop) {
            return StringUtil.isEqual(pageName, name) && StringUtil.isEqual(pageProp, prop);
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageProp() {
            return pageProp;
        }

        public void setPageProp(String pageProp) {
            this.pageProp = pageProp;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getParentPage() {
            return parentPage;
        }

        public void setParentPage(String parentPage) {
            this.parentPage = parentPage;
        }

        public String getParentPageProp() {
            return parentPageProp;
        }

        public void setParentPageProp(String parentPageProp) {
            this.parentPageProp = parentPageProp;
        }
    }

    /**
     * 事件记录
     */
    public static class EventDataBean implements Serializable {
        private static final long serialVersionUID = 8093326751230467290L;
        private String eventName;
        private String eventProp;
        private String eventProp2;
        private long eventTime;
        //事件所在页面
        private String pageName;
        private String pageProp;
        //事件所在子页面
        private String subPageName;
        private String subPageProp;
        //附加内容
        private List<ItemsBean> items;

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventProp(String eventProp) {
            this.eventProp = eventProp;
        }

        public void setEventProp2(String eventProp2) {
            this.eventProp2 = eventProp2;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public String getPageProp() {
            return pageProp;
        }

        public void setPageProp(String pageProp) {
            this.pageProp = pageProp;
        }

        public void setSubPageName(String subPageName) {
            this.subPageName = subPageName;
        }

        public void setSubPageProp(String subPageProp) {
            this.subPageProp = subPageProp;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * 事件附加内容
         */
        public static class ItemsBean implements Serializable {
            private static final long serialVersionUID = -3393760124563320118L;
            /**
             * Key and value are both strings with setters only; nothing checks for duplicate keys
             * within one event's list.
             */
            private String key;
            private String value;

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
