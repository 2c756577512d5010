/*
 * Auto-complete field that filters on an empty query and opens its drop-down as soon as it gains
 * focus, so the full candidate list shows without typing.
 */
package cn.calsato.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * 获得焦点即显示全部候选项（如搜索历史）的输入框，不要求先输入字符
 */
public class ShowAllAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ShowAllAutoCompleteTextView(Context context) {
        super(context);
    }

    public ShowAllAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        // Always true, so filtering runs even at zero characters.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Needs an adapter to filter and a window token for the popup; focus can arrive before the
        // view is attached.
        if (focused && getAdapter() != null && getWindowToken() != null) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}
