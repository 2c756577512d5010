/*
 * Fits text to a TextView: one method cuts the text to a line limit once the view has been laid
 * out, and two estimate how many characters fit on one line. The cut is deferred to a global
 * layout callback because line counts and the Layout exist only after measurement. It sets the
 * full text, checks the line count and, if over the limit, replaces it with a shortened copy
 * ending in "...".
 */
package com.dorroza.lawlib.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 省略后方的字符
 */

public class TextViewUtil {
    public void setMaxEcplise(final TextView mTextView, final int maxLines, final String content) {

        // Runs on the next layout pass, when getLineCount and getLayout hold real values; before
        // layout getLayout can still be null.
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                mTextView.setText(content);

                if (mTextView.getLineCount() > maxLines) {

                    // Character offset just past the last allowed line; for maxLines 2 this reads
                    // line index 1.
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);

                    // Drops three characters to make room for "...". Example: line end 40 keeps
                    // content[0, 37) plus "...", still inside two lines. An offset below 3 would
                    // give a negative end and throw.
                    String text = content.subSequence(0, lineEndIndex - 3) + "...";

                    mTextView.setText(text);

                    // Removed after the first pass in both branches; otherwise the setText above
                    // would trigger another layout and call this again.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);

                } else {
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }

            }
        });

    }

    /**
     * 移除监听器
     */
    private void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null) {
            return;
        }

        observer.removeOnGlobalLayoutListener(listener);
    }

    /**
     * 获取每行字符的大概数目
     */
    public static int getLineMaxNumber(String str, TextPaint paint, float dialogContentWidth) {
        if (str == null || "".equals(str)) {
            return 0;
        }
        // Uses the average glyph width of str. Example: 300px over 10 characters is 30px each, so
        // a 600px width gives 20.
        float textWidth = paint.measureText(str);
        float average = textWidth / str.length();
        return (int) (dialogContentWidth / average);
    }


    /**
     * 获取每行字符的大概数目（注意：要和相应的textView的textSize，typeface字体等一致）
     * LineEnd是根据字符单位宽度进行测量，单位宽度就是对应TextView的一个字符的大小，基本是等距的。
     * 所以此方法对于字符宽度不一样的情况，测量可能出差比。
     */
    public static int getLineMaxNumber(String content, TextPaint textPaint, int maxWidth) {
        if (content != null && !"".equals(content)) {
            int lineMaxNumber = StaticLayout.Builder.obtain(content, 0, content.length(), textPaint, maxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0.0F, 1.0F).setIncludePad(false).build().getLineEnd(0);
            return lineMaxNumber;

        } else {
            return 0;
        }

    }
}
