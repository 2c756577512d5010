/*
 * Shows and edits the logged-in user's profile (avatar, nickname, sex, phone and WeChat binding),
 * read from the user VO cached in ApplicationSet. An intent extra picks which rows stay visible.
 * Row clicks open edit screens, bind or unbind WeChat through a SendAuth request plus an HTTP
 * call, or replace the avatar. The avatar flow runs: permission request, then gallery or camera,
 * then a system crop activity through onActivityResult, then upload, then the cached VO is
 * updated. The crop output path in mCropFilePath links those steps and survives recreation through
 * the saved state.
 */
package cn.calsato.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.config.Constants;
import cn.calsato.dialog.ActionSheet;
import cn.calsato.http.request.UploadifyApi;
import cn.calsato.http.request.UserBindWxAppMarketApi;
import cn.calsato.http.request.UserUnBindWxAppMarketApi;
import cn.calsato.ui.modifyphone.MpCheckOldMobileActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.CalsatoUtil;
import cn.calsato.util.GlideUtil;
import cn.calsato.vo.CalsatoUserInfoVO;
import cn.calsato.vo.calsato.AttachmentVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.vo.ResponseVO;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * 设置个人用户信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Key of the int extra that selects the display mode: 1 (CINT_SHOWTYPE_BIND) or 0
     * (CINT_SHOWTYPE_PINFO).
     */
    public static String CSTR_EXTRA_SHOWTYPE_INT = "showtype";
    public static int CINT_SHOWTYPE_BIND = 1;//绑定手机号
    public static int CINT_SHOWTYPE_PINFO = 0;//个人信息设置
    /**
     * Used as outputX and outputY in both crop intents, so with aspect 1:1 the avatar is cropped
     * to 200x200.
     */
    public static int CINT_ICON_WIDTH = 200;//头像文件的宽/高

    @BindView(R.id.aui_iv_icon)
    ImageView mAuiIvIcon;
    @BindView(R.id.aui_tv_name)
    TextView mAuiTvName;
    @BindView(R.id.aui_tv_sex)
    TextView mAuiTvSex;
    @BindView(R.id.aui_tv_phone)
    TextView mAuiTvPhone;
    @BindView(R.id.aui_tv_wechat)
    TextView mAuiTvWechat;

    /**
     * Built in initView on a ".photo" folder under the cache store dir; it supplies the gallery
     * and camera intents and the camera file path.
     */
    private BGAPhotoHelper mPhotoHelper;
    /**
     * Set by createCropFile each time a crop intent is built, and read when the crop result
     * arrives. It is put into the saved state so it outlives activity recreation while the crop
     * app is in front.
     */
    private String mCropFilePath;//裁剪后的文件全路径

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);
        // Falls back to "账户设置" when mTitle is empty.
        initCommonToolBar(TextUtils.isEmpty(mTitle) ? "账户设置" : mTitle);
        setLawClickPageProp(mTitle);
        File sdcardStoreDir = new File(Constants.getCacheStoreDir(this), ".photo");//定义拍照在SD上路径
        mPhotoHelper = new BGAPhotoHelper(sdcardStoreDir);
        showUserInfo();
        setShowLoading(true);
        // A missing extra defaults to 0, the personal-info layout.
        showInfo(getIntent().getIntExtra(CSTR_EXTRA_SHOWTYPE_INT, CINT_SHOWTYPE_PINFO));
    }

    /**
     * Mode 1 hides the avatar, nickname and sex rows and their separators, leaving phone and
     * WeChat. Every other value, e.g. 2, is treated as personal info and hides the phone and
     * WeChat rows.
     */
    private void showInfo(int showtype) {
        if (showtype == CINT_SHOWTYPE_BIND) {
            findViewById(R.id.aui_ll_icon).setVisibility(View.GONE);
            findViewById(R.id.aui_v_line).setVisibility(View.GONE);
            findViewById(R.id.aui_ll_name).setVisibility(View.GONE);
            findViewById(R.id.aui_v_line2).setVisibility(View.GONE);
            findViewById(R.id.aui_ll_sex).setVisibility(View.GONE);
            findViewById(R.id.aui_v_line4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.aui_ll_phone).setVisibility(View.GONE);
            findViewById(R.id.aui_v_line1).setVisibility(View.GONE);
            findViewById(R.id.aui_ll_wechat).setVisibility(View.GONE);
            findViewById(R.id.aui_v_line3).setVisibility(View.GONE);
        }
    }

    private void showUserInfo() {
        // When isToLogin() reports true, the views are left unfilled.
        if (isToLogin()) {
            return;
        }
        CalsatoUserInfoVO userInfoVO = ApplicationSet.getInstance().getUserVO();
        mAuiTvName.setText(userInfoVO.getNickName());
        // A non-empty bound number means WeChat is bound: the row shows getDeyicewx(), or the
        // "bound" string when that is empty. An empty number shows the "unbound" string.
        if (!TextUtils.isEmpty(userInfoVO.getDeyiceweChatNumber())) {
            mAuiTvWechat.setText(TextUtils.isEmpty(userInfoVO.getDeyicewx()) ? getString(R.string.aui_bound) : userInfoVO.getDeyicewx());
        } else {
            mAuiTvWechat.setText(R.string.aui_unbound);
        }
        // The phone number is passed through getSecurityPhone before display.
        mAuiTvPhone.setText(CalsatoUtil.getSecurityPhone(userInfoVO.getPhone()));
        // Sex 0 maps to aui_sex_max and 1 to aui_sex_famax; any other value clears the text.
        if (userInfoVO.getSex() == 0) {
            mAuiTvSex.setText(R.string.aui_sex_max);
        } else if (1 == userInfoVO.getSex()) {
            mAuiTvSex.setText(R.string.aui_sex_famax);
        } else {
            mAuiTvSex.setText("");
        }
        GlideUtil.loadCircleImage(mContext, userInfoVO.getAvatar(), mAuiIvIcon, R.drawable.icon_user_def);
    }

    /**
     * Bus subscriber for "userinfochange"; it ignores the payload and redraws only while a user is
     * logged in.
     */
    @Subscribe(tags = {
            @Tag("userinfochange")
    })
    public void userInfoChange(Object o) {
        if (ApplicationSet.getInstance().isUserLogin()) {
            showUserInfo();
        }
    }

    @OnClick(R.id.aui_ll_phone)
    public void onPhoneClick() {
        // Drops a repeated tap that comes too soon after the last one, so the screen opens once.
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(this, MpCheckOldMobileActivity.class));
    }

    @OnClick(R.id.aui_ll_name)
    public void onNameClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // UserInfoEditActivity gets edit type 2 plus a title here; the sex row sends type 1.
        startActivity(new Intent(mContext, UserInfoEditActivity.class)
                .putExtra("title", "更改昵称")
                .putExtra("userinfoedittype", 2));
    }

    @OnClick(R.id.aui_ll_sex)
    public void onSexClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        startActivity(new Intent(mContext, UserInfoEditActivity.class)
                .putExtra("title", "设置性别")
                .putExtra("userinfoedittype", 1));
    }

    @OnClick(R.id.aui_ll_wechat)
    public void onWeChatClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // An empty bound number starts authorization. Otherwise a confirm dialog appears, and only
        // its positive button calls unbindWx.
        if (TextUtils.isEmpty(ApplicationSet.getInstance().getUserVO().getDeyiceweChatNumber())) {
            startBindWx();
        } else {
            MaterialDialog materialDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            materialDialog.title(null, "解除绑定的微信账号");
            materialDialog.message(null, "解除绑定后将无法使用微信快捷登录，确定解除与微信账号的关联关系吗？", null);
            materialDialog.positiveButton(null, "确认", materialDialog1 -> {
                unbindWx();
                return null;
            });
            materialDialog.negativeButton(null, "取消", materialDialog1 -> null);
            materialDialog.show();
        }
    }

    /**
     * Sends a WeChat SendAuth request with scope snsapi_userinfo; the state is "wxrespuserinfo"
     * followed by the device id. It toasts and stops when the WeChat app is absent.
     */
    private void startBindWx() {
        IWXAPI api = ApplicationSet.getInstance().getWxApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("您还没有安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxrespuserinfo" + ApplicationSet.getInstance().getDevId();
        api.sendReq(req);
    }

    /**
     * 授权后回调
     */
    @Subscribe(tags = {
            @Tag("wxrespuserinfo")
    })
    public void wxLoginResp(Object o) {
        // The payload is cast first; a null payload then returns with no message.
        SendAuth.Resp resp = (SendAuth.Resp) o;
        if (null == resp) {
            return;
        }
        String result;
        // Maps the SDK error code to a message. Only 0 continues; e.g. -2 toasts the cancel text
        // and returns, and any unlisted code gets the default text.
        switch (resp.errCode) {
            case -4:
                result = "您已经拒绝授权微信登录";
                break;
            case -2:
                result = "您已经取消授权微信登录";
                break;
            case 0:
                result = "用户同意";
                break;
            case -5:
                result = "不支持错误";
                break;
            default:
                result = "发送返回";
                break;
        }
        Logger.d("ErrCode:" + resp.errCode + " " + result + " Code:" + resp.code);
        if (resp.errCode != 0) {
            ToastUtils.show(result);
            return;
        }
        // Sends the auth code to the server with suffix "bindwx"; the request is tagged with the
        // api's cfg value.
        UserBindWxAppMarketApi wxAppMarketApi = new UserBindWxAppMarketApi();
        wxAppMarketApi.setWxCode(resp.code);
        wxAppMarketApi.setAssetsSuffix("bindwx");
        EasyHttp.post(this)
                .api(wxAppMarketApi)
                .tag(wxAppMarketApi.getCfg())
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> data) {
                        // An empty result only toasts. Otherwise the cached user VO is replaced by
                        // the server's copy.
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取个人信息");
                            return;
                        }
                        ApplicationSet.getInstance().setUserVO(data.getResult(), false);
                        ToastUtils.show("绑定成功");
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void unbindWx() {
        // The unbind request carries no code, only the "unbindwx" suffix; a non-empty reply
        // replaces the cached VO.
        UserUnBindWxAppMarketApi uwxAppMarketApi = new UserUnBindWxAppMarketApi();
        uwxAppMarketApi.setAssetsSuffix("unbindwx");
        EasyHttp.post(this)
                .api(uwxAppMarketApi)
                .tag(uwxAppMarketApi.getCfg())
                .request(new HttpCallback<HttpData<CalsatoUserInfoVO>>(this) {
                    @Override
                    public void onSucceed(HttpData<CalsatoUserInfoVO> data) {
                        if (HttpData.isEmptyResult(data)) {
                            ToastUtils.show("无法获取个人信息");
                            return;
                        }
                        CalsatoUserInfoVO userInfoVO = data.getResult();
                        ApplicationSet.getInstance().setUserVO(userInfoVO, false);
                        ToastUtils.show("解绑成功");
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @OnClick(R.id.aui_ll_icon)
    public void onUserInfoClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        //弹出底部选择框
        new ActionSheet.Builder(this, getSupportFragmentManager())
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle(R.string.cancel)
                .setOtherButtonTitles(getString(R.string.photo_album), getString(R.string.take_a_picture))
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            choosePhoto();
                        } else if (index == 1) {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                })
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cropFilePath", mCropFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCropFilePath = savedInstanceState.getString("cropFilePath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as the user backing out, is ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CINT_ACTIVITY_REQUESTCODE_CHOOSE_PHOTO) {
                try {
                    //从图库拿到图片URI后进行裁剪
                    Uri uri = data.getData();
                    cropPicture(uri, true);
                } catch (Exception e) {
                    ToastUtils.show("请确认该手机支持照片裁剪功能");
                    e.printStackTrace();
                }
            } else if (requestCode == CINT_ACTIVITY_REQUESTCODE_TAKE_PHOTO) {
                try {
                    // 拍照后处理相关逻辑
                    String mCameraFilePath = mPhotoHelper.getCameraFilePath();
                    startActivityForResult(getCropIntent(mCameraFilePath, CINT_ICON_WIDTH, CINT_ICON_WIDTH), CINT_ACTIVITY_REQUESTCODE_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("请确认该手机支持照片裁剪功能");
                }
            } else if (requestCode == CINT_ACTIVITY_REQUESTCODE_CROP) {
                // Some crop apps also return a bitmap in the "data" extra; it is kept as a
                // fallback.
                Bitmap bitmap = null;
                Bundle extras = null;
                if (data != null) {
                    extras = data.getExtras();
                }
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                //处理裁剪后的文件
                File cropFile = new File(mCropFilePath);
                // A crop file that exists and is non-empty is uploaded as is. If the app wrote
                // nothing but returned a bitmap, that bitmap is written into the file as JPEG at
                // quality 80.
                boolean canSaveBitmap = cropFile.exists() && cropFile.length() > 0;
                if (!canSaveBitmap && null != bitmap) {
                    //有的手机无法保存到手机
                    canSaveBitmap = saveBitmapToCropFile(cropFile, bitmap);
                }
                if (canSaveBitmap) {
                    //上传裁剪后的头像
                    uploadFile(cropFile);
                } else {
                    ToastUtils.show("暂不支持此机型定制用户头像");
                }
            }
        }
    }

    private void uploadFile(File cropFile) {
        // The upload is refused when the crop file is gone.
        if (!cropFile.exists()) {
            ToastUtils.show("选择的头像文件不存在！");
            return;
        }
        // The file is uploaded under the user's oid as pid.
        UploadifyApi uploadifyApi = new UploadifyApi().setPid(ApplicationSet.getInstance().getUserVO().getOid()).setUploadFile(cropFile);
        EasyHttp.post(this)
                .api(uploadifyApi)
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        // The raw response string is first checked for success, then parsed. A
                        // failed check toasts the server message; a missing image URL toasts a
                        // parse error.
                        ResponseVO result = AttachmentVO.checkFromStr(data);
                        if (!result.isSucess()) {
                            ToastUtils.show("修改头像文件失败:" + result.getMsg());
                            return;
                        }
                        AttachmentVO vo = (AttachmentVO) AttachmentVO.parseFromStr(data);
                        if (null == vo || TextUtils.isEmpty(vo.getImageFileUrl())) {
                            ToastUtils.show("修改头像文件失败:无法正确解析返回结果");
                            return;
                        }
                        //更新缓存
                        CalsatoUserInfoVO calsatoUserInfoVO = ApplicationSet.getInstance().getUserVO();
                        calsatoUserInfoVO.setAvatar(vo.getImageFileUrl());
                        ApplicationSet.getInstance().setUserVO(calsatoUserInfoVO, false);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        mPhotoHelper.deleteCameraFile();
                        mPhotoHelper.deleteCropFile();
                    }
                });
    }

    /**
     * Asks for the storage group. With every permission granted it opens the gallery; a partial
     * grant only toasts. A permanent denial opens the app's permission settings page.
     */
    public void choosePhoto() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startActivityForResult(mPhotoHelper.getChooseSystemGalleryIntent(), CINT_ACTIVITY_REQUESTCODE_CHOOSE_PHOTO);
                        } else {
                            ToastUtils.show(getString(R.string.aui_section_authority));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });

    }

    public void takePhoto() {
        XXPermissions.with(this)
                .permission(new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE,Permission.CAMERA})
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            try {
                                startActivityForResult(mPhotoHelper.getTakePhotoIntent(), CINT_ACTIVITY_REQUESTCODE_TAKE_PHOTO);
                            } catch (Exception e) {
                                ToastUtils.show("请确认手机是否支持拍照");
                            }
                        } else {
                            ToastUtils.show(getString(R.string.aui_section_authority));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
    }

    /**
     * Builds a square crop of uri into a new DCIM temp file; createCropFile also sets
     * mCropFilePath. With isVersion true the output is a file URI. With false it is a FileProvider
     * content URI (authority: package name + ".fileprovider") on Android N and newer. return-data
     * is true, so a bitmap may come back as well.
     */
    public void cropPicture(Uri uri, boolean isVersion) throws IOException {
        Intent intent;
        Uri outputUri = null;//裁剪后存放图片
        intent = new Intent("com.android.camera.action.CROP");
        File cropFile = createCropFile();
        if (isVersion) {
            outputUri = Uri.fromFile(cropFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);//通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予裁剪程序读取Uri的权限
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
                outputUri = Uri.fromFile(cropFile);
            }
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");    //在intent中添加几个extra，以处理所选定的部分
        intent.putExtra("aspectX", 1);    //裁剪框宽高比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CINT_ICON_WIDTH);
        intent.putExtra("outputY", CINT_ICON_WIDTH);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片的格式
        intent.putExtra("noFaceDetection", true); // no face detection
        //授权
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // When no crop activity resolves, nothing starts and the user sees no message.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivityForResult(intent, CINT_ACTIVITY_REQUESTCODE_CROP);
    }


    /**
     * Camera variant: the source URI comes from BGAPhotoHelper.createFileUri, return-data is
     * false, so only the output file carries the result. The intent is returned even when nothing
     * resolves; that case is only logged.
     */
    public Intent getCropIntent(String path, int outputX, int outputY) throws IOException {
        Intent intent = null;
        Uri cropuri = null;
        Uri outputUri = null;//裁剪后存放图片
        intent = new Intent("com.android.camera.action.CROP");
        // API 24 and newer (above 23) also get temporary read/write grant flags on the intent
        // itself.
        if (Build.VERSION.SDK_INT > 23) {
            //临时添加读写权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        final File file = new File(path);
        cropuri = BGAPhotoHelper.createFileUri(file);
        intent.setDataAndType(cropuri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);

        File cropFile = createCropFile();
        outputUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片的格式

        intent.putExtra("noFaceDetection", true); // no face detection
        //授权
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent.resolveActivity(getPackageManager()) == null) {
            Logger.w("裁剪图片添加权限权限失败！！！");
        }
        return intent;
    }

    /**
     * createTempFile adds random characters after "Crop_<millis>", so each call gets a new .jpg in
     * public DCIM. It throws IOException when the folder can't be used, and as a side effect it
     * records the path in mCropFilePath.
     */
    private File createCropFile() throws IOException {
        String timeStamp = System.currentTimeMillis() + "";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cropFile = File.createTempFile(
                "Crop_" + timeStamp, //前缀
                ".jpg",   //后缀
                storageDir //文件夹
        );
        // 保存文件路径
        mCropFilePath = cropFile.getAbsolutePath();
        return cropFile;
    }

    /**
     * Returns false on a null argument or any write error, and true once the JPEG at quality 80
     * has been flushed.
     */
    private static boolean saveBitmapToCropFile(File sdCardStoreCropFilePath, Bitmap photo) {
        if (null == photo || null == sdCardStoreCropFilePath) {
            return false;
        }
        try (FileOutputStream fOut = new FileOutputStream(sdCardStoreCropFilePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
