/*
 * Static helpers that report whether a lifecycle owner is still alive and mask phone numbers for
 * display.
 */
package cn.calsato.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dorroza.lawlib.util.StringUtil;

/**
 * 文件描述：工具类
 */
public class CalsatoUtil {


    //生命周期是否没有销毁
    public static boolean isLifecycleActive(LifecycleOwner lifecycleOwner) {
        // A null owner counts as inactive, and every state except DESTROYED counts as active.
        return lifecycleOwner!=null &&
                lifecycleOwner.getLifecycle().getCurrentState()!= Lifecycle.State.DESTROYED;
    }

    //Desc:  - 获取展示手机号码
    public static String getSecurityPhone(String strPhone) {
        // A valid number keeps its first three and last four digits, e.g. "13812345678" becomes
        // "138****5678". Anything else is returned unchanged.
        return StringUtil.isEffectPhoneNumber(strPhone) ? strPhone.substring(0, 3) + "****" + strPhone.substring(7, 11)
                : strPhone;
    }
}
