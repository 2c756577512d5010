/*
 * Edits the signed-in user's nickname or sex. An intent extra picks the mode, name by default, and
 * only that section is shown, filled from the user held by ApplicationSet. The toolbar save action
 * calls a check method for the mode, which compares the input with the stored user and, if it
 * differs, posts a change request that carries the other field unchanged. On success the returned
 * user replaces the stored one and the screen closes.
 */
package cn.calsato.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.ChangeUserInfoAppMarketApi;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.vo.CalsatoUserInfoVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.orhanobut.logger.Logger;

/**
 * 修改用户昵称或性别
 */
public class InfoEditActivity extends BaseActivity {

    @BindView(R.id.aie_iv_male)
    ImageView mIvMale;
    @BindView(R.id.aie_iv_female)
    ImageView mIvFeMale;
    @BindView(R.id.aie_cl_edit_sex)
    ConstraintLayout mClEditSex;
    @BindView(R.id.aie_cl_edit_name)
    ConstraintLayout mClEditName;
    @BindView(R.id.aie_et_modifyname)
    EditText mEtModifyName;
    /**
     * Set from the intent in initView and read again by the save action when it is clicked.
     */
    private int mEditType;

    public static final String CSTR_INTENT_PARAM_EDITTYPE_INT = "userinfoedittype";
    public static final int CINT_EDITTYPE_SEX = 1;//性别编辑
    public static final int CINT_EDITTYPE_NAME = 2;//编辑名称

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_edit;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);

        initCommonToolBar(mTitle);
        showKeyBord(mEtModifyName);
        // The listener reads mEditType at click time, so setting it below is early enough; a mode
        // other than the two constants saves nothing.
        setToolBarRightTextOper("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mEditType == CINT_EDITTYPE_NAME) {
                   checkAndChangeName();
                }else if(mEditType == CINT_EDITTYPE_SEX){
                  checkAndChangeSex();
                }
            }
        });

        mEditType = getIntent().getIntExtra(CSTR_INTENT_PARAM_EDITTYPE_INT,
                CINT_EDITTYPE_NAME);//默认编辑名称
        mClEditName.setVisibility(mEditType == CINT_EDITTYPE_NAME ? View.VISIBLE : View.GONE);
        mClEditSex.setVisibility(mEditType == CINT_EDITTYPE_SEX ? View.VISIBLE : View.GONE);

        setShowLoading(true);
        // When isToLogin reports true, setup stops here, before the stored user is read.
        if (isToLogin()) {
            return;
        }

        CalsatoUserInfoVO userInfo = ApplicationSet.getInstance().getUserVO();
        mEtModifyName.setText(userInfo.getNickName());
        mEtModifyName.setSelection(mEtModifyName.getText().length());//光标在文本的末尾
        // Sex 0 shows the male check and 1 the female check; any other value leaves both hidden.
        mIvMale.setVisibility(userInfo.getSex() == 0 ? View.VISIBLE : View.INVISIBLE);
        mIvFeMale.setVisibility(1 == userInfo.getSex() ? View.VISIBLE : View.INVISIBLE);
        if (mEditType == CINT_EDITTYPE_NAME) {
            mClEditName.requestFocus();
        }

    }

    /**
     * Tapping a label only moves the check; nothing is sent until save. Taps that
     * CheckFastClickUtil flags are logged and ignored.
     */
    @OnClick({R.id.aie_tv_male, R.id.aie_tv_female})
    public void onViewClicked(View view) {
        if (CheckFastClickUtil.isFastClick()) {//延时过程中不允许重复点击
            Logger.w("重复点击!!!");
            return;
        }
        switch (view.getId()) {
            case R.id.aie_tv_male:
                mIvMale.setVisibility(View.VISIBLE);
                mIvFeMale.setVisibility(View.INVISIBLE);
                break;
            case R.id.aie_tv_female:
                mIvFeMale.setVisibility(View.VISIBLE);
                mIvMale.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Rejects an empty nickname or one equal to the stored nickname and refocuses the field;
     * otherwise sends it with the stored sex.
     */
    private void checkAndChangeName(){
        CalsatoUserInfoVO userInfo = ApplicationSet.getInstance().getUserVO();
        String nickName  = mEtModifyName.getText().toString();
        if(TextUtils.isEmpty(nickName)){
            ToastUtils.show("请输入您的昵称");
            mEtModifyName.requestFocus();
            return;
        }
        if(nickName.equals(userInfo.getNickName())){
            ToastUtils.show("您的昵称未有变更");
            mEtModifyName.requestFocus();
            return;
        }
        changeUserInfo(nickName,userInfo.getSex());
    }
    /**
     * Starts from the stored sex and lets the visible check override it. Example: a stored 0 with
     * the female check visible gives 1, which differs, so it is sent with the stored nickname.
     * With no check visible the stored value stays and the unchanged toast appears.
     */
    private void checkAndChangeSex(){
        CalsatoUserInfoVO userInfo = ApplicationSet.getInstance().getUserVO();
        int sex = userInfo.getSex();
        if(mIvMale.getVisibility() == View.VISIBLE){//选定男
            sex = 0;
        }
        if(mIvFeMale.getVisibility() == View.VISIBLE){//选定女
            sex = 1;
        }
        if(sex == userInfo.getSex()){
            ToastUtils.show("您设置的性别未有变更");
            return;
        }
        changeUserInfo(userInfo.getNickName(),sex);
    }
    /**
     * 修改个人信息
     */
    public void changeUserInfo(String nickname,int sex){
        ChangeUserInfoAppMarketApi groupApi = new ChangeUserInfoAppMarketApi();
        groupApi.setNickname(nickname);
        groupApi.setSex(sex);
        EasyHttp.post(this)
                .api(groupApi)
                .tag(groupApi.getCfg())
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {

                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> result) {
                        // An empty result only shows a toast and keeps the screen open.
                        if (HttpData.isEmptyResult(result)) {
                            ToastUtils.show("无法获取个人信息");
                            return;
                        }
                        CalsatoUserInfoVO merReq = result.getResult();
                        // Stores the user object the server returns, not the values typed here.
                        ApplicationSet.getInstance().setUserVO(merReq,false);//保存当前用户信息
                        ToastUtils.show("个人信息修改成功");
                        InfoEditActivity.this.finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure shows the exception message and leaves the screen open so the
                        // user can try again.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
