/*
 * Decides when to ask the user to rate the app in a store and shows that prompt. checkHitMarket
 * keeps a counter and the last prompt time in DiskCacheUtil. The first call only sets the counter,
 * and later calls schedule showHitMarketDialog ten seconds ahead only when TimeUtil.intervalNow
 * reports at least 72 hours, so the prompt appears at most three times.
 */
package cn.calsato.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.toast.ToastUtils;
import com.dorroza.lawlib.util.TimeUtil;

import java.util.Date;

//应用市场评分提醒处理
public class HitMarketUtil {

    //评论提示记录时间的格式
    private static final String CSTR_HITMARKET_RECORDTIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    //3天的时间，毫秒
    private static final int CINT_HITMARKET_INTERVAL_TIME = 1000 * 60 * 60 * 72;

    //最多提醒的次数
    private static final int CINT_HITMARKET_NUM_MAX = 3;

    /**
     * Counter trace: 0 becomes 1 with no prompt; 1, 2 and 3 each prompt once and step up; at 4 the
     * max check returns on every later call. Nothing is counted when the channel maps to no market
     * name.
     */
    public static void checkHitMarket(AppCompatActivity activity) {
        //检查渠道是否受支持
        String marketName = MarketInfoUtil.channelToMarketName(activity, "calsato_mi");
        if (TextUtils.isEmpty(marketName)) {
            return;
        }
        //获取评论提醒的记录次数
        Integer hitnum = DiskCacheUtil.getInstance().getData("hitmarket_record_numdeyice_mi", 0);
        if (hitnum == 0) {
            DiskCacheUtil.getInstance().saveData("hitmarket_record_numdeyice_mi", 1);
            //第一次进入打开也不提醒
            return;
        }
        //已经提醒达目标次数
        if (hitnum > CINT_HITMARKET_NUM_MAX) {
            return;
        }
        //检查两次提醒的时间间隔
        String tCurrent = DiskCacheUtil.getInstance().getData("hitmarket_record_timedeyice_mi", null);
        long intervalTime = TimeUtil.intervalNow(tCurrent);
        if (intervalTime < CINT_HITMARKET_INTERVAL_TIME){
            return;
        }
        //这次记录
        DiskCacheUtil.getInstance().setData("hitmarket_record_numdeyice_mi", (hitnum +1), false);
        DiskCacheUtil.getInstance().saveData("hitmarket_record_timedeyice_mi",
                TimeUtil.dateToString(new Date(), CSTR_HITMARKET_RECORDTIME_FORMAT));
        //延时10秒显示
        activity.getWindow().getDecorView().postDelayed(() -> showHitMarketDialog(activity), 10 * 1000);
    }

    /**
     * Rechecks the lifecycle because this runs after the ten-second delay, when the activity may
     * already be gone; the dialog cannot be closed by tapping outside it.
     */
    public static void showHitMarketDialog(AppCompatActivity activity) {
        //页面未销毁情况下才显示
        if (!CalsatoUtil.isLifecycleActive(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.cancelOnTouchOutside(false);
            dialog.message(null, "为得一策进行评分，帮助我们更好的为您提供服务！", null);
            dialog.negativeButton(null, "暂时不想", null);
            // The callback returns null as its required value; the thank-you toast appears only
            // when launching the market returns false.
            dialog.positiveButton(null, "立即评论", materialDialog -> {
                if (!MarketInfoUtil.launchAppMarketWithChannel(activity, "calsato_mi")) {
                    ToastUtils.show("感谢您的支持！");
                }
                return null;
            });
            dialog.show();
        });
    }
}
