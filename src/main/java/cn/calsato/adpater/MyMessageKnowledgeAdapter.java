/*
 * Binds UserMessageVO entries to item_user_message rows, filling title, content and the release
 * time string as the value object already formats it; no images are loaded.
 */
package cn.calsato.adpater;

import cn.calsato.R;
import cn.calsato.vo.UserMessageVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyMessageKnowledgeAdapter extends BaseQuickAdapter<UserMessageVO, BaseViewHolder> {
    public MyMessageKnowledgeAdapter(){
        super(R.layout.item_user_message);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserMessageVO userMessageVO) {
        baseViewHolder.setText(R.id.ium_tv_title,userMessageVO.getMessageTitle())
                .setText(R.id.ium_tv_content,userMessageVO.getMessageContent())
                .setText(R.id.ium_tv_date,userMessageVO.getReleaseTimeStr());
    }
}
