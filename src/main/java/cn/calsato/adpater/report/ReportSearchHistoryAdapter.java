/*
 * Adapter for a list of search-history entries that shows each item's text in one TextView and can
 * narrow the list by substring. The first filter run copies the current list into mOriginalValues;
 * from then on both filtering and updata rebuild the shown list mObject from that original list
 * using the last query, guarded by mLock. Child click handlers are stored as view-id/listener
 * pairs and attached again to every row each time getView binds it.
 */
package cn.calsato.adpater.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.calsato.R;

import java.util.ArrayList;
import java.util.List;

public class ReportSearchHistoryAdapter<T> extends BaseAdapter implements Filterable {
    private LayoutInflater mInflater;
    /**
     * List the rows are read from: the constructor's list at first, then replaced by each filtered
     * result.
     */
    private List<T> mObject;
    private int mResouce;
    /**
     * Parallel to mChildClickListeners: index i here pairs with index i there, and both grow by
     * one per registration.
     */
    private List<Integer> mChildClickViewIds;
    private List<OnItemChildClickListener> mChildClickListeners;
    //查询值
    private CharSequence mConstraint;
    //原始数据
    private List<T> mOriginalValues;
    /**
     * Guards mConstraint and mOriginalValues, which performFiltering writes on the Filter's worker
     * thread while updata may write them on the caller's thread.
     */
    private final Object mLock = new Object();
    private ReportSearchHistoryFilter mFilter = null;

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position, Object data);
    }

    public ReportSearchHistoryAdapter(Context context, List<T> list) {
        init(context, R.layout.item_searchhistory_list, list);
    }

    private void init(Context context, int itemlayoutResouse, List<T> tlist) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mObject = tlist;
        this.mResouce = itemlayoutResouse;
        this.mFilter = new ReportSearchHistoryFilter();
        this.mChildClickViewIds = new ArrayList<Integer>();
        this.mChildClickListeners = new ArrayList<OnItemChildClickListener>();
    }

    /**
     * Replaces the source list and reapplies the last query, so new history stays narrowed to what
     * was typed. Before any filtering the query is null, which keeps every item whose text is
     * non-empty.
     */
    public void updata(List<T> tlist) {
        synchronized (mLock) {
            this.mOriginalValues = tlist;
            this.mObject = this.getFilterValues(this.mConstraint);
        }
        notifyDataSetChanged();
    }

    /**
     * Registering the same id twice binds both listeners in turn, so the one added later replaces
     * the earlier one on the view.
     */
    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener onItemClickListener) {
        mChildClickViewIds.add(viewId);
        mChildClickListeners.add(onItemClickListener);
    }

    @Override
    public int getCount() {
        if ((this.mObject != null) && (!this.mObject.isEmpty())) {
            return this.mObject.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if ((this.mObject != null) && (!this.mObject.isEmpty())) {
            return this.mObject.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getViewFromResouce(i, view, viewGroup, this.mResouce);
    }

    private View getViewFromResouce(final int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView textView = null;
        if (convertView == null) {
            view = this.mInflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        textView = view.findViewById(R.id.isl_text);

        final Object item = getItem(position);
        // A CharSequence is set as is, keeping any styling; other items fall back to toString().
        if (item instanceof CharSequence) {
            textView.setText((CharSequence) item);
        } else {
            textView.setText(item.toString());
        }

        // Listeners are set again on every bind because a recycled row would otherwise keep a
        // closure holding an old position and item.
        for (int i = 0; i < mChildClickViewIds.size(); i++) {
            View v = view.findViewById(mChildClickViewIds.get(i));
            if (v != null) {
                v.setClickable(true);
                final OnItemChildClickListener listener = mChildClickListeners.get(i);
                if (listener != null) {
                    v.setOnClickListener(view1 -> listener.onItemChildClick(view1, position, item));
                }
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return this.mFilter;
    }

    /**
     * Matches by substring, not prefix, after trimming the query: " abc " becomes "abc" and keeps
     * "xabcx". An empty query matches every item. Items whose toString() is empty are always
     * dropped. Always returns a new list, empty when there is no source.
     */
    private List<T> getFilterValues(CharSequence prefix) {
        if (this.mOriginalValues == null) {
            return new ArrayList<T>();
        }

        int count = this.mOriginalValues.size();
        List<T> newValues = new ArrayList<T>();
        for (int i = 0; i < count; i++) {
            T value = this.mOriginalValues.get(i);
            String valueText = value.toString();

            if (!TextUtils.isEmpty(valueText)) {
                if (prefix == null) {
                    newValues.add(value);
                } else {
                    if (valueText.contains(prefix.toString().trim())) {
                        newValues.add(value);
                    }
                }

            }
        }
        return newValues;
    }

    private class ReportSearchHistoryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            List<T> newValues;
            synchronized (mLock) {
                mConstraint = charSequence;

                // The first filter snapshots the shown list as the originals; copying keeps it
                // intact when mObject is later replaced by filtered lists.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<T>(mObject);
                }
                newValues = getFilterValues(charSequence);
            }

            filterResults.values = newValues;
            filterResults.count = newValues.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            mObject = (List<T>) filterResults.values;
            // With no matches the list is invalidated rather than just refreshed.
            if (filterResults.count > 0) {
                //刷新数据
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
