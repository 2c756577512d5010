/*
 * Builds a personal invitation image by drawing a QR code for the logged-in user onto a bundled
 * background, shows it, and lets the user share it to WeChat chat or Moments or save it to the
 * gallery. The image is made once in initView and kept in mImg, which the share and save handlers
 * reuse and onDestroy recycles. The QR code URL and the saved file name both take the last eight
 * characters of the user id and the last four of the phone number, so a logged-in user record is
 * needed throughout.
 */
package cn.calsato.ui.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.ui.BaseActivity;
import cn.calsato.util.CheckFastClickUtil;
import cn.calsato.util.QRCodeUtil;
import cn.calsato.util.ShareUtil;
import cn.calsato.vo.CalsatoUserInfoVO;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.HashUtil;
import com.dorroza.lawlib.util.ImageUtil;
import com.dorroza.lawlib.util.TimeUtil;
import com.orhanobut.logger.Logger;

import java.util.Date;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {
    /**
     * Offsets passed to ImageUtil.toConformBitmap to place the QR code on the background;
     * CINT_QRCODE_SIZE is the size passed to QRCodeUtil.createQRCode.
     */
    private static final int   CINT_QRCODE_X = 75 ;
    private static final int   CINT_QRCODE_Y = 1015 ;
    private static final int   CINT_QRCODE_SIZE = 150 ;

    @BindView(R.id.aif_iv_img)
    ImageView mIvImg;

    private Bitmap mImg ;
    private ShareUtil mShareUtil ;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invitefriend;
    }

    @Override
    protected void initView(int layoutResId) {
        super.initView(layoutResId);
        super.initCommonToolBar("邀请可得免费会员");
        // Without a logged-in user the page closes before ShareUtil and the image are created,
        // because building the image reads the user record.
        if(isToLogin()){
            finish();
            return ;
        }
        super.setToolBarRightTextOper("活动规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inAppBrowser(getString(R.string.url_activity_invitefriend_rule), "活动规则", 0);
            }
        });
        mShareUtil = new ShareUtil(this) ;
        setShowLoading(true);
        showProgressDialog();
        // The image is built on the UI thread between showing and hiding the progress dialog.
        mImg = generateImg();
        mIvImg.setImageBitmap(mImg);
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != mImg && !mImg.isRecycled()){
            mImg.recycle();
        }
    }

    @OnClick({R.id.aif_iv_wx, R.id.aif_iv_pxy})
    protected void shareToWxClick(View view) {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        // Scene 2 for the Moments button and 1 for the chat button.
        int scene = (view.getId() == R.id.aif_iv_pxy) ? 2 : 1;
        mShareUtil.shareToWxPicture(mImg, scene);
    }

    @OnClick(R.id.aif_iv_savetolocal)
    protected void saveToLocalClick() {
        if (CheckFastClickUtil.isFastClick()) {
            Logger.w("重复点击!!!");
            return;
        }
        //开始申请权限
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            saveToLocal();
                        } else {
                            ToastUtils.show(getString(R.string.aui_section_authority));
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On a permanent denial the system permission screen opens so the user can
                        // grant it by hand.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity((Context) mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
    }

    private void saveToLocal() {
        CalsatoUserInfoVO userVO = ApplicationSet.getInstance().getUserVO();
        // The file name joins the id and phone tails, e.g. an id ending in 12345678 and a phone
        // ending in 1234 give 123456781234; this needs an id of at least eight and a phone of at
        // least four characters.
        String userNo = userVO.getId().substring(userVO.getId().length()-8)+userVO.getPhone().substring(userVO.getPhone().length()-4);
        if(ImageUtil.saveBmp2Gallery(this, mImg, userNo) ){
            ToastUtils.show("保存到本地成功");
        } else{
            ToastUtils.show("保存到本地失败");
        }
    }

    private Bitmap generateImg(){
        // When createQRCode returns null, the plain background is returned without a QR code.
        Bitmap qrBitmap = QRCodeUtil.createQRCode(getQRCodeUrl(), CINT_QRCODE_SIZE);
        final Bitmap img = AssetsFileUtil.getImageFromAssetsFile(this, "img_invitefriend.jpg");
        if(null == qrBitmap){
            return img ;
        }
        // After merging, both source bitmaps are recycled because only the merged bitmap is kept.
        final Bitmap mixBitmap = ImageUtil.toConformBitmap(img, qrBitmap, CINT_QRCODE_X, CINT_QRCODE_Y);
        if(!qrBitmap.isRecycled()){
            qrBitmap.recycle();
        }
        if(!img.isRecycled()){
            img.recycle();
        }
        return mixBitmap ;
    }

    private String getQRCodeUrl(){
        CalsatoUserInfoVO userVO = ApplicationSet.getInstance().getUserVO();
        StringBuilder sb = new StringBuilder() ;
        sb.append(getString(R.string.url_activity_invitefriedn_qrcode));
        // u and m take the id and phone tails, t a yyyyMMddHHmmss timestamp, and code the MD5 of
        // the full id, full phone and that same timestamp, so the URL differs from one second to
        // the next.
        sb.append("?u=").append(userVO.getId().substring(userVO.getId().length()-8));
        sb.append("&m=").append(userVO.getPhone().substring(userVO.getPhone().length()-4));
        String nowTime = TimeUtil.dateToString(new Date(), "yyyyMMddHHmmss");
        sb.append("&t=").append(nowTime);
        sb.append("&code=").append(HashUtil.md5(userVO.getId()+userVO.getPhone()+nowTime));
        Logger.d(sb.toString());
        return sb.toString();
    }
}
