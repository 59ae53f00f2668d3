/*
 * Turns Apollo toggles into a string map and answers the date and upload questions from whatever
 * map setParams stored. getParams reads the image-upload toggle, its process_result_code
 * experiment value and the date toggle. isDateExpireEnabled and shouldUploadImage read only the
 * stored map and return false until setParams has supplied one.
 */
package priberix;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger2;

/**
 * 实验类 用于管理是否上传图片 上传图片的策略
 * 以及是否要进行有效日期识别
 */
public class BankcardOcrExperiments {

    // 控制是否上传证件图片的实验流
    public static final String KEY_IMAGE_UPLOAD = "aoe_biz_bank_card_china_image_upload";
    // 是否要识别有效日期的实验流
    public static final String DATE_EXPIRE_SWITCH = "aoe_biz_bank_card_date_expire_swich";

    // 控制是否上传图片的开关
    public static final String UPLOAD_IMAGE_ENABLE = "param_upload_image_enable";

    // 上传结果状态的阈值
    public static final String PROCESS_RESULT_CODE = "process_result_code";

    // 上传结果状态的码值
    public static final String UPLOAD_IMAGE_LEVEL = "param_upload_image_level";

    // 是否识别有效期的开关
    public static final String DATE_EXPIRE_ENABLE = "param_date_expire_enable";

    // Log 输出
    public final Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("BankcardOcrExperiments");

    // 存储的所有参数
    public Map<String, Object> params;

    // 获取参数
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // Every value is stringified; the level falls back to 0 when the upload toggle is off or
        // has no experiment, giving "0".
        map.put(UPLOAD_IMAGE_ENABLE, String.valueOf(isToggleOn(KEY_IMAGE_UPLOAD)));
        map.put(UPLOAD_IMAGE_LEVEL, String.valueOf(getExperimentValue(KEY_IMAGE_UPLOAD, PROCESS_RESULT_CODE, 0)));
        map.put(DATE_EXPIRE_ENABLE, String.valueOf(isToggleOn(DATE_EXPIRE_SWITCH)));
        return map;
    }

    // 参数设置入口
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    // 是否要进行银行卡有效期识别
    public  boolean isDateExpireEnabled() {
        if (params == null) return false;
        final Object object = params.get(DATE_EXPIRE_ENABLE);
        // Only a String value counts, parsed without regard to case, so "TRUE" enables date
        // reading while a Boolean object or any other text does not.
        if (object instanceof String) {
            return Boolean.parseBoolean((String) object);
        }
        return false;
    }

    // 判断是否要上传基于返回的错误码
    public  boolean shouldUploadImage(int resultCode) {
        if (params == null) return false;
        final Object object = params.get(UPLOAD_IMAGE_ENABLE);
        // 开关是否打开
        final boolean enabled = ((object instanceof String)) && Boolean.parseBoolean((String) object);
        // Upload needs the enable flag as the String "true" and a String level, and the result
        // code must be strictly greater than the level: with level "4", code 8 uploads and code 4
        // does not. A non-numeric level makes Integer.parseInt throw NumberFormatException.
        if (!enabled) return false;
        // 判断码值大小
        final Object levelObject = params.get(UPLOAD_IMAGE_LEVEL);
        if (levelObject instanceof String) {
            logger.d("needUploadImage level : " + levelObject + ", resultCode: " + resultCode);
            return resultCode > Integer.parseInt((String) levelObject);
        }
        return false;
    }

    // 判断实验流是否打开
    public final boolean isToggleOn(String key) {
        final IToggle toggle = Apollo.getToggle(key);
        // A missing toggle counts as off.
        return toggle != null && toggle.allow();
    }

    // 获取实验流中的数据
    public final <T> T getExperimentValue(String key, String name, T defValue) {
        // Falls back to defValue when the toggle is missing, not allowed, or has no experiment;
        // otherwise the experiment's getParam supplies the value.
        final IToggle toggle = Apollo.getToggle(key);
        if (toggle != null && toggle.allow()) {
            final IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                return experiment.getParam(name, defValue);
            }
        }
        return defValue;
    }
}
