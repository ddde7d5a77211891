package com.kwai.video.ksrtckit;

import com.kwai.video.arya.SignalMessageHandler;

/**
 * 信令消息处理代理类，子类需要实现 SignalMessageHandler 接口的方法
 */
public abstract class SignalMessageHandlerDelegate implements SignalMessageHandler {

    /**
     * 信令回调监听
     */
    public interface SignalListener {
        /**
         * 接收到信令的回调
         */
        void onReceiveSignal(String producer, String message, byte[] extra);

        /**
         * 发生错误的回调
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onError(int errorCode, String errorMsg);
    }

    /**
     * Set through setSignalListener and may be null, so subclasses should check it before
     * forwarding signals or errors. The default destroy does nothing.
     */
    protected SignalListener signalListener;

    /**
     * 设置监听
     *
     * @param listener listener instance
     */
    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    /**
     * 默认空实现，开发者可在这里释放相关资源
     */
    public void destroy() {

    }

}
