// Stand-in for com.contrarywind.adapter.ArrayWheelAdapter: wheel items from a list.
package com.contrarywind.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    /**
     * An index outside the list gives an empty string.
     */
    public Object getItem(int index) {
        if (index >= 0 && index < mItems.size()) {
            return mItems.get(index);
        }
        return "";
    }

    public int getItemsCount() {
        return mItems.size();
    }
}
