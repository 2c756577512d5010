/*
 * Handles package install, removal and replacement broadcasts. It logs the package name taken from
 * the data URI's scheme-specific part, then rescans the installed apps into ApplicationSet.
 */
package cn.calsato.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.calsato.config.ApplicationSet;
import cn.calsato.vo.LocalAppVO;

import com.orhanobut.logger.Logger;

/**
 * 已安装软件状态改变时的广播接收器,安装,卸载,替换安装
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no data URI are ignored, because the package name is read from that URI.
        if(intent.getData() == null){
            return;
        }
        boolean change = false;
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            Logger.d("安装成功" + intent.getData().getSchemeSpecificPart());

            change = true;
        }
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
            Logger.d("卸载成功" + intent.getData().getSchemeSpecificPart());

            change = true;
        }
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
            Logger.d("替换成功" + intent.getData().getSchemeSpecificPart());

            change = true;
        }
        // One rescan runs whichever of the three actions matched; any other action leaves the
        // stored list as it is.
        if(change) {
            //应用发生变化时，更新全局变量中已安装应用
            ApplicationSet.getInstance().setLocalApps(LocalAppVO.getPackages(context));
        }
    }
}
