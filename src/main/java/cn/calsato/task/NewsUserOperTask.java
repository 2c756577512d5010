/*
 * Sends one news-operation log request for a news id and an optional comment id, tied to a
 * LifecycleOwner. The operation is selected by the CINT_OPERTYPE_* codes: favourite, like, share,
 * browse, comment like and their cancels. userNewsLog stops early when the owner is inactive or
 * the id is empty. Otherwise it builds InsertCommentAppMarketApi and posts it with EasyHttp. The
 * result is reported through INewsOperResultListener only if a listener was given and the owner is
 * still active when the response arrives.
 */
package cn.calsato.task;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.calsato.http.request.BaseAppMarketApi;
import cn.calsato.http.request.InsertCommentAppMarketApi;
import cn.calsato.vo.NewsUserInfoVO;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.dorroza.lawlib.http.model.HttpData;

/**
 * 记录用户新闻操作
 */

public class NewsUserOperTask {

    //记录用户新闻收藏
    public static final int CINT_OPERTYPE_FAV = 0;
    //记录用户新闻取消收藏
    public static final int CINT_OPERTYPE_FAV_CANCEL = 1;
    //记录用户新闻点赞
    public static final int CINT_OPERTYPE_LIKE = 2;
    //记录用户新闻取消点赞
    public static final int CINT_OPERTYPE_LIKE_CANCEL = 3;
    //记录用户新闻分享
    public static final int CINT_OPERTYPE_SHARE = 4;
    //记录用户新闻浏览
    public static final int CINT_OPERTYPE_BROWSER = 5;
    //评论点赞
    public static final int CINT_OPERTYPE_COMMENT_LIKE = 6;
    //评论取消点赞
    public static final int CINT_OPERTYPE_COMMENT_LIKE_CANCEL = 7;




    /**
     * 记录用户新闻操作日志
     * @param lifecycle 上下文
     * @param opertype 记录日志类型
     * @param id  新闻id
     * @param commentId 评论id
     * @param listener 结果返回，如果为空,结果用户不关心
     */
    public static void userNewsLog(LifecycleOwner lifecycle
            , int opertype
            , String id
            , String commentId
            , INewsOperResultListener listener){


        //生命控制-看是否继续执行
        if(!BaseAppMarketApi.isLifecycleActive(lifecycle)){
            return;
        }
        // A null or empty id ends the call silently. commentId is not checked, and a null
        // commentId becomes the text "null" in the request tag. For example, opertype 2 with id
        // "n1" and a null commentId gives the tag "2n1null".
        if(TextUtils.isEmpty(id)){
            return;
        }
        //请求构建
        InsertCommentAppMarketApi commentApi = new InsertCommentAppMarketApi()
                .setOpertype(opertype)
                .setId(id)
                .setCommontId(commentId);
        //请求发送
        EasyHttp.post(lifecycle)
                .api(commentApi)
                .tag(opertype+id+commentId)
                .request(new OnHttpListener<HttpData<NewsUserInfoVO>>() {
                    // The response can arrive after the owner has stopped being active, so the
                    // lifecycle is checked again here before any callback runs.
                    @Override
                    public void onSucceed(HttpData<NewsUserInfoVO> result) {

                        //生命周期检查-如果生命周期结束，则不进行回调
                        if(!BaseAppMarketApi.isLifecycleActive(lifecycle)){
                            return;
                        }
                        //返回数据
                        if(listener!=null){
                            // On success the message argument is always null, and the VO is
                            // whatever result.getResult() holds, which may itself be null.
                            listener.onResult(true,result.getResult(),null);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                        //生命周期检查-如果生命周期结束，则不进行回调
                        if(!BaseAppMarketApi.isLifecycleActive(lifecycle)){
                            return;
                        }

                        //返回数据
                        if(listener!=null){
                            // On failure the VO is null and only the exception's message is
                            // passed. That message can be null for exceptions created without one.
                            listener.onResult(false,null,e.getMessage());
                        }
                    }
                });


    }

    /**
     * 记录用户新闻操作返回结果监听
     */
    public interface INewsOperResultListener {
        /**
         * 返回新闻操作结果
         * @param isSucess 获取结果验证success
         * @param newsUserInfoVO 新闻信息
         * @param message 失败返回错误信息
         */
        void onResult(boolean isSucess, NewsUserInfoVO newsUserInfoVO, String message);
    }





}
