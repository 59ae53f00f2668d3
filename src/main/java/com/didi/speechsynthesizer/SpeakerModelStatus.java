package com.didi.speechsynthesizer;

/**
 * description:
 * 发音人模型状态接口枚举类
 *
 */
public enum SpeakerModelStatus {
    /**
     * 使用中的模型
     */
    MODEL_STATUS_USED(0, "使用中"),

    /**
     * 已经下载完毕可供使用的模型
     */
    MODEL_STATUS_DOWNLOADED(1, "已下载"),


    /**
     * 尚未下载的模型
     */
    MODEL_STATUS_NOT_DOWNLOADED(2, "未下载"),

    /**
     * 模型下载中
     */
    MODEL_STATUS_DOWNLOADING(3, "下载中");


    private final int code;
    private final String desc;

    /**
     * Code and description are fixed per constant and never change after construction.
     */
    SpeakerModelStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Getter for property 'code'.
     *
     * @return Value for property 'code'.
     */
    public int getCode() {
        return code;
    }

    /**
     * Getter for property 'desc'.
     *
     * @return Value for property 'desc'.
     */
    public String getDesc() {
        return desc;
    }


    /**
     * Constant on the enum, not a status; fromCode never returns it.
     */
    public static final String TTS_DEFAULT_NAME = "ttsdefault";


    /**
     * Linear scan over all constants; codes are matched exactly, so any code outside 0 to 3 throws
     * instead of returning null.
     */
    public static SpeakerModelStatus fromCode(int code) {

        for (SpeakerModelStatus status : SpeakerModelStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }

        throw new IllegalArgumentException("无效的模型状态码：" + code);
    }
}
