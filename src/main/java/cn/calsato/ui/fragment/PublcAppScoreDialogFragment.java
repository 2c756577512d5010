/*
 * Shows a bottom-sheet dialog where the user picks a star rating and writes a comment for an app,
 * then posts both to the server. onCreateDialog inflates the layout, sets the sheet height and
 * asks for the soft keyboard. onStart reads the AppDetailVO passed in through newInstance and
 * expands the sheet. The send button runs sendAppScore, which checks the input, shows a loading
 * overlay and submits the score. The response goes to the listener set with setResultListener or,
 * if there is none, is shown as a toast before the dialog closes.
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
import cn.calsato.http.request.InsertLamAppGradeAppMarketApi;
import cn.calsato.listener.ICommonResultListener;
import cn.calsato.util.CircularProgressDrawableUtil;
import cn.calsato.vo.AppDetailVO;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * 对应用进行评论dialog
 */
public class PublcAppScoreDialogFragment extends BottomSheetDialogFragment {
    /**页面参数中传递的应用数据**/
    public static final String CSTR_EXTRA_DATA_APPINFOVO = "appinfovo";

    /**
     * Loading overlay created by showProgressDialog; hideProgressDialog sets it back to null after
     * cancelling it.
     */
    private XToast mLoadingDialog;
    /**
     * App being rated, read from the arguments in onStart; its id is sent with the score.
     */
    private AppDetailVO mInfoVO;
    private View mContentView;
    /**
     * Behaviour of the sheet container, used to set the peek height and to expand or hide the
     * sheet.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Star input whose rating is cut to whole stars and doubled into the submitted score.
     */
    private MaterialRatingBar mRbScoreValue;
    private EditText mEtComment;
    /**评论提交操作后的结果回调接口**/
    private ICommonResultListener mResultListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetEdit);
        mContentView = View.inflate(getContext(), R.layout.dialog_publicappscore, null);
        dialog.setContentView(mContentView);
        // The content's parent is the sheet container only after setContentView has placed the
        // layout, so this lookup must come after it.
        mBehavior = BottomSheetBehavior.from((View) mContentView.getParent());
        mEtComment = mContentView.findViewById(R.id.dpas_et_comment);
        TextView tvSend = mContentView.findViewById(R.id.dpas_tv_send);
        tvSend.setOnClickListener(v -> sendAppScore());
        mRbScoreValue = mContentView.findViewById(R.id.dpas_rb_score_value);

        ImageView ivClose = mContentView.findViewById(R.id.dpas_iv_close);
        ivClose.setOnClickListener(v -> hideDialog());
        // Needs mEtComment and mBehavior already assigned, because it resizes the edit box and
        // sets the peek height.
        setDialogHeight(mContentView);
        showKeyBord(mEtComment);
        return dialog;
    }

    public void setResultListener(ICommonResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**提交应用评论信息**/
    private void sendAppScore() {
        // The cast drops any half star and the next step doubles it: 3.5 stars gives 3 and then 6,
        // while a lone half star gives 0 and is rejected below.
        int scoreValue = (int) mRbScoreValue.getRating();
        //从星星数计算评论分数
        scoreValue = scoreValue * 2;
        if (scoreValue == 0) {
            ToastUtils.show("请进行评分");
            return;
        }
        // Only an empty field is rejected; text made only of spaces still passes.
        if (TextUtils.isEmpty(mEtComment.getText())) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        // The overlay stays up until one of the two callbacks hides it.
        showProgressDialog();
        // The id comes from mInfoVO, so the arguments must hold an app by the time send is
        // pressed.
        InsertLamAppGradeAppMarketApi api = new InsertLamAppGradeAppMarketApi()
                .setId(mInfoVO.getId())
                .setScoreContent(mEtComment.getText().toString())
                .setScore(scoreValue);
        EasyHttp.post(getActivity())
                .tag("sendAppScore")
                .api(api)
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        hideProgressDialog();
                        // The request itself went through; isSucess says whether the server
                        // accepted the score, and if not its description is shown and the dialog
                        // stays open.
                        if (result.isSucess()) {
                            // With a listener, the outcome goes to it with request code 0 and
                            // RESULT_OK, and the dialog is not dismissed here; only the path
                            // without a listener calls dismiss.
                            if (mResultListener != null) {
                                mResultListener.onResult(0, Activity.RESULT_OK
                                        , null);
                            } else {
                                ToastUtils.show("评分成功");
                                dismiss();
                            }
                        } else {
                            ToastUtils.show(result.getDescription());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideProgressDialog();
                        // On failure the dialog and the typed text stay, so send can be pressed
                        // again.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**打开软键盘**/
    private void showKeyBord(EditText etSearch) {
        //打开软键盘，做个延时
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard request runs 100 ms later on the Timer thread, after focus has been taken.
        // If the fragment is no longer attached then, the request is skipped.
        final Timer timer = new Timer();
        // One-shot task: it cancels its own Timer first, so the timer thread ends after this
        // single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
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

    /**设置dialog高度**/
    private void setDialogHeight(View v) {
        ViewGroup.LayoutParams layoutParams = mEtComment.getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(getContext(), 90f);
        mEtComment.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams vLayoutParams = v.getLayoutParams();
        // The sheet is the 90dp edit box plus 64dp, 154dp in all, converted to pixels.
        int dialgoHeight = ScreenUtil.dp2px(getContext(), 90f + 64);
        vLayoutParams.height = dialgoHeight;
        v.setLayoutParams(vLayoutParams);
        // The peek height equals the full height, so the collapsed sheet still shows the whole
        // content.
        mBehavior.setPeekHeight(dialgoHeight);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Arguments are read again on every start, so mInfoVO is set before the user can press
        // send.
        Bundle args = getArguments();
        if (args != null) {
            mInfoVO = (AppDetailVO) args.getSerializable(CSTR_EXTRA_DATA_APPINFOVO);
        }
        // DialogFragment shows its dialog in super.onStart, so the sheet exists and can be
        // expanded here.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**隐藏对话框**/
    public void hideDialog() {
        // BottomSheetDialog closes itself once its sheet reaches the hidden state, so this closes
        // the dialog with the slide-down motion.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }

    /**显示加载框**/
    private void showProgressDialog() {
        // Each call builds a new overlay on the activity and puts a circular progress drawable in
        // its icon slot.
        mLoadingDialog = new XToast<>(getActivity()).setContentView(R.layout.toast_loading).setOutsideTouchable(false)
                .setImageDrawable(android.R.id.icon, CircularProgressDrawableUtil.createProgressDrawable
                        (getActivity()));
        mLoadingDialog.show();
    }

    private void hideProgressDialog() {
        // runOnUiThread runs at once on the main thread and posts otherwise, so this works from
        // any callback thread; clearing the reference makes a second call do nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            getActivity().runOnUiThread(() -> {
                mLoadingDialog.cancel();
                mLoadingDialog = null;
            });

        }
    }

    /**
     * 新建一个页面数据
     *
     * @return the fragment instance
     */
    public static PublcAppScoreDialogFragment newInstance(AppDetailVO mInfoVO) {
        // The app goes into the arguments bundle so onStart can read it back, also after the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putSerializable(CSTR_EXTRA_DATA_APPINFOVO, mInfoVO);
        PublcAppScoreDialogFragment mainFragment = new PublcAppScoreDialogFragment();
        mainFragment.setArguments(args);
        return mainFragment;
    }

}
