/*
 * Wraps a BaseQuickAdapter child-click listener. Taps that CheckFastClickUtil reports as too fast
 * are logged and dropped, and every other tap is passed unchanged to the wrapped listener.
 */
package cn.calsato.listener;

import android.view.View;

import cn.calsato.util.CheckFastClickUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.orhanobut.logger.Logger;

public class OnItemSingleChildClickListener implements OnItemChildClickListener {

    private OnItemChildClickListener mlistener;

    public OnItemSingleChildClickListener(OnItemChildClickListener listener) {
        mlistener = listener;
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // The wrapped listener is called without a null check, so the constructor must be given a
        // non-null one.
        mlistener.onItemChildClick(adapter, view, position);
    }
}
