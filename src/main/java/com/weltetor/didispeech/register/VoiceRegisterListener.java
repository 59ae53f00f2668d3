package com.weltetor.didispeech.register;

/**
 * 声纹注册监听器
 */
public interface VoiceRegisterListener {

    /**
     * 声纹注册结束，上传中回调
     */
    void onRegisterSubmit();

    /**
     * 开始录音失败
     */
    void onStartRecorderFail();

    /**
     * 结束录音失败
     */
    void onStopRecorderFail(int errorNo, String errorMsg);

    /**
     * 录音过程中失败
     */
    void onRecorderFail(int errorNo, String errorMsg);

    /**
     * 声纹注册成功
     */
    void onRegisterSuc(int reCheckVoiceprint, int voiceprintVersion);

    /**
     * failed to register voiceprint
     *
     * @param errorNo  error code
     * @param errorMsg error message
     */
    void onRegisterFail(int errorNo, String errorMsg);

    /**
     * 删除用户声纹成功
     */
    void onDeleteSuc();

    /**
     * failed to delete user voiceprint
     *
     * @param errorNo  error code
     * @param errorMsg error message
     */
    void onDeleteFail(int errorNo, String errorMsg);

}
