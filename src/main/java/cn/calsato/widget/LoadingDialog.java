/*
 * Alert dialog with a progress layout that also shows a hint text when one is given. The
 * constructor picks the layout once, and touches outside the dialog do not close it.
 */
package cn.calsato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.calsato.R;

import com.dorroza.lawlib.util.StringUtil;

public class LoadingDialog extends AlertDialog {

    protected View content;
    private TextView mTitle;

    public LoadingDialog(Context context, String hint) {
        super(context);
        init(context, hint);
    }

    private void init(Context context, String hint) {
        setCanceledOnTouchOutside(false);
        // With an empty hint the progress-only layout is used and mTitle stays null, so later
        // setHint calls do nothing.
        if (StringUtil.isEmpty(hint)) {
            content = LayoutInflater.from(context).inflate(R.layout.dialog_loading_onlyprogress, null);
        } else {
            content = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            mTitle = content.findViewById(R.id.dl_hinttitle);
            setHint(hint);
        }
        super.setView(content);
    }

    public void setHint(String hint) {
        if (mTitle != null && !StringUtil.isEmpty(hint)) {
            mTitle.setText(hint);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dismisses after the default handling, so Back closes the dialog even when it is not
        // cancelable.
        dismiss();
    }
}
