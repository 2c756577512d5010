package cn.calsato.listener;

/**
 * 分享结果返回
 */

public interface IShareResultListener {

        /**
         *
         * @param isSucess 执行成功
         * @param resultcode 结果编码即code
         * @param message 结果信息
         * @param shareface 分享平台标识
         */
        public void onResult(boolean isSucess, int resultcode, String message, String shareface);

}
