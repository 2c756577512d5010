/*
 * Checks a remote version service and, when the reply offers a newer edition, shows a dialog that
 * sends the user to an app market or a download link. checkUpdate posts the request, stores the
 * reply in the shared mAppVerVO field and only then calls showUpdateDialog, which reads that field
 * for the text, the version label and the button behaviour. The autoCheck flag separates
 * background checks from user-started ones. Only user-started checks show the "already latest"
 * toast, and only background checks skip an ignored edition and offer to ignore the shown one.
 */
package cn.calsato.util;

import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.GetCalsatoAppVer;
import cn.calsato.ui.BaseActivity;
import cn.calsato.vo.CalsatoVerVO;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.http.model.HttpData;
import com.dorroza.lawlib.util.AppUtil;
import com.dorroza.lawlib.util.HtmlUtil;
import com.dorroza.lawlib.util.StringUtil;
import com.orhanobut.logger.Logger;

public class UpgradeUtil {
    private static UpgradeUtil upgradeUtil;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops a
     * thread that waited on the lock from replacing an instance another thread has just made.
     */
    public static UpgradeUtil getInstance() {
        if (upgradeUtil == null) {
            synchronized (UpgradeUtil.class) {
                if (upgradeUtil == null) {
                    upgradeUtil = new UpgradeUtil();
                }
            }
        }
        return upgradeUtil;
    }

    /**
     * Latest reply from the version service; the dialog's click listeners read this field when
     * clicked, so a later checkUpdate reply changes what an already open dialog's buttons act on.
     */
    private CalsatoVerVO mAppVerVO;

    public void checkUpdate(BaseActivity context, boolean autoCheck) {
        GetCalsatoAppVer getAppVer = new GetCalsatoAppVer();
        // The edition number sent here is a fixed string, while the newer-version test below
        // compares against the installed version name from AppUtil.
        getAppVer.setEditionNo("1.2.2412");
        getAppVer.setAppIdentify(context.getPackageName());
        EasyHttp.post(context)
                .tag("checkLawAppMarketUpdate").api(getAppVer)
                .request(new HttpCallback<HttpData<CalsatoVerVO>>(context) {

                    @Override
                    public void onSucceed(HttpData<CalsatoVerVO> data) {
                        // An empty reply counts as "no update", so user-started checks still get
                        // the toast.
                        if (HttpData.isEmptyResult(data)) {
                            if (!autoCheck)
                                ToastUtils.show("已经是最新版本");
                            return;
                        }
                        mAppVerVO = data.getResult();
                        //设置灰度标志
                        ApplicationSet.getInstance().setGrayStatus(mAppVerVO.startGrayStatus());
                        // The gray flag above is stored even when this returns false; only the
                        // version comparison and the dialog are skipped.
                        if (BaseAppMarketApi.isLifecycleActive(context)) {
                            // An empty edition number ends the check silently, with no toast even
                            // for a user-started check.
                            if (!StringUtil.isEmpty(mAppVerVO.getEditionNo())) {
                                if (autoCheck) {
                                    //自动检测更新，判断是否忽略掉了新版本
                                    CalsatoVerVO ignoreVer = (CalsatoVerVO) CalsatoVerVO.loadVO(CalsatoVerVO.ignoreVerDataFileName(context));
                                    // The ignore only applies on an exact match, so after ignoring
                                    // 2.1 a later offer of 2.2 is shown again.
                                    if (null != ignoreVer && mAppVerVO.getEditionNo().equals(ignoreVer.getEditionNo()))
                                        return;
                                }
                                String currentVer = AppUtil.getVersionName(context);
                                String webVer = mAppVerVO.getEditionNo();
                                // User-started checks report "already latest" whenever AppUtil
                                // does not judge the server edition newer than the installed one.
                                if (!AppUtil.isNewVersion(currentVer, webVer)) {
                                    if (!autoCheck)
                                        ToastUtils.show("已经是最新版本");
                                    return;
                                }
                                showUpdateDialog(context, autoCheck);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed request shows the same toast as "no update", so only the
                        // warning log tells the two apart.
                        if (!autoCheck)
                            ToastUtils.show("已经是最新版本");
                        Logger.w("加载出错：" + e.getMessage());
                    }
                });
    }

    private void showUpdateDialog(BaseActivity activity, boolean autoCheck) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_version_info2, null);
        TextView tv_ver = view.findViewById(R.id.duv_tv_ver);
        TextView tv_content = view.findViewById(R.id.duv_tv_content);
        ImageView iv_close = view.findViewById(R.id.duv_iv_close);
        TextView tv_commit = view.findViewById(R.id.duv_tv_commit);
        // Update notes are rendered as HTML, and the scrolling movement method lets long notes
        // scroll inside the fixed dialog layout.
        tv_content.setText(HtmlUtil.fromHtml(mAppVerVO.getUpdateInfo()));
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());//可滚动
        String ver = mAppVerVO.getEditionNo();
        // Normalises the label, for example "v2.3" becomes "2.3" and shows "V2.3", "2.3" shows
        // "V2.3", and an empty edition shows "V1.0"; only one leading letter is removed.
        if (StringUtil.isEmpty(ver)) {
            ver = "1.0";
        } else if (ver.startsWith("V") || ver.startsWith("v")) {
            ver = ver.substring(1);
        }
        tv_ver.setText(String.format("V%s", ver));
        // For an important version the close icon is hidden, and with outside taps disabled below,
        // the commit button is the only control left on the dialog.
        if (mAppVerVO.isImportantVer()) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        Dialog dialog = new Dialog(activity, R.style.dialog_style);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        // User-started checks just close the dialog, while background checks ask for confirmation
        // and then record the edition as ignored.
        iv_close.setOnClickListener(v -> {
            if (!autoCheck) {
                dialog.dismiss();
                return;
            }
            //忽略新版本信息
            MaterialDialog materialDialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            materialDialog.title(null, "忽略更新");
            materialDialog.message(null, "您确定要忽略此版本吗？", null);
            materialDialog.positiveButton(null, "忽略", action -> {
                // The whole reply object is saved to the ignore file, which checkUpdate loads back
                // to compare edition numbers.
                CalsatoVerVO.saveVO(mAppVerVO, CalsatoVerVO.ignoreVerDataFileName(activity));
                dialog.dismiss();
                return null;
            });
            materialDialog.negativeButton(null, "取消", action -> null);
            materialDialog.show();
        });
        tv_commit.setOnClickListener(v -> {
            // The market is only tried for update type 0; if that launch returns false, or the
            // type is anything else, the download URL opens in a browser instead.
            if (mAppVerVO.getUpdateType() == 0 && MarketInfoUtil.launchAppMarketWithChannel(activity, "calsato_mi")) {
                dialog.dismiss();
            } else {
                //在浏览器中打开下载地址
                BaseActivity.openBrowser(activity, mAppVerVO.getDownloadUrl(activity));
                // After the browser opens, an important version ends the process so the old
                // version cannot keep running; the market path above only dismisses, whatever the
                // importance.
                if (mAppVerVO.isImportantVer()) {
                    //系统退出
                    System.exit(0);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
