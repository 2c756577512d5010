/*
 * Extends the application entry with module flags and a background colour, and launches a module
 * according to its appType. run sends each type to its own starter: h5 or an empty type opens an
 * in-app browser, calsato always uses the law browser, appmarket opens the detail screen by id,
 * appmarketh5 needs a logged-in user and a URL built by ApplicationSet, activity starts the class
 * named by appIdentify, and out_h5 hands the address to an external viewer. Each starter shows a
 * toast instead of launching when its required field is empty. The static loaders read module
 * lists from JSON assets and drop entries flagged gone or test.
 */
package cn.calsato.vo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import cn.calsato.R;
import cn.calsato.config.ApplicationSet;
import cn.calsato.config.Constants;
import cn.calsato.ui.AppDetailActivity;
import cn.calsato.ui.LawWebBrowserActivity;
import cn.calsato.ui.NormalWebBrowserActivity;
import cn.calsato.util.FilterUtil;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.AssetsFileUtil;
import com.dorroza.lawlib.util.ColorUtil;
import com.dorroza.lawlib.util.GsonUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AppModuleInfoVO extends AppInfoVO {
    public final static int CINT_APPMODULE_SHOWTYPE_NORMAL = 0;
    public final static int CINT_APPMODULE_SHOWTYPE_TODO = 1;

    /**
     * appType values recognised by run and mustbeLogin; matching uses equals, so it is
     * case-sensitive.
     */
    public static String CSTR_APPTYPE_CALSATO = "calsato";
    public static String CSTR_APPTYPE_APPMARKET = "appmarket";
    public static String CSTR_APPTYPE_APPMARKET_H5 = "appmarketh5";
    public static String CSTR_APPTYPE_H5 = "h5";
    public static String CSTR_APPTYPE_ACTIVITY = "activity";
    public static String CSTR_APPTYPE_OUTH5 = "out_h5";

    private static final long serialVersionUID = 8295592609703499986L;

    private boolean newFlag;
    /**
     * Entries with goneFlag or testFlag set are removed in loadModuleFromAssets before any list is
     * returned.
     */
    private boolean goneFlag;
    private boolean testFlag;
    private String background;
    private String moduleType;


    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public boolean isGoneFlag() {
        return goneFlag;
    }

    public void setGoneFlag(boolean goneFlag) {
        this.goneFlag = goneFlag;
    }

    public boolean isTestFlag() {
        return testFlag;
    }

    public void setTestFlag(boolean testFlag) {
        this.testFlag = testFlag;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }


    public int getBackGroundColor() {
        return ColorUtil.hexToColor(background, Color.WHITE);
    }

    /**
     * 是否必须登录
     *
     * @return
     */
    public boolean mustbeLogin() {
        // Only the three market/calsato types require login here. Types h5, activity and out_h5 do
        // not.
        return CSTR_APPTYPE_APPMARKET_H5.equals(getAppType()) || CSTR_APPTYPE_CALSATO.equals(getAppType()) || CSTR_APPTYPE_APPMARKET.equals(getAppType());
    }

    public void run(Context context) {
        // A missing appType falls back to the plain H5 path, so an entry that carries only an
        // address still opens.
        if (TextUtils.isEmpty(getAppType()) || CSTR_APPTYPE_H5.equals(getAppType())) {
            startH5(context);
        } else if (CSTR_APPTYPE_CALSATO.equals(getAppType())) {
            startCalsato(context);
        } else if (CSTR_APPTYPE_APPMARKET.equals(getAppType())) {
            startAppMarket(context);
        } else if (CSTR_APPTYPE_APPMARKET_H5.equals(getAppType())) {
            startAppMarketH5(context);
        } else if (CSTR_APPTYPE_ACTIVITY.equals(getAppType())) {
            startActivity(context);
        } else if (CSTR_APPTYPE_OUTH5.equals(getAppType())) {
            startOutH5(context);
        } else {
            //其他无效数据，作默认处理
            ToastUtils.show(context.getString(R.string.hint_noeffect_apptype));
        }
    }


    private void startOutH5(Context context) {
        if (TextUtils.isEmpty(getAddressH5())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            // The external launch uses the stamped address; when no installed app handles the VIEW
            // intent, the exception is caught and the invalid-address toast is shown.
            Uri uri = Uri.parse(getAddressH5AddTimeStamp());
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
            }
        }
    }

    private void startH5(Context context) {
        if (TextUtils.isEmpty(getAddressH5())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            // When FilterUtil.filter returns true for the raw address, this method stops without
            // opening a browser.
            if (FilterUtil.filter(context, getAddressH5()))
                return;

            // Addresses containing this path segment open in NormalWebBrowserActivity and all
            // others in LawWebBrowserActivity; the check runs on the unstamped address, while the
            // browser receives the stamped one.
            context.startActivity(getAddressH5().contains("/ff3ac1cb-055d-bf0c-49c7-9b31c854df4a/") ?
                    NormalWebBrowserActivity.newInstance(context, getAddressH5AddTimeStamp(), getAppName())
                    : LawWebBrowserActivity.newInstance(context, getAddressH5AddTimeStamp(), getAppName()));
        }
    }

    private void startCalsato(Context context) {
        if (TextUtils.isEmpty(getAddressH5())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            if (FilterUtil.filter(context, getAddressH5()))
                return;
            // Same filter step as startH5, but the law browser is used whatever the address
            // contains.
            context.startActivity(LawWebBrowserActivity.newInstance(context, getAddressH5AddTimeStamp(), getAppName()));
        }
    }

    private void startAppMarket(Context context) {
        // This launch depends on the BaseVO id rather than addressH5 or appIdentify;
        // AppDetailActivity receives the id under "appid" and the name under "title", and a
        // missing id reuses the invalid-address hint.
        if (TextUtils.isEmpty(getId())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            Intent lintent = new Intent(context, AppDetailActivity.class);
            lintent.putExtra("title", getAppName());
            lintent.putExtra("appid", getId());
            context.startActivity(lintent);
        }
    }

    private void startAppMarketH5(Context context) {
        if (TextUtils.isEmpty(getAddressH5())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            // Login is checked at launch time. The URL comes from createAppH5Url on the raw
            // address, so it carries no calsatoT stamp.
            if (ApplicationSet.getInstance().getUserVO() == null) {
                ToastUtils.show(context.getString(R.string.hint_mustbelogin));
                return;
            }
            // Unlike the other browser paths, no FilterUtil check runs before this launch.
            context.startActivity(LawWebBrowserActivity.newInstance(context, ApplicationSet.getInstance().createAppH5Url(getAddressH5(), getAppIdentify(), getAppName()), getAppName(), 3));
        }
    }

    private void startActivity(Context context) {
        if (TextUtils.isEmpty(getAppIdentify())) {
            ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
        } else {
            try {
                // appIdentify must be a fully qualified class name resolved at run time; a missing
                // class or any failure while starting it is logged and turned into the
                // invalid-address toast, since every exception is caught.
                Class lclassStart = Class.forName(getAppIdentify());
                context.startActivity(new Intent(context, lclassStart));
            } catch (Exception e) {
                Logger.e(e.getMessage());
                ToastUtils.show(context.getString(R.string.hint_noeffect_h5address));
            }
        }
    }


    /**
     * Returns the input list itself, not a copy, when it is null or empty or the keyword is empty;
     * otherwise a new list keeps, in original order, the entries whose name contains the keyword
     * as a case-sensitive substring.
     */
    public static ArrayList<AppModuleInfoVO> getAppListWithKeyword(ArrayList<AppModuleInfoVO> alstrAppModuleInfoVOs, String keyword) {
        if (null == alstrAppModuleInfoVOs || alstrAppModuleInfoVOs.isEmpty() || TextUtils.isEmpty(keyword)) {
            return alstrAppModuleInfoVOs;
        }
        ArrayList<AppModuleInfoVO> alstr = new ArrayList<>();
        for (AppModuleInfoVO appModuleInfoVO : alstrAppModuleInfoVOs) {
            if (appModuleInfoVO.getAppName().contains(keyword)) {
                alstr.add(appModuleInfoVO);
            }

        }
        return alstr;
    }

    public static ArrayList<AppModuleInfoVO> loadHomeModule(Context context) {
        // Constants.isLanVer() selects the _l variant of each asset file; the three loaders differ
        // only in file name.
        return loadModuleFromAssets(context, Constants.isLanVer() ? "module_hometop_l.json" : "module_hometop.json");
    }

    public static ArrayList<AppModuleInfoVO> loadHomeSearchModule(Context context) {
        return loadModuleFromAssets(context, Constants.isLanVer() ? "module_homesearchtool_l.json" : "module_homesearchtool.json");
    }

    public static ArrayList<AppModuleInfoVO> loadLawToolMoudle(Context context) {
        return loadModuleFromAssets(context, Constants.isLanVer() ? "module_lawtool_l.json" : "module_lawtool.json");
    }

    public static ArrayList<AppModuleInfoVO> loadModuleFromAssets(Context context, String fileName) {
        // Returns null when the asset text is empty or parses to an empty list, but an empty
        // non-null list when the flags removed every entry, so callers must handle both.
        String lstrJsonData = AssetsFileUtil.getAssetsString(context, fileName);
        if (TextUtils.isEmpty(lstrJsonData)) {
            return null;
        }
        ArrayList<AppModuleInfoVO> alstr = GsonUtil.getGson().fromJson(lstrJsonData, new TypeToken<ArrayList<AppModuleInfoVO>>() {
        }.getType());
        if (null == alstr || alstr.isEmpty()) {
            return null;
        }

        // Walking from the end keeps the indices of unvisited entries valid while removing; for
        // [a, b(gone), c], index 2 keeps c, index 1 removes b, index 0 keeps a.
        for( int lintIndex=alstr.size()-1;lintIndex>=0;--lintIndex) {
            if (alstr.get(lintIndex).isGoneFlag()) {
                alstr.remove(lintIndex);
            }
        }
        // Skips the test-flag pass when nothing is left.
        if (alstr.isEmpty()) {
            return alstr;
        }
        for( int lintIndex=alstr.size()-1;lintIndex>=0;--lintIndex) {
            if (alstr.get(lintIndex).isTestFlag()) {
                alstr.remove(lintIndex);
            }
        }
        return alstr;
    }

}
