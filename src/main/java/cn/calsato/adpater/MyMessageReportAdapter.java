/*
 * Binds MessageVO report messages to item_report_message rows: the send time goes to the date view
 * as given and the message content to the title view.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.calsato.MessageVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyMessageReportAdapter extends BaseQuickAdapter<MessageVO, BaseViewHolder> {
    public MyMessageReportAdapter(){
        super(R.layout.item_report_message);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageVO messageVO) {
        baseViewHolder.setText(R.id.irm_tv_date,messageVO.getSendTime())
                .setText(R.id.irm_tv_title,messageVO.getContent());
    }
}
