/*
 * Declares the contract for a voice command: container lifecycle hooks, the prepare, show, start,
 * close, stop and reset steps, a status query, and init taking an InitParams. The nested Builder
 * collects a container view, a HostCallback, a ResultProxyExecutor and a voice switch. build()
 * then passes them to InitParams, whose getters read them back. Nothing in this interface fixes
 * the order in which implementations receive these calls.
 */
package a6;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 接口调用代理
 */
public interface VoiceAction {
    /**
     * container lifecycle - onDestroy
     */
    void onDestroy();

    /**
     * container lifecycle - onResume
     */
    void onResume();

    /**
     * container lifecycle - onPause
     */
    void onPause();

    /**
     * 语音命令初始化
     */
    void prepare();

    /**
     * 获取语音命令执行状态
     */
    int getStatus();

    /**
     * 语音命令展示
     */
    void show();

    /**
     * 语音命令执行
     *
     * @param options 外部传入参数
     */
    boolean start(Bundle options);

    /**
     * 关闭语音命令
     */
    void close();

    /**
     * 停止语音命令——用户主动触发的的close
     */
    void stop();

    boolean isRunning();

    /**
     * 传入初始化参数
     *
     * @param params 初始化参数
     */
    void init(InitParams params);

    /**
     * reset生命周期处理
     */
    void reset();

    /**
     * InitParams 构建器
     */
    class Builder {
        public ViewGroup container;
        /**
         * Defaults to true, so voice stays allowed unless setAllowVoice(false) is called before
         * build().
         */
        public boolean allowVoice = true;
        public HostCallback hostCallback;
        public ResultProxyExecutor executor;

        /**
         * Static entry point for a chain such as
         * builder().setContainer(v).setAllowVoice(false).build().
         */
        public static Builder builder() {
            return new Builder();
        }

        /**
         * Every setter returns this, so the setters can be chained in any order.
         */
        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * 是否允许用户进行语音交互，默认为true
         */
        public Builder setAllowVoice(boolean allowVoice) {
            this.allowVoice = allowVoice;
            return this;
        }

        /**
         * Each call makes a new InitParams from the current field values; setter calls made later
         * on the same Builder do not change an InitParams that was already built.
         */
        public InitParams build() {
            return new InitParams(container, hostCallback, executor, allowVoice);
        }

        public Builder setExecutor(ResultProxyExecutor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * 附加容器回调代理
         */
        public Builder setHostCallback(HostCallback hostCallback) {
            this.hostCallback = hostCallback;
            return this;
        }
    }

    class InitParams {
        public ViewGroup container;
        /**
         * 容器级别的语音开关控制
         */
        public boolean allowVoice;
        public HostCallback hostCallback;
        public ResultProxyExecutor executor;

        /**
         * allowVoice is the last argument, after executor, which differs from the order in which
         * the fields are declared.
         */
        public InitParams(ViewGroup container, HostCallback hostCallback, ResultProxyExecutor executor, boolean allowVoice) {
            this.container = container;
            this.hostCallback = hostCallback;
            this.executor = executor;
            this.allowVoice = allowVoice;
        }

        public boolean isAllowVoice() {
            return allowVoice;
        }

        public HostCallback getHostCallback() {
            return hostCallback;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public ResultProxyExecutor getExecutor() {
            return executor;
        }

        /**
         * Prints the container, callback and executor under longer labels; allowVoice is left out.
         */
        @Override
        public String toString() {
            return "InitParams{" +
                    "voiceAssistantContainer=" + container +
                    ", hostCallBack=" + hostCallback +
                    ", actionExecutorWithResultProxy=" + executor +
                    '}';
        }
    }
}
