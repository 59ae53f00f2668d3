package com.weltetor.didispeech.register;

/**
 * 声纹注册
 */

public interface VoiceRegister {

    /**
     * set required audio size to register voiceprint
     */
    void setRequiredAudioSize(int size);

    /**
     * return the required audio size to register voiceprint
     */
    int needAudioSize();

    /**
     * start record audio
     *
     * @param listener callback
     */
    void startRecordAudio(VoiceRegisterListener listener);

    /**
     * audio record stop
     *
     * @param listener callback
     */
    void stopRecordAudio(VoiceRegisterListener listener);

    /**
     * audio record cancel
     *
     * @param listener callback
     */
    void cancelRecordAudio(VoiceRegisterListener listener);

    /**
     * register voiceprint
     *
     * @param listener      callback
     * @param needFeedback  need feedback or not after register success ,true-if open audioCheck, otherwise false
     * @param isNeedPadding need audio padding or not ，true-最后一段录音才需要，其他情况传false
     * @return voiceprintVersion
     */
    int registerVoiceprint(VoiceRegisterListener listener, boolean needFeedback, boolean isNeedPadding);

    /**
     * @return enrollment status
     */
    int isRegisterVoiceprint(boolean isNeedPadding);

    /**
     * delete user voiceprint
     */
    void deleteRecordAudioAsync(VoiceRegisterListener listener);

    /**
     * delete user voiceprint
     *
     * @return 错误码，0表示成功
     */
    int deleteRecordAudio();

    /**
     * release related resource
     */
    void release();

    /**
     * play recorded audio
     *
     * @param listener callback
     * @return controller
     */
    AudioController playRecordAudio(PlayStatusListener listener);
}
