/*
 * A home-screen recommendation item that knows how to open itself. run branches on type. The app
 * type opens AppDetailActivity with the title and app id. Every other type first goes through
 * FilterUtil.filter and then, unless the filter returns true, opens LawWebBrowserActivity on
 * toolAddress. The other members are plain accessors for the parsed fields.
 */
package cn.calsato.vo;

import android.content.Context;
import android.content.Intent;

import cn.calsato.R;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.util.FilterUtil;

import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.vo.BaseVO;

public class HomeRecommendVO extends BaseVO {
    /**
     * run compares type only against CSTR_TYPE_LAWAPP, so every other value, including
     * CSTR_TYPE_LAWTOOL and null, takes the web-browser path.
     */
    private static final String CSTR_TYPE_LAWAPP = "210604BDB6DBCS5P";
    private static final String CSTR_TYPE_LAWTOOL = "210604BD86B8PH00";

    private String type;
    private String typeName;
    private String title;
    private String appId;
    private String toolAddress;
    private String recommendImg;

    public void run(Context context){
        if(CSTR_TYPE_LAWAPP.equals(getType())) {
            showAppDeatail(context);
        }else {
            // A true result from the filter stops here and no browser page is opened.
            if (FilterUtil.filter(context, toolAddress))
                return;
            context.startActivity(LawWebBrowserActivity.newInstance(context, toolAddress, title));
        }
    }

    private void showAppDeatail(Context context){
        // An empty app id shows a toast from the hint_noeffect_h5address string, and no screen is
        // opened.
        if (StringUtil.isEmpty(getAppId())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
            return;
        }
        // The intent adds no new-task flag, so context should be an Activity.
        Intent teachdetailIntent = new Intent(context, AppDetailActivity.class);
        teachdetailIntent.putExtra("title", title);
        teachdetailIntent.putExtra("appid", getAppId());
        context.startActivity(teachdetailIntent);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToolAddress() {
        return toolAddress;
    }

    public void setToolAddress(String toolAddress) {
        this.toolAddress = toolAddress;
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }
}
