// Stand-in for com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter: a RecyclerView adapter over groups of header, children and footer.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The library lets subclasses override per-group header, child and footer view types so that
     * one adapter can show several item layouts. This stub has no such hooks and always uses these
     * three fixed values, so getHeaderLayout, getFooterLayout and getChildLayout only ever receive
     * 1, 2 or 3.
     */
    private static final int CINT_TYPE_HEADER = 1;
    private static final int CINT_TYPE_FOOTER = 2;
    private static final int CINT_TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == CINT_TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == CINT_TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = getItemViewType(position);
        if (type == CINT_TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == CINT_TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int offset = position - getPositionForGroupHeader(groupPosition);
        if (hasHeader(groupPosition)) {
            if (offset == 0) {
                return CINT_TYPE_HEADER;
            }
            offset--;
        }
        return offset < getChildrenCount(groupPosition) ? CINT_TYPE_CHILD : CINT_TYPE_FOOTER;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Of the library's many notify methods for groups, headers, footers and child ranges, this
     * stub keeps only notifyDataChanged and this single-child change.
     */
    public void notifyChildChanged(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return;
        }
        notifyItemChanged(getPositionForGroupHeader(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    private int countGroupItem(int groupPosition) {
        return getChildrenCount(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /**
     * The adapter position of the group's first item, its header if it has one.
     */
    private int getPositionForGroupHeader(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    private int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    private int getChildPositionForPosition(int groupPosition, int position) {
        return position - getPositionForGroupHeader(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
    }
}
