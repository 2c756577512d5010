/*
 * Binds home-page app modules, optionally highlighting a search keyword inside each app name. The
 * keyword sits in a field set by the constructor or by updateKeyWord. convert reads that field on
 * every bind, so rows already on screen change only when they are bound again.
 */
package cn.calsato.adpater;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.AppModuleInfoVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;

/**
 * 类名：HomeModuleAdapter
 * 描述：App适配器
 */
public class HomeModuleAdapter extends BaseQuickAdapter<AppModuleInfoVO, BaseViewHolder> {

    // 关键词
    public String mKeyword;
    // <font color='#ff0000'>
    private static final String CSTR_KEYWORD_PREFIX = "<font color='#ff0000'>";
    // </font>
    private static final String CSTR_KEYWORD_SUFFIX = "</font>";

    /**
     * 功能：构造方法
     * @param mKeyword 关键词
     */
    public HomeModuleAdapter(String mKeyword){
        super(R.layout.item_homepage_module);
        this.mKeyword  = mKeyword;
    }

    public HomeModuleAdapter() {
       // Delegates with a null keyword, so every title is shown as plain text.
       this(null);
    }

    /**
     * 功能：更新关键字
     * @param mKeyword 关键字
     */
    public void updateKeyWord(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AppModuleInfoVO item) {
        // 加载文字
        if (TextUtils.isEmpty(mKeyword)) {
            viewHolder.setText(R.id.ihm_tv_title,item.getAppName());
        } else {
            String keyStr = StringUtil.proceKeyword(mKeyword,item.getAppName(),CSTR_KEYWORD_PREFIX,CSTR_KEYWORD_SUFFIX);
            viewHolder.setText(R.id.ihm_tv_title, HtmlUtil.fromHtml(keyStr));
        }
        // 加载图片
        ImageView ivIcon = viewHolder.getView(R.id.ihm_iv_img);
        // The icon value is handed to GlideUtil.loadFromAssets, not to the rounded-corner loader
        // used by the other app lists.
        GlideUtil.loadFromAssets(getContext(), item.getAppIcon(), ivIcon);
    }
}
