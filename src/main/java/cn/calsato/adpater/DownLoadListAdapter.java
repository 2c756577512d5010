/*
 * Shows download tasks as a grouped list, where each DownloadGroupVO becomes a header row followed
 * by one child row per DownloadBean. Binding a child fills the icon, name, size and progress from
 * the bean's stored fields and picks button and status text from its status code. It then attaches
 * a fresh listener that updates the same row from live download events. Listeners are wrapped in
 * AppDownloadListenerAdapter, tied to the lifecycle owner, and recorded per bean in
 * mBeanListeners, so rebinding swaps them and releaseDownloadListeners can detach them all.
 */
package cn.calsato.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.R;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.DownloadBean;
import cn.calsato.vo.DownloadGroupVO;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.download.library.DownloadException;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.dorroza.lawlib.util.StringUtil;
import com.dorroza.lawlib.widget.progressroundbutton.AnimDownloadProgressButton;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownLoadListAdapter extends GroupedRecyclerViewAdapter {

    private ArrayList<DownloadGroupVO> mGroups;
    private OnDownloadListItemChildClickListener mProcessButtonClick;
    private OnDownloadListItemChildClickListener mDelClick;
    private LifecycleOwner mLifecycle;
    /**
     * Holds one wrapper per bean key. onBindChildViewHolder replaces and detaches the previous
     * wrapper, and releaseDownloadListeners detaches all of them and clears the map.
     */
    private final Map<DownloadBean, AppDownloadListenerAdapter> mBeanListeners = new HashMap<>();


    public DownLoadListAdapter(LifecycleOwner lifecycleOwner, Context context) {
        super(context);
        this.mLifecycle = lifecycleOwner;
    }

    @Override
    public int getGroupCount() {
        // mGroups stays null until setGroups is called, and the count methods and getGroup treat
        // null or an out-of-range index as empty instead of throwing.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return (mGroups != null && i >= 0 && i < mGroups.size() && mGroups.get(i).getChildren() != null) ?
                mGroups.get(i).getChildren().size() : 0;
    }

    public void clear() {
        // Unlike the getters, this dereferences mGroups directly, so setGroups must have been
        // called first. The caller's own list is emptied, because setGroups keeps that reference.
        mGroups.clear();
        notifyDataChanged();
    }

    public ArrayList<DownloadGroupVO> getGroups() {
        return mGroups;
    }

    public DownloadGroupVO getGroup(int i) {
        if (mGroups != null && i >= 0 && i < mGroups.size()) {
            return mGroups.get(i);
        }
        return null;
    }

    public DownloadBean getDownloadBean(int groupIndex, int childIndex) {
        DownloadGroupVO group = getGroup(groupIndex);
        if (group == null) {
            return null;
        }
        // Only the group index is bounds-checked here, and the child lookup is left to the group.
        return group.getDownloadBean(childIndex);
    }

    public void setGroups(ArrayList<DownloadGroupVO> groups) {
        // Stores the given list itself, not a copy, so later changes the caller makes to it show
        // up on the next notify.
        this.mGroups = groups;
        notifyDataChanged();
    }


    public void setProcessButtonClick(OnDownloadListItemChildClickListener onProcessButtonClick) {
        mProcessButtonClick = onProcessButtonClick;
    }

    public void setDelItemClick(OnDownloadListItemChildClickListener onDelItemClick) {
        mDelClick = onDelItemClick;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_downloadlist_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Footers share the header layout and write into the same text view, though hasFooter
        // returns false for every group.
        return R.layout.item_downloadlist_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_downloading;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.idh_tv_header, mGroups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.idh_tv_header, mGroups.get(groupPosition).getFooter());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Children are cast to DownloadBean, so every child in a group must be one.
        DownloadBean db = (DownloadBean) mGroups.get(groupPosition).getChildren().get(childPosition);
        if (mDelClick != null) {
            TextView textView = holder.get(R.id.id_tv_delete);
            textView.setClickable(true);
            // The click hands back the positions captured at this bind, not a fresh lookup.
            textView.setOnClickListener(v -> {
                mDelClick.onItemChildClick(this, textView, groupPosition, childPosition);
            });
        }
        AnimDownloadProgressButton adpb = holder.get(R.id.id_apb_progressbutton);
        // The tag marks which bean this recycled holder currently shows. Each listener below
        // compares it by identity and drops events once the holder is bound to another bean.
        adpb.setTag(db);
        // Every row starts in state 1, and only the branch that shows the install text switches it
        // to state 0.
        adpb.setState(1);
        if (mProcessButtonClick != null) {
            adpb.setClickable(true);
            adpb.setOnClickListener(v -> {
                mProcessButtonClick.onItemChildClick(this, adpb, groupPosition, childPosition);
            });
        }

        GlideUtil.loadRoundedCornersImage(mContext, GlideUtil.dip2px(mContext, 8), db.getImageUrl(),
                (ImageView) holder.get(R.id.id_iv_appicon));
        holder.setText(R.id.id_tv_appname, db.getTitle());

        float progress = 0;
        if (db.getTotalsLength() > 0) {
            // Computes the percentage from the bean's stored lengths; for example, 512 of 2048
            // bytes gives 25.0. With a zero or unknown total it stays 0 and only the loaded size
            // is shown.
            progress = db.getLoaded() * 100f / db.getTotalsLength();
            adpb.setProgress(progress);
            // %S upper-cases the formatted size strings.
            holder.setText(R.id.id_tv_appsize, String.format("%S/%S",
                    StringUtil.byte2FitMemorySize(db.getLoaded()), StringUtil.byte2FitMemorySize(db.getTotalsLength())));
        } else {
            adpb.setProgress(0);
            holder.setText(R.id.id_tv_appsize, String.format("%S",
                    StringUtil.byte2FitMemorySize(db.getLoaded())));
        }

        //待开始，暂停中
        if (db.getStatus() == 1000) {
            //已经下载
            if (db.getSaveLoadedLength() > 0 && db.getTotalsLength() > 0) {
                // With status 1000 and a saved partial download, the row shows resume text and
                // replaces the progress and size computed above with the saved lengths; for
                // example, 300 of 1200 saved bytes draws 25%.
                adpb.setCurrentText("继续");
                holder.setText(R.id.id_tv_status, "暂停中");
                adpb.setProgress(db.getSaveLoadedLength() * 100f / db.getSaveTotalsLength());
                holder.setText(R.id.id_tv_appsize, String.format("%S/%S",
                        StringUtil.byte2FitMemorySize(db.getSaveLoadedLength()), StringUtil.byte2FitMemorySize(db.getSaveTotalsLength())));
            } else {
                // Without saved progress, only the saved total is shown as the package size, and
                // the bar keeps the progress set above.
                adpb.setCurrentText("开始");

                holder.setText(R.id.id_tv_status, "待开始");
                holder.setText(R.id.id_tv_appsize, String.format("安装包大小:%S",
                        StringUtil.byte2FitMemorySize(db.getSaveTotalsLength())));
            }
        } else if (db.getStatus() == 1001) {
            // Statuses 1001 and 1003 share the button text and differ only in the status label.
            adpb.setCurrentText("等待中");
            holder.setText(R.id.id_tv_status, "等待中");
        } else if (db.getStatus() == 1003) {
            adpb.setCurrentText("等待中");
            holder.setText(R.id.id_tv_status, "准备暂停");
        } else if (db.getStatus() == 1004) {
            adpb.setCurrentText("继续");
            holder.setText(R.id.id_tv_status, "暂停中");
        } else if (db.getStatus() == 1002) {
            // Reuses the progress computed above from getLoaded and getTotalsLength, so an unknown
            // total shows 0.0%.
            adpb.setCurrentText(String.format("%.1f%%", progress));
            holder.setText(R.id.id_tv_status, "下载中");
        } else if (db.getStatus() == 1006) {
            adpb.setCurrentText("删除");
            holder.setText(R.id.id_tv_status, "已取消");
        } else if (db.getStatus() == 1007) {
            adpb.setCurrentText("重试");
            holder.setText(R.id.id_tv_status, "下载出错");
        } else {
            // Any status not matched above, including unknown codes, falls through to the install
            // display.
            holder.setText(R.id.id_tv_status, "下载完成");
            adpb.setState(0);
            adpb.setCurrentText("安装");
            holder.setText(R.id.id_tv_appsize, String.format("%S", StringUtil.byte2FitMemorySize(db.getTotalsLength())));
        }


        // A new listener is built on every bind and captures this holder, bean and positions. The
        // tag checks inside keep a stale listener from drawing over a row that now shows another
        // bean.
        DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
            @Override
            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                if (holder.get(R.id.id_apb_progressbutton).getTag() != db) {
                    return;
                }
                ((AnimDownloadProgressButton) holder.get(R.id.id_apb_progressbutton)).setCurrentText("下载中");
                holder.setText(R.id.id_tv_status, "下载中");
                // Asks the adapter to refresh this child row after the direct view updates.
                notifyChildChanged(groupPosition, childPosition);
            }

            @Override
            public void onProgress(String url, long loaded, long total, long speed) {
                if (holder.get(R.id.id_apb_progressbutton).getTag() != db) {
                    return;
                }
                float progress = 0;
                AnimDownloadProgressButton progressButton = holder.get(R.id.id_apb_progressbutton);
                if (total > 0) {
                    // Uses the live bytes from the event rather than the bean; for example, 750 of
                    // 1000 gives 75.0%. Without a positive total the bar resets to 0 and the text
                    // shows only the loaded size.
                    progress = (loaded / ((float) total)) * 100;
                    progressButton.setCurrentText(String.format("%.1f%%", progress));
                    holder.setText(R.id.id_tv_appsize, String.format("%S/%S",
                            StringUtil.byte2FitMemorySize(loaded), StringUtil.byte2FitMemorySize(total)));
                } else {
                    progressButton.setCurrentText("下载中");
                    holder.setText(R.id.id_tv_appsize, String.format("%S",
                            StringUtil.byte2FitMemorySize(loaded)));
                }
                progressButton.setProgress(progress);
                notifyChildChanged(groupPosition, childPosition);

            }

            @Override
            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                Logger.d("下载Url:" + url + " ");
                if (holder.get(R.id.id_apb_progressbutton).getTag() != db) {
                    // A stale listener still returns the base class result, so the caller gets the
                    // same kind of answer either way.
                    return super.onResult(throwable, path, url, extra);
                }
                AnimDownloadProgressButton progressButton = holder.get(R.id.id_apb_progressbutton);
                if (throwable == null) {
                    holder.setText(R.id.id_tv_status, "下载完成");
                    progressButton.setState(0);
                    progressButton.setCurrentText("安装");
                } else if (throwable instanceof DownloadException) {
                    // Exception code 1028 is shown with the resume text and any other code with
                    // retry. Throwables that are not DownloadException leave the row unchanged,
                    // and no branch here calls notifyChildChanged.
                    if (((DownloadException) throwable).getCode() == 1028) {
                        progressButton.setCurrentText("继续");
                        holder.setText(R.id.id_tv_status, "暂停中");
                    } else {
                        progressButton.setCurrentText("重试");
                        holder.setText(R.id.id_tv_status, "下载出错");
                    }
                }
                return super.onResult(throwable, path, url, extra);
            }
        };
        //在设置了下载监听监听后的后续状态，在监听中处理
        AppDownloadListenerAdapter appListener = new AppDownloadListenerAdapter(mLifecycle, downloadListener);
        // put returns the wrapper from an earlier bind of the same bean, and that wrapper is
        // detached before the new one is added, so the bean keeps at most one wrapper from this
        // adapter.
        AppDownloadListenerAdapter oldListener = mBeanListeners.put(db, appListener);
        if (oldListener != null) {
            db.removeDownloadListener(oldListener);
        }
        db.addDownloadListener(appListener);
    }

    /**
     * 移除本列表加在各下载任务上的监听
     */
    public void releaseDownloadListeners() {
        // Each recorded wrapper is removed from its bean and the map is emptied, so later binds
        // start with no recorded listeners.
        for (Map.Entry<DownloadBean, AppDownloadListenerAdapter> entry : mBeanListeners.entrySet()) {
            entry.getKey().removeDownloadListener(entry.getValue());
        }
        mBeanListeners.clear();
    }


    public interface OnDownloadListItemChildClickListener {
        /**
         * Receives this adapter, the clicked view and the positions captured when the row was
         * bound.
         */
        void onItemChildClick(GroupedRecyclerViewAdapter adapter, View view, int groupPosition, int childPosition);
    }
}
