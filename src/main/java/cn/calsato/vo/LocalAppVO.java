/*
 * Snapshot of an installed package's name and version name, built only by getPackages.
 */
package cn.calsato.vo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorroza.lawlib.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机已安装应用
 */
public class LocalAppVO extends BaseVO {
    private static final long serialVersionUID = -3105987468812553390L;
    //包名
    private String packageName;
    //版本名称
    private String versionName;

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Lists installed packages with flags 0, so no extra package details are loaded. On newer
     * Android versions, package visibility limits the list to what the app may see, and
     * versionName may be null.
     */
    public static List<LocalAppVO> getPackages(Context context) {
        List<LocalAppVO> result = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            LocalAppVO vo = new LocalAppVO();
            vo.packageName = info.packageName;
            vo.versionName = info.versionName;
            result.add(vo);
        }
        return result;
    }
}
