/*
 * Wraps a BaseQuickAdapter item-click listener. Taps that CheckFastClickUtil reports as too fast
 * are logged and dropped, and all others reach the wrapped listener with the same arguments.
 */
package cn.calsato.listener;

import android.view.View;

import cn.calsato.util.CheckFastClickUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;

public class OnItemSingleClickListener implements OnItemClickListener {

    private OnItemClickListener mlistener;

    public OnItemSingleClickListener(OnItemClickListener listener) {
        mlistener = listener;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            // Returning here swallows the click completely, so the wrapped listener never sees it.
            return;
        }
        mlistener.onItemClick(adapter, view, position);
    }
}
