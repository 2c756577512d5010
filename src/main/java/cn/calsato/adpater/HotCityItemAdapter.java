/*
 * Shows hot city names, dropping one trailing 市 from each name before display.
 */
package cn.calsato.adpater;

import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.vo.calsato.DataItemVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 描述：热门城市Item
 */
public class HotCityItemAdapter extends BaseQuickAdapter<DataItemVO, BaseViewHolder> {

    public HotCityItemAdapter() {
        super(R.layout.item_hotcity);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DataItemVO dataItemVO) {
        // 处理地名中的“市”
        String name = dataItemVO.getName();
        // The empty check keeps substring from running on a null or empty name; "北京市" becomes
        // "北京", and a name that is only 市 becomes an empty string.
        if(!TextUtils.isEmpty(name) && "市".equals(name.substring(name.length()-1))){
            name = name.substring(0,name.length()-1);
        }
        baseViewHolder.setText(R.id.ihotcity_title,name);
    }
}
