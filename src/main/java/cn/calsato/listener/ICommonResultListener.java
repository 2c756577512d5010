package cn.calsato.listener;

import android.content.Intent;

/**
 * 通用返回结果监听接口
 */

public interface ICommonResultListener {

    //结果标识-处理成功
    int CINT_RESULTCODE_SUCESS = 1;
    //结果标识-本次操作被用户取消（用户主动退出/主动取消下载等）
    int CINT_RESULTCODE_CANCEL = 0;
    //结果标识-结果错误
    int CINT_RESULTCODE_ERROR = -3;
    //结果标识-部分执行成功
    int CINT_RESULTCODE_WARRING = - 2;

    /**
     * 模块执行结果返回方法
     * @param actionResultCode 操作结果,见CINT_RESULTCODE_*
     * @param kind             回调数据（用于区分模块的销毁还是其他操作）
     * @param data             返回信息
     */
    void onResult(int actionResultCode, int kind, Intent data);

}
