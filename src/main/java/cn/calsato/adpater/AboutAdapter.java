/*
 * Binds each version record to an item_about row: version and date on one line, update log below.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.AppVerVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AboutAdapter extends BaseQuickAdapter<AppVerVO, BaseViewHolder> {
    public AboutAdapter() {
        super(R.layout.item_about);
    }

    @Override
    protected void convert(BaseViewHolder holder, AppVerVO item) {
        // Version and date share one text view, separated by five spaces after their labels.
        holder.setText(R.id.iau_tv_check_for_updates, "版本：" + item.getAppVer() + "     日期：" + item.getAppDate())
                .setText(R.id.iau_tv_check_for_content, item.getUpdateLog());
    }
}
