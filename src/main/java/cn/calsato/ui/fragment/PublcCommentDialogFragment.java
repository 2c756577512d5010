/*
 * Shows a bottom-sheet dialog for writing a comment on a news item and posts it to the server.
 * When a comment is also passed in, the post becomes a reply to that comment. onCreateDialog
 * inflates the layout, wires the send and expand buttons, sizes the sheet and asks for the
 * keyboard. onStart reads the news item and the optional comment from the arguments and picks the
 * hint text. The expand button flips mExtend through setDialogHeight, which keeps the icon, the
 * edit box height, the sheet height and the peek height in step.
 */
package cn.calsato.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsato.R;
import cn.calsato.http.request.SaveNewsCommentAppMarketApi;
import cn.calsato.listener.ICommonResultListener;
import cn.calsato.util.CircularProgressDrawableUtil;
import cn.calsato.vo.NewsCommentVO;
import cn.calsato.vo.NewsInfoVO;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.dorroza.lawlib.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 评论dialog
 */
public class PublcCommentDialogFragment extends BottomSheetDialogFragment {
    /**对新闻进行评论**/
    public static final String CSTR_EXTRA_DATA_NEWINFOVO = "newsinfovo";
    /**对评论进行回复**/
    public static final String CSTR_EXTRA_DATA_COMMNETVO = "commentvo";
    /**拓展高度**/
    private static final float CFLOAT_HEIGHT_EXTEND = 180f;
    /**常规高度**/
    private static final float CFLOAT_HEIGHT_NORMAL = 90f;

    /**
     * Loading overlay from showProgressDialog; set back to null once hideProgressDialog cancels
     * it.
     */
    private XToast mLoadingDialog;
    /**
     * News item being commented on, read in onStart; its id is sent with every post.
     */
    private NewsInfoVO mNewsInfo;
    private View mContentView;
    /**
     * Behaviour of the sheet container, used for the peek height and for expanding or hiding the
     * sheet.
     */
    private BottomSheetBehavior mBehavior;
    private EditText mEtComment;
    /**回复评论**/
    private NewsCommentVO mCommentVO;
    /**
     * Toggle button whose icon setDialogHeight swaps to match the current size.
     */
    private ImageView mIvExtend;
    /**是否拓展控件**/
    private boolean mExtend;
    /**评论提交操作后的结果回调接口**/
    private ICommonResultListener mResultListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetEdit);
        mContentView = View.inflate(getContext(), R.layout.dialog_publiccomment, null);
        dialog.setContentView(mContentView);
        // The sheet container is the content's parent only after setContentView, so this lookup
        // must follow it.
        mBehavior = BottomSheetBehavior.from((View) mContentView.getParent());
        mEtComment = mContentView.findViewById(R.id.dpc_et_comment);
        TextView tvSend = mContentView.findViewById(R.id.dpc_tv_send);
        tvSend.setOnClickListener(v -> sendCommnet());

        mIvExtend = mContentView.findViewById(R.id.dpc_iv_extend);
        // Passes the opposite of the current state, and setDialogHeight stores it, so each tap
        // switches between normal and extended.
        mIvExtend.setOnClickListener(v -> setDialogHeight(mContentView, !mExtend));
        // The first layout uses mExtend, which is false on creation; it needs mEtComment and
        // mIvExtend assigned above.
        setDialogHeight(mContentView, mExtend);
        showKeyBord(mEtComment);
        return dialog;
    }

    public void setResultListener(ICommonResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**发送评论**/
    private void sendCommnet() {
        // Only an empty field is blocked; the text is not checked any further before sending.
        if (TextUtils.isEmpty(mEtComment.getText())) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        showProgressDialog();
        // One request serves both modes; whether mCommentVO is present is the only thing that
        // changes it.
        SaveNewsCommentAppMarketApi api = new SaveNewsCommentAppMarketApi()
                .setId(mNewsInfo.getId())
                .setCommentsContent(mEtComment.getText().toString())
                // 评论时，commentId默认等于null
                .setCommontId(mCommentVO == null ? null : mCommentVO.getId());
        EasyHttp.post(getActivity())
                .tag("sendCommnet")
                .api(api)
                .request(new OnHttpListener<Object>() {
                    @Override
                    public void onSucceed(Object result) {
                        hideProgressDialog();
                        // With no listener set, success shows nothing and the dialog stays open.
                        if (mResultListener != null) {
                            mResultListener.onResult(0, Activity
                                    .RESULT_OK, null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the dialog and the typed text stay, so the user can send
                        // again.
                        hideProgressDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });

    }

    /**设置dialog高度**/
    private void setDialogHeight(View v, boolean hasExtend) {
        // The new state is stored first so the icon and both heights below all read the same
        // value.
        mExtend = hasExtend;
        mIvExtend.setImageResource(mExtend ? R.drawable.icon_comment_shrink : R.drawable.icon_comment_extend);
        ViewGroup.LayoutParams layoutParams = mEtComment.getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(getContext(), mExtend ? CFLOAT_HEIGHT_EXTEND : CFLOAT_HEIGHT_NORMAL);
        mEtComment.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams vLayoutParams = v.getLayoutParams();
        // The sheet is 32dp taller than the edit box: normal gives 90dp and 122dp, extended gives
        // 180dp and 212dp, converted to pixels.
        int dialgoHeight = ScreenUtil.dp2px(getContext(), (mExtend ? CFLOAT_HEIGHT_EXTEND : CFLOAT_HEIGHT_NORMAL) +
                32);
        vLayoutParams.height = dialgoHeight;
        v.setLayoutParams(vLayoutParams);
        // The peek height equals the full height, so the collapsed sheet still shows everything at
        // either size.
        mBehavior.setPeekHeight(dialgoHeight);
    }

    /**
     * 弹出软键盘
     */
    private void showKeyBord(EditText etSearch) {
        //打开软键盘，做个延时
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard request runs 100 ms later on the Timer thread, after focus has been taken.
        // If the fragment has been detached by then, getActivity() returns null and nothing is shown.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancels its own Timer so the timer thread ends after this single run.
                timer.cancel();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if (args != null) {
            // Both values are read again on each start; the comment is absent when the
            // one-argument newInstance was used, which means a comment on the news item itself.
            mNewsInfo = (NewsInfoVO) args.getSerializable(CSTR_EXTRA_DATA_NEWINFOVO);
            mCommentVO = (NewsCommentVO) args.getSerializable(CSTR_EXTRA_DATA_COMMNETVO);
            // Reply mode puts the target user's name in the hint; otherwise the general prompt is
            // shown.
            if (mCommentVO != null) {
                mEtComment.setHint("回复 " + mCommentVO.getUserName());
            } else {
                mEtComment.setHint("写评论，最多支持输入200字");
            }
        }

        // DialogFragment shows the dialog in super.onStart, so the sheet can be expanded from this
        // point on.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**隐藏对话框**/
    public void hideDialog() {
        // BottomSheetDialog closes itself when its sheet is hidden, so this closes the dialog with
        // the slide-down motion.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    /**显示加载框**/
    private void showProgressDialog() {
        // Each call builds a new overlay on the activity with a circular progress drawable as its
        // icon.
        mLoadingDialog = new XToast<>(getActivity()).setContentView(R.layout.toast_loading).setOutsideTouchable(false)
                .setImageDrawable(android.R.id.icon, CircularProgressDrawableUtil.createProgressDrawable
                        (getActivity()));
        mLoadingDialog.show();
    }

    private void hideProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // runOnUiThread runs directly on the main thread and posts otherwise; clearing the
            // reference makes repeated calls do nothing.
            getActivity().runOnUiThread(() -> {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            });

        }
    }

    /**
     * 新建调用页面实例（对新闻进行评论）
     */
    public static PublcCommentDialogFragment newInstance(NewsInfoVO newsInfoVO) {
        Bundle args = new Bundle();
        // Only the news item is stored, so onStart finds no comment and uses comment mode.
        args.putSerializable(CSTR_EXTRA_DATA_NEWINFOVO, newsInfoVO);
        PublcCommentDialogFragment mainFragment = new PublcCommentDialogFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

    /**
     * 新建调用页面实例（对评论进行回复）
     */
    public static PublcCommentDialogFragment newInstance(NewsInfoVO newsInfoVO, NewsCommentVO commnetVO) {
        Bundle args = new Bundle();
        args.putSerializable(CSTR_EXTRA_DATA_NEWINFOVO, newsInfoVO);
        // The comment being answered is stored as well, which switches onStart to reply mode.
        args.putSerializable(CSTR_EXTRA_DATA_COMMNETVO, commnetVO);
        PublcCommentDialogFragment mainFragment = new PublcCommentDialogFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }
}
