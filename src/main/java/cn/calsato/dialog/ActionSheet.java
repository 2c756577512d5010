/*
 * Shows a bottom-sheet menu of option buttons above a separate cancel button. Builder puts the
 * titles and the outside-touch flag into the arguments Bundle, sets the listener directly on the
 * new fragment and shows it. onCreateDialog then builds the views in code from those arguments. A
 * click on an option clears mIsCancel before dismissing and then reports the index. onDismiss
 * passes mIsCancel to the listener, so the cancel button, a touch outside and the back key are all
 * reported as cancel.
 */
package cn.calsato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 底部弹出的选择菜单：若干选项按钮和一个取消按钮
 */
public class ActionSheet extends DialogFragment {
    /**
     * Fragment tag used when the sheet is shown.
     */
    private static final String CSTR_TAG = "actionSheet";
    private static final String CSTR_ARG_CANCEL_TITLE = "cancel_title";
    private static final String CSTR_ARG_OTHER_TITLES = "other_titles";
    private static final String CSTR_ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private static final int CINT_COLOR_ITEM_TEXT = 0xFF333333;
    private static final int CINT_COLOR_CANCEL_TEXT = 0xFF999999;
    private static final int CINT_COLOR_DIVIDER = 0xFFE5E5E5;
    /**
     * Minimum height of each button, turned into pixels through dp2px.
     */
    private static final int CINT_ITEM_HEIGHT_DP = 50;
    private static final int CINT_MARGIN_DP = 10;
    private static final int CINT_CORNER_DP = 10;

    private ActionSheetListener mListener;
    //关闭时是否为取消（点取消按钮、点外部或返回键）
    private boolean mIsCancel = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContentView(context, args));
        // The flag comes from the arguments and is false unless the builder set it.
        dialog.setCanceledOnTouchOutside(args.getBoolean(CSTR_ARG_CANCELABLE_ONTOUCHOUTSIDE));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded white blocks and the padding
            // around them show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full screen width with content height, anchored to the bottom by the gravity set
            // above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View createContentView(Context context, Bundle args) {
        // One margin value serves both as the padding around the sheet and as the gap above the
        // cancel button.
        int margin = dp2px(context, CINT_MARGIN_DP);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(createBackground(context));
        String[] titles = args.getStringArray(CSTR_ARG_OTHER_TITLES);
        // With no titles the option block is not added at all, and the sheet shows only the cancel
        // button.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // A divider one pixel high goes before every item except the first, so n items get
                // n-1 dividers.
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(CINT_COLOR_DIVIDER);
                    items.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                // The index is copied into a final local so each click handler reports its own
                // position.
                final int index = i;
                TextView item = createButton(context, titles[i], CINT_COLOR_ITEM_TEXT);
                item.setOnClickListener(v -> {
                    // Set before dismiss so that onDismiss reports the close as not cancelled.
                    mIsCancel = false;
                    dismiss();
                    if (mListener != null) {
                        mListener.onOtherButtonClick(this, index);
                    }
                });
                items.addView(item);
            }
            root.addView(items);
        }

        // If no cancel title was set, the string is null and the button shows no text.
        TextView cancel = createButton(context, args.getString(CSTR_ARG_CANCEL_TITLE), CINT_COLOR_CANCEL_TEXT);
        cancel.setBackground(createBackground(context));
        cancel.setOnClickListener(v -> {
            // Reset to true in case the flag was changed earlier.
            mIsCancel = true;
            dismiss();
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        return root;
    }

    private TextView createButton(Context context, String title, int textColor) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp2px(context, CINT_ITEM_HEIGHT_DP));
        return button;
    }

    private GradientDrawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp2px(context, CINT_CORNER_DP));
        return drawable;
    }

    private static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every close, after the base class handles the dismissal.
        if (mListener != null) {
            mListener.onDismiss(this, mIsCancel);
        }
    }

    /**
     * onDismiss is called for every close; onOtherButtonClick is called only for option clicks,
     * with the zero-based index into the titles.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Collects the settings and creates and shows one new ActionSheet on each show call.
     */
    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(int resId) {
            mCancelButtonTitle = mContext.getString(resId);
            return this;
        }

        /**
         * The array is stored as passed, and its order sets the order and the indices of the
         * buttons.
         */
        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public void show() {
            Bundle args = new Bundle();
            args.putString(CSTR_ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(CSTR_ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(CSTR_ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            // The listener is set on the instance directly, because it cannot be stored in the
            // arguments Bundle.
            actionSheet.mListener = mListener;
            actionSheet.show(mFragmentManager, CSTR_TAG);
        }
    }
}
