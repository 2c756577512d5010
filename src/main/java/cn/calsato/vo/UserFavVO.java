/*
 * Sends add-favorite and cancel-favorite requests for an app-market entry and keeps local state in
 * step on success. When the request succeeds, each method adjusts the cached user's favorite
 * count, saves it back to ApplicationSet, sets the entry's collect status, and posts the entry on
 * the "userfavchange" RxBus event. The caller's listener is then called with the result or the
 * error. Each method returns once the request has been sent, before any response arrives, and the
 * result comes through the listener.
 */
package cn.calsato.vo;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.config.ApplicationSet;
import cn.calsato.http.request.AddFavorAppMarketApi;
import cn.calsato.http.request.CancelFavorAppMarketApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hwangjr.rxbus.RxBus;
import com.dorroza.lawlib.http.model.HttpData;

/***
 * <p>
 * 用户收藏
 * 
 */
public class UserFavVO extends AppInfoVO {
    /***
     * 取消收藏
     * 
     * @param lifecycleOwner 生命周期实体
     * @param appInfoVO 应用市场信息
     * @param listener 事件监听器
     * @return true 可以正常发起事件
     */
    public static boolean cancelFavor(LifecycleOwner lifecycleOwner, AppInfoVO appInfoVO, OnHttpListener listener) {
        // Returns false and sends nothing when there is no lifecycle owner or entry; callers use
        // this to tell that no request was made.
        if (lifecycleOwner == null || appInfoVO == null) {
            return false;
        }
        CancelFavorAppMarketApi params = new CancelFavorAppMarketApi().setId(appInfoVO.getOid());
        // The request is tied to the lifecycle owner and tagged with the API's getCfg value. The
        // callback wraps the caller's listener, so every outcome is passed on to it.
        EasyHttp.post(lifecycleOwner).tag(params.getCfg()).api(params).request(new HttpCallback<HttpData<String>>(listener) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // 更新用户具体收藏数量
                CalsatoUserInfoVO calsatoUserInfoVO = ApplicationSet.getInstance().getUserVO();
                // The count is lowered only when it is above zero. The collect status and the
                // RxBus event are tied to the same check, so with no cached user or a count of 0
                // the entry keeps its old status and no event is posted, yet the listener still
                // gets success.
                if (calsatoUserInfoVO != null && calsatoUserInfoVO.getFavorCount() > 0) {
                    calsatoUserInfoVO.setFavorCount(calsatoUserInfoVO.getFavorCount() - 1);
                    ApplicationSet.getInstance().setUserVO(calsatoUserInfoVO, false);
                    appInfoVO.setCollectStatus("0");
                    RxBus.get().post("userfavchange", appInfoVO);
                }
                // The listener is called after the local state is updated, so code reacting to
                // success sees the new count and status.
                if (listener != null) {
                    listener.onSucceed(data);
                }
            };

            @Override
            public void onFail(Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            };

        });
        // True here means only that the request was sent, not that the favorite was removed.
        return true;
    }
    
    /***
     * 收藏
     * 
     * @param lifecycleOwner 生命周期实体
     * @param appInfoVO 应用市场信息
     * @param listener 事件监听器
     * @return true 可以正常发起事件
     */
    public static boolean addFavor(LifecycleOwner lifecycleOwner, AppInfoVO appInfoVO, OnHttpListener listener) {
        if (lifecycleOwner == null || appInfoVO == null) {
            return false;
        }
        AddFavorAppMarketApi params = new AddFavorAppMarketApi().setId(appInfoVO.getOid());
        EasyHttp.post(lifecycleOwner).tag(params.getCfg()).api(params).request(new HttpCallback<HttpData<String>>(listener) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // 更新用户具体收藏数量
                CalsatoUserInfoVO calsatoUserInfoVO = ApplicationSet.getInstance().getUserVO();
                // The add path has no lower or upper bound on the count, only a check that a user
                // is cached; for example, a count of 3 becomes 4 and the entry's status becomes
                // "1".
                if (calsatoUserInfoVO != null) {
                    calsatoUserInfoVO.setFavorCount(calsatoUserInfoVO.getFavorCount() + 1);
                    ApplicationSet.getInstance().setUserVO(calsatoUserInfoVO, false);
                    appInfoVO.setCollectStatus("1");
                    RxBus.get().post("userfavchange", appInfoVO);
                }
                if (listener != null) {
                    listener.onSucceed(data);
                }
            };
            
            @Override
            public void onFail(Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            };
        });
        // As with cancelFavor, true only means the request was sent; success or failure arrives
        // later through the listener.
        return true;
    }
}
