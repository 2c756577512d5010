// Stand-in for com.contrarywind.listener.OnItemSelectedListener: told when the user picks a wheel item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
