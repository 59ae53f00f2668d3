/*
 * Holds the key names used to look up remote toggles and experiment parameters, and two helpers
 * that read them through the Apollo SDK.
 */
package jh0;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloKeys {
    public static final String levels_list = "levelList";
    public static final String type_list = "typeList";
    public static final String word_list = "wordsList";
    public static final String event_list = "eventList";
    public static final String res_config = "resConfig";
    public static final String res_timeout = "resTimeout";
    public static final String alg_mode = "algMode";
    public static final String aec16k_degradation_tag = "Android_aec16k_degradation_toggle";
    //是否上传事件检测唤醒结果
    public static final String asr_result_upload_tag = "Android_detect_asr_result_upload";
    //是否上传事件检测唤醒结果
    public static final String asr_result_upload_new_tag = "Android_detect_asr_result_new_upload";
    //资源下载开关
    public static final String res_download_tag = "Android_detect_res_download";
    //长语音临时参数收集开关
    public static final String detect_asr_temp_buried_toggle = "detect_asr_temp_buried_toggle";
    //事件检测算法升级开关
    public static final String  event_detect_v2_tag = "Android_event_detect_v2_share_toggle";
    //唤醒算法升级开关
    public static final String  event_keywords_v3_tag = "Android_event_keywords_v3_share_toggle";
    public static final String  speech_alg_tag = "Android_speech_alg_share_toggle";
    //是否启用上传
    public static final String  speech_detect_upload_tag = "Android_speech_detect_upload_toggle";
    //VAD算法
    public static final String  vad_new_dnn_tag = "Android_vad_new_dnn_tag";
    
    /**
     * Public mutable flag that stays false until a caller sets it; nothing in this class reads it.
     */
    public static boolean enabled = false;

    public static boolean isToggleOn(String key) {
        // Returns whether the named toggle currently allows the feature; the lookup is repeated on
        // every call and nothing is cached here.
        return Apollo.getToggle(key).allow();
    }

    /**
     * 获取配置，当返回的值类型为String时，建议使用泛型方法，传入null的默认值，方便区分返回值是否为空。
     *
     * @param toggle       toggle名称
     * @param experiment   experiment名称
     * @param defaultValue 默认返回值
     * @return toggle在当前实验的配置值，如果没有配置返回默认值
     */
    public static <T> T getConfig(String toggle, String experiment, T defaultValue) {
        // Unlike isToggleOn, this reads a parameter from the toggle's experiment rather than its
        // on/off state, and T is inferred from defaultValue.
        return Apollo.getToggle(toggle).getExperiment().getParam(experiment, defaultValue);
    }
}
