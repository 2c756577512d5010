/*
 * Lets the user change either their nickname or their sex, chosen by an int intent extra that
 * defaults to nickname mode. initView shows only the matching panel, fills the name field and the
 * sex markers from the user held by ApplicationSet, and registers a toolbar save action. Saving
 * compares the edited value with the stored user and posts nickname and sex to the server only
 * when the value changed. A successful, non-empty reply replaces the stored user and closes the
 * screen. The male and female labels only toggle which marker icon is visible, and the sex save
 * reads that visibility back.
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

public class UserInfoEditActivity extends BaseActivity {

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

    /** * 启动类型 */
    private int mEditType;
    /** * 设置类型-性别 */
    public static final int CINT_EDITTYPE_SEX = 1;
    /** * 设置类型-昵称 */
    public static final int CINT_EDITTYPE_NAME = 2;
    /** * 设置类型参数标识 */
    public static final String CSTR_INTENT_PARAM_EDITTYPE_INT = "userinfoedittype";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_edit;
    }

    @Override
    protected void initView(int intTimerType) {
        super.initView(intTimerType);

        initCommonToolBar(mTitle);
        showKeyBord(mEtModifyName);
        // The save listener reads mEditType when tapped, so assigning it later in this method is
        // enough. Any mode value other than the two constants makes save do nothing.
        setToolBarRightTextOper("保存", new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                if(mEditType == CINT_EDITTYPE_NAME) {
                    checkAndChangeName();
                }else if(mEditType == CINT_EDITTYPE_SEX) {
                    checkAndChangeSex();
                }
            }
        });

        //初始化类型
        mEditType = getIntent().getIntExtra(CSTR_INTENT_PARAM_EDITTYPE_INT, CINT_EDITTYPE_NAME);

        //修改性别
        this.mClEditSex.setVisibility((mEditType==CINT_EDITTYPE_SEX?View.VISIBLE:View.GONE));
        //修改姓名
        this.mClEditName.setVisibility((mEditType==CINT_EDITTYPE_NAME?View.VISIBLE:View.GONE));

        //初始化当前用户信息到视图
        setShowLoading(true);
        // If isToLogin() returns true, initView returns here and the name field and sex markers
        // stay unfilled.
        if(isToLogin()) {
            return;
        }

        CalsatoUserInfoVO vo = ApplicationSet.getInstance().getUserVO();

        //设置姓名
        mEtModifyName.setText(vo.getNickName());
        // Places the cursor after the last character of the loaded nickname.
        mEtModifyName.setSelection(mEtModifyName.getText().length());


        //设置性别
        this.mIvMale.setVisibility((vo.getSex()==0?View.VISIBLE:View.INVISIBLE));
        // Sex 0 shows the male marker and 1 shows the female marker. Any other value leaves both
        // hidden; INVISIBLE keeps their layout space.
        this.mIvFeMale.setVisibility((1==vo.getSex()?View.VISIBLE:View.INVISIBLE));


        // Only nickname mode requests focus, on the name panel.
        if(mEditType == CINT_EDITTYPE_NAME) {
            this.mClEditName.requestFocus();
        }
    }



    @OnClick({R.id.aie_tv_male, R.id.aie_tv_female})
    public void onViewClicked(View view) {

        // Taps that CheckFastClickUtil reports as too quick are logged and ignored.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }

        // Selecting one option shows its marker and hides the other, so after a tap exactly one
        // marker is visible.
        switch (view.getId()) {
            case R.id.aie_tv_male:
                mIvMale.setVisibility(View.VISIBLE);
                mIvFeMale.setVisibility(View.INVISIBLE);
                break;
            case R.id.aie_tv_female:
                mIvFeMale.setVisibility(View.VISIBLE);
                mIvMale.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /** * 检查并修改姓名 */
    private void checkAndChangeName() {

        CalsatoUserInfoVO currUser = ApplicationSet.getInstance().getUserVO();

        //-------------------修改姓名
        String strUserCurrName = mEtModifyName.getText().toString();
        // Empty text is rejected with a prompt and focus goes back to the field. Whitespace-only
        // text is not empty and passes this check.
        if (TextUtils.isEmpty(strUserCurrName)) {
            ToastUtils.show("请输入您的昵称");
            mEtModifyName.requestFocus();
            return;
        }

        // An unchanged name also stops here, so no request is sent. Otherwise the stored sex is
        // sent unchanged alongside the new name.
        if (strUserCurrName.equals(currUser.getNickName())) {
            ToastUtils.show("您的昵称未有变更");
            mEtModifyName.requestFocus();
            return;
        }

        //执行修改
        changeUserInfo(strUserCurrName, currUser.getSex());
    }

    /** * 检查并修改性别 */
    private void checkAndChangeSex(){

        CalsatoUserInfoVO currUser = ApplicationSet.getInstance().getUserVO();

        //--------------------修改性别
        int intSex = currUser.getSex();
        // Starts from the stored sex, then lets a visible marker override it. The female check
        // runs second, so it wins if both markers are visible. Example: stored 0 with the female
        // marker visible gives intSex 1, which differs from the stored value and is sent.
        intSex = (mIvMale.getVisibility()==View.VISIBLE?0:intSex);
        intSex = (mIvFeMale.getVisibility()==View.VISIBLE?1:intSex);
        if(intSex == currUser.getSex()) {
            ToastUtils.show("您设置的性别未有变更");
            return;
        }
        //执行修改
        changeUserInfo(currUser.getNickName(),intSex);
    }


    /**
     * 修改用户相关信息
     * @param nickname 昵称
     * @param sex 性别
     */
    public void changeUserInfo(String nickname,int sex) {

        // Both fields are always sent, so the field that was not edited carries its value from the
        // stored user.
        ChangeUserInfoAppMarketApi api = new ChangeUserInfoAppMarketApi();
        api.setNickname(nickname);
        api.setSex(sex);
        EasyHttp.post(this)
                .api(api)
                .tag(api.getCfg())//标签
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> data) {

                        // An empty result shows an error and keeps the screen open, leaving the
                        // stored user as it was.
                        if(HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取个人信息");
                            return;
                        }

                        CalsatoUserInfoVO vo = data.getResult();
                        // The returned user replaces the stored one before finish(), so code
                        // reading ApplicationSet afterwards sees the new values.
                        ApplicationSet.getInstance().setUserVO(vo,false);

                        ToastUtils.show("个人信息修改成功");

                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure shows the exception message and leaves the screen open for
                        // another try.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
