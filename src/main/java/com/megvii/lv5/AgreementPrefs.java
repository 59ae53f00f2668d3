/*
 * Keeps the liveness-detection configuration in preferences and turns it into a FaceDetectConfig.
 * saveLivenessConfig runs the plaintext through Spring.C3 with a key picked from the business
 * token. It Base64-encodes the bytes and stores them under face_liveness_config through
 * ScreenMetrics. getLivenessConfig reverses this through decryptLivenessConfig, reads the JSON
 * field by field with defaults, and keeps the result in the static cachedConfig until the next
 * save. Checks on single fields (crop ranges, flags, quality, upload modes, agreements, colors)
 * live in static helpers that the parser calls. The static peMode, set through setPeMode, renames
 * the preferences file and changes several parse defaults, so it belongs before the first read.
 */
package com.megvii.lv5;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.evvemex.csg.lv5.lib.jni.Spring;
import com.megvii.liveness.ActionSequence;
import com.megvii.liveness.CropRange;
import com.megvii.liveness.DetectMode;
import com.megvii.liveness.FaceDetectConfig;
import com.megvii.liveness.GuideItem;
import com.megvii.liveness.ScreenMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. Its shared state is secretKey, cachedConfig and peMode, all public
 * and mutable, so every caller in the process sees the same values.
 */
public class AgreementPrefs {
    /**
     * Key handed to Spring.C3 and Spring.C4 whenever the relevant business token is empty or at
     * most 32 characters long. Reassigning it after a save means the next read hands Spring.C4 a
     * different key from the one the data was saved with.
     */
    public static String secretKey = ScreenMetrics.defaultKey();
    /**
     * Result of the last getLivenessConfig parse, returned as it is to later callers. Within this
     * class, saveLivenessConfig is the one place that resets it to null.
     */
    public static FaceDetectConfig cachedConfig = null;

    /**
     * 精简模式（peMode）开关，影响 SP 文件名以及部分上传相关配置的解析。
     */
    public static boolean peMode = false;

    /**
     * 设置精简模式，并据此切换 SP 文件名（精简模式为 facelive_data_pe，否则为 facelive_data）。
     */
    public static void setPeMode(boolean enabled) {
        // cachedConfig is left alone here. A config parsed before the switch keeps the upload,
        // retry and hint defaults of the earlier mode until saveLivenessConfig resets the cache.
        peMode = enabled;
        // decryptLivenessConfig removes a bad entry from the file named by spFileName, so the mode
        // in effect at that moment decides which file is cleaned.
        ScreenMetrics.spFileName = peMode ? "facelive_data_pe" : "facelive_data";
    }

    // ---------------------------------------------------------------------------------------
    // 基础配置字段
    // ---------------------------------------------------------------------------------------

    public static void setConfirmTime(Context context, long confirmTimeOutMilliSecond) {
        // Writes the timeout through ScreenMetrics.setParam with no range check, so zero or
        // negative values are stored as given.
        ScreenMetrics.setParam(context,
                "face_liveness_confirm_time",
                confirmTimeOutMilliSecond);
    }

    public static String getLivenessConfigString(Context context) {
        // Reads the same stored Base64 text that getLivenessConfig parses, but returns it as a raw
        // string instead of a FaceDetectConfig. When nothing is stored or decoding fails,
        // decryptLivenessConfig returns an empty array and the result is the empty string.
        byte[] decodeContent = decryptLivenessConfig(
                context,
                (String) ScreenMetrics.getParam(context, "face_liveness_config", ""));
        // Uses the platform default charset, which matches cfg.getBytes() in saveLivenessConfig,
        // so text round-trips between the two methods on the same device.
        return new String(decodeContent);
    }


    // ---------------------------------------------------------------------------------------
    // 配置保存与解析
    // ---------------------------------------------------------------------------------------

    /**
     * 将加密后的活体配置保存到持久化存储。
     *
     * <p>{@code bizToken} 长度超过 32 时，加密密钥取其经
     * {@link ScreenMetrics#deriveKey(String)} 处理后的结果；否则使用默认密钥。
     *
     * @param context 上下文
     * @param cfg 明文配置（通常为 JSON 字符串）
     * @param bizToken 业务 token，可为空
     */
    public static synchronized void saveLivenessConfig(Context context, String cfg, String bizToken) {
        // Dropping the cache before writing forces the next getLivenessConfig to re-read the new
        // text. Both methods are static synchronized and share the class lock, so a reader cannot
        // cache the old parse between this reset and the write below.
        cachedConfig = null;
        // Key choice: a null or empty token, or one of up to 32 characters, uses secretKey, while
        // a 40-character token goes through ScreenMetrics.deriveKey. decryptLivenessConfig makes
        // the same choice from the token stored under face_liveness_bizToken, not from this
        // parameter. The stored token must therefore lead to the same key for the saved text to be
        // readable.
        byte[] byteConfig = Spring.C3(false, TextUtils.isEmpty(bizToken)
                        || bizToken.length() <= 32 ? secretKey : ScreenMetrics.deriveKey(bizToken),
                cfg.getBytes());
        // NO_WRAP keeps the Base64 text on one line, and decryptLivenessConfig decodes with the
        // same flag.
        String encodedContent = new String(Base64.encode(byteConfig, Base64.NO_WRAP));
        ScreenMetrics.setParam(context, "face_liveness_config", encodedContent);
    }

    /**
     * 读取并解析活体检测配置，转换为{@link FaceDetectConfig}对象。
     *
     * <p>本方法使用 {@code synchronized} + 静态字段 {@link #cachedConfig} 缓存解析结果。
     * 配置被重新保存时（{@link #saveLivenessConfig(Context, String, String)}）缓存会被置空。
     */
    public static synchronized FaceDetectConfig getLivenessConfig(Context context) {
        // Every caller after the first gets this same instance. A change one caller makes to it is
        // seen by all others until the next save.
        if (cachedConfig != null) {
            return cachedConfig;
        }
        // A missing value and a decode failure both come back as an empty array. A failure also
        // removes the stored entry inside decryptLivenessConfig, so the next call finds nothing
        // stored.
        byte[] byteStr = decryptLivenessConfig(
                context,
                (String) ScreenMetrics.getParam(context, "face_liveness_config", ""));
        FaceDetectConfig config = new FaceDetectConfig();
        // With no bytes, the FaceDetectConfig keeps its constructor values and is still cached
        // below, so later calls skip the read until saveLivenessConfig is called.
        if (byteStr.length > 0) {
            // From here on, any Throwable is printed and swallowed. The setters already applied
            // stay on config and the remaining ones are skipped; that partly filled object is
            // cached and returned like a full parse.
            try {
                JSONObject decodedLivenessConfig = new JSONObject(new String(byteStr));

                // 活体类型：兼容 String 名称与 Int 两种配置方式，Int 配置中的 1 按 3 处理
                Object livenessTypeRaw = decodedLivenessConfig.opt("liveness_type");
                int livenessType;
                // A string type name is mapped by LivenessTypeParser and its result is used
                // unchanged, so the remap of 1 to 3 below applies to numeric values only.
                if (livenessTypeRaw instanceof String) {
                    livenessType = LivenessTypeParser.parseLivenessType((String) livenessTypeRaw);
                } else {
                    // optInt gives 0 when the key is missing or not numeric. An integer 1 becomes
                    // 3, so liveness_type 1 is parsed exactly like liveness_type 3 from here on.
                    livenessType = decodedLivenessConfig.optInt("liveness_type");
                    if (livenessType == 1) {
                        livenessType = 3;
                    }
                }
                config.liveness_type(livenessType);
                // The biz token comes from ScreenMetrics.readBizToken on the parsed JSON, not from
                // the face_liveness_bizToken preference that decryptLivenessConfig uses for its
                // key.
                config.biz_token(ScreenMetrics.readBizToken(decodedLivenessConfig));
                config.storage_video_mode(decodedLivenessConfig.optInt("storage_video_mode", 0));
                // The default action count depends on the type: 1 for type 5, and 3 for every
                // other type, including 0 when liveness_type is missing.
                config.liveness_action_count(
                        decodedLivenessConfig.optInt("liveness_action_count", livenessType
                                == 5 ? 1 : 3));
                config.video_frame_save(decodedLivenessConfig.optInt("video_frame_save", 10));
                config.liveness_timeout(decodedLivenessConfig.optInt("liveness_timeout", 10));
                JSONArray livenessActionSequence = decodedLivenessConfig.optJSONArray(
                        "liveness_action_queue");
                // An empty or missing liveness_action_queue leaves the config's own queue
                // untouched. The same array is read again later for setLivenessActionSequence,
                // which also accepts an empty array.
                if (livenessActionSequence != null && livenessActionSequence.length()
                        > 0) {
                    int[] queue = new int[livenessActionSequence.length()];
                    for (int index = 0; index < livenessActionSequence.length(); index++) {
                        queue[index] = livenessActionSequence.optInt(index);
                    }
                    config.liveness_action_queue(queue);
                }
                // A numeric 1 was already turned into 3, so this block runs only when
                // LivenessTypeParser returned 1.
                if (livenessType == 1) {
                    // Milliseconds are turned into seconds, multiplied by 24 and cut to an int.
                    // The default 1000 gives 1.0 × 24 = 24, so flash_color_count becomes 24 / 4 =
                    // 6. A value of 1500 gives 36 and 9. A value of 100 gives 2.4, cut to 2, and
                    // integer division makes 2 / 4 = 0.
                    int stillRecordTimeMilliSeconds = (int) (((float) decodedLivenessConfig
                            .optInt("still_record_time", 1000) * 1.0f / 1000.0f)
                            * 24);
                    config.flash_frame_count(4);
                    config.flash_color_count(stillRecordTimeMilliSeconds / 4);
                    config.flash_light(false);
                    decodedLivenessConfig.optInt("still_record_time");
                }

                // --- 采集与画面参数 ---
                decodedLivenessConfig.optInt("still_fps");
                decodedLivenessConfig.optInt("need_mirror", 1);
                // need_holding is passed through as an int with default 2 and no range check.
                config.need_holding(decodedLivenessConfig.optInt("need_holding", 2));
                // Each threshold in this group is read with optDouble and its default, then
                // narrowed to float. A value that is present but not numeric also falls back to
                // the default, because optDouble returns the fallback when conversion fails.
                config.mirror_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                        "mirror_face_eye_occlusion", 0.1));
                config.mirror_face_left_eye_close_ratio((float) decodedLivenessConfig.optDouble(
                        "mirror_face_left_eye_close_ratio", 0.0));
                config.mirror_face_right_eye_close_ratio((float) decodedLivenessConfig.optDouble(
                        "mirror_face_right_eye_close_ratio", 0.0));
                config.mirror_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                        "mirror_face_max_size_ratio", 0.8));
                config.mirror_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                        "mirror_face_mouth_occlusion", 0.5));
                config.mirror_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                        "mirror_face_center_rect_y", 0.5));
                config.mirror_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                        "mirror_face_center_rect_x", 0.5));
                config.mirror_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                        "mirror_face_max_offset_scale", 0.2));
                config.mirror_face_max_brightness((float) decodedLivenessConfig.optDouble(
                        "mirror_face_max_brightness", 220));
                config.mirror_face_min_brightness((float) decodedLivenessConfig.optDouble(
                        "mirror_face_min_brightness", 30));
                config.mirror_env_max_brightness((float) decodedLivenessConfig.optDouble(
                        "mirror_env_max_brightness", 240));
                config.mirror_env_min_brightness((float) decodedLivenessConfig.optDouble(
                        "mirror_env_min_brightness", 10));
                config.mirror_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                        "mirror_face_gaussian_blur", 0.37));
                config.mirror_face_motion_blur((float) decodedLivenessConfig.optDouble(
                        "mirror_face_motion_blur", 0.37));
                double dbMirrorFaceMinSizeRatio = decodedLivenessConfig.optDouble(
                        "mirror_face_min_size_ratio", 0.35);
                // Landscape turns on only for the integer 1. A missing key, 0 or any other number
                // leaves it off.
                config.open_landscape(
                        decodedLivenessConfig.optInt("is_landscape", 0) == 1);
                config.mirror_face_min_size_ratio((float) dbMirrorFaceMinSizeRatio);
                config.mirror_face_yaw((float) decodedLivenessConfig.optDouble(
                        "mirror_face_yaw", 0.4));
                config.mirror_face_row((float) decodedLivenessConfig.optDouble(
                        "mirror_face_row", 0.25));
                config.mirror_face_pitch((float) decodedLivenessConfig.optDouble(
                        "mirror_face_pitch", 0.4));

                // --- 活体检测阈值参数 ---
                config.liveness_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                        "liveness_face_eye_occlusion", 1.0));
                // Follows the mirror-group pattern with its own keys. Type 7 later reads these
                // same liveness_face_* keys a second time into the distance_liveness_* setters,
                // where one default differs.
                config.liveness_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                        "liveness_face_max_size_ratio", 0.8));
                config.liveness_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                        "liveness_face_mouth_occlusion", 1));
                config.liveness_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                        "liveness_face_center_rect_y", 0.5));
                config.liveness_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                        "liveness_face_center_rect_x", 0.5));
                config.liveness_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                        "liveness_face_max_offset_scale", 0.25));
                config.liveness_face_max_brightness((float) decodedLivenessConfig.optDouble(
                        "liveness_face_max_brightness", 220));
                config.liveness_face_min_brightness((float) decodedLivenessConfig.optDouble(
                        "liveness_face_min_brightness", 30));
                config.liveness_env_max_brightness((float) decodedLivenessConfig.optDouble(
                        "liveness_env_max_brightness", 240));
                config.liveness_env_min_brightness((float) decodedLivenessConfig.optDouble(
                        "liveness_env_min_brightness", 10));
                config.liveness_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                        "liveness_face_gaussian_blur", 0.37));
                config.liveness_face_motion_blur((float) decodedLivenessConfig.optDouble(
                        "liveness_face_motion_blur", 0.37));
                config.liveness_face_min_size_ratio((float) decodedLivenessConfig.optDouble(
                        "liveness_face_min_size_ratio", 0.35));
                config.liveness_face_yaw((float) decodedLivenessConfig.optDouble(
                        "liveness_face_yaw", 0.4));
                config.liveness_face_row((float) decodedLivenessConfig.optDouble(
                        "liveness_face_row", 0.25));
                config.liveness_face_pitch((float) decodedLivenessConfig.optDouble(
                        "liveness_face_pitch", 0.4));

                // --- 照片高清度配置 ---
                config.maximum_brightness(
                        decodedLivenessConfig.optInt("maximum_brightness", 1));
                // maximum_brightness and its value are passed as ints without range checks.
                // hd_picture, like the other on/off fields here, is on only for the integer 1.
                config.maximum_brightness_value(
                        decodedLivenessConfig.optInt("maximum_brightness_value", 100));
                config.set_hd_picture(
                        decodedLivenessConfig.optInt("hd_picture", 0) == 1);
                config.hd_write_type(decodedLivenessConfig.optInt("hd_write_type", 1));
                config.hd_image_compression_ratio((float) decodedLivenessConfig.optDouble(
                        "hd_image_compression_ratio", 1.0));

                // --- 上传控制与分辨率配置 ---
                config.upload_max_retries(getUploadMaxRetries(decodedLivenessConfig, peMode));
                // Retries, progress display, host and weak-network mode all depend on peMode. In
                // that mode they ignore the JSON and become 3, false, the empty string and 0
                // respectively.
                config.isUploadProgressDisplay(isUploadProgressDisplay(decodedLivenessConfig, peMode));
                config.upload_host(peMode ? "" : decodedLivenessConfig.optString(
                        "upload_host", ""));
                config.weak_network_upload(
                        getWeakNetworkUpload(decodedLivenessConfig, peMode));
                // 视频分辨率（720P/1080P，其余按 480P）
                String videoResolution = decodedLivenessConfig.optString(
                        "video_resolution", "480P");
                // use_720p is true only for 720P in any letter case. 1080P still leaves it false,
                // even though the resolution below becomes 1920×1080.
                config.use_720p("720P".equalsIgnoreCase(videoResolution));
                // The crop flag needs the number 1, as checked by isFlagEnabled, and the crop
                // range is parsed separately. A range can therefore be valid with the flag off,
                // and the reverse.
                config.video_720p_crop(
                        isFlagEnabled(decodedLivenessConfig, "video_720p_crop"));
                CropRange videoCropRange = parseCropRange(decodedLivenessConfig,
                        "video_720p_crop_range");
                config.video_720p_crop_range(videoCropRange);
                logCropRangeOverride(decodedLivenessConfig, "video_720p_crop_range",
                        videoCropRange);
                // Mapping: 720P gives 1280×720, 1080P gives 1920×1080, and anything else,
                // including an empty string, gives 640×480. For example, "720p" matches because
                // the test ignores case, while "2K" falls to 640×480.
                if (!TextUtils.isEmpty(videoResolution)) {
                    if ("720P".equalsIgnoreCase(videoResolution)) {
                        config.video_resolution(new int[]{1280, 720});
                    } else if ("1080P".equalsIgnoreCase(videoResolution)) {
                        config.video_resolution(new int[]{1920, 1080});
                    } else {
                        config.video_resolution(new int[]{640, 480});
                    }
                } else {
                    config.video_resolution(new int[]{640, 480});
                }
                // 高清图分辨率（480P/1080P，其余按 720P）
                String backupResolution = decodedLivenessConfig.optString(
                        "hd_image_resolution", "1080P");
                // hd_image_720p is set only for 720P. Unlike the video block, the default here is
                // 1080P and unknown values fall back to 1280×720, not 640×480.
                config.hd_image_720p("720P".equalsIgnoreCase(backupResolution));
                config.hd_image_720p_crop(
                        isFlagEnabled(decodedLivenessConfig, "hd_image_720p_crop"));
                CropRange hdImageCropRange = parseCropRange(decodedLivenessConfig,
                        "hd_image_720p_crop_range");
                config.hd_image_720p_crop_range(hdImageCropRange);
                logCropRangeOverride(decodedLivenessConfig, "hd_image_720p_crop_range",
                        hdImageCropRange);
                // Example: "480P" gives 640×480, "1080p" gives 1920×1080, and "4K" or an empty
                // string gives 1280×720.
                if (!TextUtils.isEmpty(backupResolution)) {
                    if ("480P".equalsIgnoreCase(backupResolution)) {
                        config.hd_image_resolution(new int[]{640, 480});
                    } else if ("1080P".equalsIgnoreCase(backupResolution)) {
                        config.hd_image_resolution(new int[]{1920, 1080});
                    } else {
                        config.hd_image_resolution(new int[]{1280, 720});
                    }
                } else {
                    config.hd_image_resolution(new int[]{1280, 720});
                }

                // --- 质量阈值与录制模式配置 ---
                // 视频质量阈值
                config.video_quality_threshold_android((float) decodedLivenessConfig.optDouble(
                        "video_quality_threshold_android", 0.53));
                // 本地视频压缩比例，仅正值生效
                double videoCompressionRatio = decodedLivenessConfig.optDouble(
                        "local_video_compression_ratio_android", 0);
                // Zero, negative or missing values leave the compression ratio at whatever the
                // config already holds. A non-numeric value is read as 0 and skipped the same way.
                if (videoCompressionRatio > 0) {
                    config.local_video_compression_ratio_android((float) videoCompressionRatio);
                }

                // --- 闪光相关配置（类型 3、5、7） ---
                if (livenessType == 3 || livenessType == 5 || livenessType == 7) {
                    // Only types 3, 5 and 7 reach this block. Each element of flash_sequence
                    // becomes one row of colors. An inner array is used item by item, and anything
                    // else is read as a string and split into single characters. Every item goes
                    // through normalizeColor, so the row string "0147" becomes #000000, #0000FF,
                    // #FF0000 and #FFFFFF.
                    JSONArray flashSequenceRaw = decodedLivenessConfig.optJSONArray("flash_sequence");
                    if (flashSequenceRaw != null && flashSequenceRaw.length() > 0) {
                        String[][] flashSequence = new String[flashSequenceRaw.length()][];
                        for (int i = 0; i < flashSequenceRaw.length(); i++) {
                            JSONArray row = flashSequenceRaw.optJSONArray(i);
                            if (row != null) {
                                String[] colors = new String[row.length()];
                                for (int c = 0; c < row.length(); c++) {
                                    // Items in an inner array are read as strings. A number 4
                                    // becomes "4" and maps to #FF0000, while "#FF0000" or
                                    // "0xFF0000" keep their hex value with a # prefix.
                                    String color = row.optString(c, "");
                                    colors[c] = normalizeColor(color);
                                }
                                flashSequence[i] = colors;
                            } else {
                                // 兼容字符串按字拆分格式
                                String rowStr = flashSequenceRaw.optString(i, "");
                                // An empty string yields a zero-length row, which is stored as it
                                // is.
                                String[] chars = new String[rowStr.length()];
                                for (int c = 0; c < rowStr.length(); c++) {
                                    String color = String.valueOf(rowStr.charAt(c));
                                    chars[c] = normalizeColor(color);
                                }
                                flashSequence[i] = chars;
                            }
                        }
                        config.flash_sequence(flashSequence);
                        config.flash_color_count(flashSequence[0].length);
                    }

                    // The flash settings below follow the flash_sequence step. flash_color_count
                    // is set again a few lines on from its own key, default 4, so that key's value
                    // is the one left for these three types.
                    config.flash_frame_count(decodedLivenessConfig.optInt("flash_frame_count", 6));
                    config.flash_lack_frame_count(decodedLivenessConfig.optInt("flash_lack_frame_count", 2));
                    config.flash_light(
                            decodedLivenessConfig.optInt("flash_light", 1) == 1);
                    // white_light_image_best falls back to white_light when the key is absent, and
                    // then to 0.
                    config.white_light_image_best(decodedLivenessConfig.optInt("white_light_image_best",
                            decodedLivenessConfig.optInt("white_light", 0)));
                    // Without a fallback, optString gives the empty string for a missing key and
                    // optDouble gives NaN. A missing light_detection_threshold therefore reaches
                    // the config as a float NaN.
                    String lightCheckConfig = decodedLivenessConfig.optString("light_detection_colors");
                    double lightThreshold = decodedLivenessConfig.optDouble("light_detection_threshold");
                    double evThresholdHigh = decodedLivenessConfig.optDouble("ev_threshold_high", 11.0);
                    double evThresholdLow = decodedLivenessConfig.optDouble("ev_threshold_low", 5.5);
                    int flashLivenessTimeout = decodedLivenessConfig.optInt("flash_liveness_timeout", 120);
                    int isCheckEv = decodedLivenessConfig.optInt("is_check_ev", 0);

                    config.ev_threshold_high((float) evThresholdHigh);
                    config.ev_threshold_low((float) evThresholdLow);
                    config.light_detection_threshold((float) lightThreshold);
                    config.light_detection_colors(lightCheckConfig);
                    config.flash_liveness_timeout(flashLivenessTimeout);
                    config.is_check_ev(isCheckEv);

                    // 闪光帧数与缓冲阶段阈值
                    config.flash_color_count(decodedLivenessConfig.optInt("flash_color_count", 4));
                    config.flash_image_frame(decodedLivenessConfig.optInt("flash_image_frame", 8));
                    // The buffer-phase thresholds are set only for types 3, 5 and 7. They use
                    // their own liveness_buffer_* keys with the same float narrowing and fallback
                    // rule.
                    config.liveness_buffer_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_eye_occlusion", 1.0));
                    config.liveness_buffer_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_max_size_ratio", 0.8));
                    config.liveness_buffer_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_mouth_occlusion", 1.0));
                    config.liveness_buffer_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_center_rect_y", 0.5));
                    config.liveness_buffer_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_center_rect_x", 0.5));
                    config.liveness_buffer_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_max_offset_scale", 0.25));
                    config.liveness_buffer_face_max_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_max_brightness", 220.0));
                    config.liveness_buffer_face_min_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_min_brightness", 30.0));
                    config.liveness_buffer_env_max_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_env_max_brightness", 240.0));
                    config.liveness_buffer_env_min_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_env_min_brightness", 10.0));
                    config.liveness_buffer_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_gaussian_blur", 0.37));
                    config.liveness_buffer_face_motion_blur((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_motion_blur", 0.37));
                    config.liveness_buffer_face_min_size_ratio((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_min_size_ratio", 0.35));
                    config.liveness_buffer_face_yaw((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_yaw", 0.4));
                    config.liveness_buffer_face_row((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_row", 0.4));
                    config.liveness_buffer_face_pitch((float) decodedLivenessConfig.optDouble(
                            "liveness_buffer_face_pitch", 0.25));
                }

                // 类型 7：远/近距离镜像阈值
                if (livenessType == 7) {
                    // Only type 7 reads separate far and near mirror thresholds. The far group
                    // also takes left and right eye close ratios and the near group does not. Each
                    // group ends with its own holding count, default 2.
                    config.far_mirror_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_eye_occlusion", 0.9));
                    config.far_mirror_face_left_eye_close_ratio((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_left_eye_close_ratio", 0.0));
                    config.far_mirror_face_right_eye_close_ratio((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_right_eye_close_ratio", 0.0));
                    config.far_mirror_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_max_size_ratio", 0.5));
                    config.far_mirror_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_mouth_occlusion", 0.8));
                    config.far_mirror_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_center_rect_y", 0.5));
                    config.far_mirror_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_center_rect_x", 0.5));
                    config.far_mirror_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_max_offset_scale", 0.2));
                    config.far_mirror_face_max_brightness((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_max_brightness", 220.0));
                    config.far_mirror_face_min_brightness((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_min_brightness", 30.0));
                    config.far_mirror_env_max_brightness((float) decodedLivenessConfig.optDouble(
                            "far_mirror_env_max_brightness", 240.0));
                    config.far_mirror_env_min_brightness((float) decodedLivenessConfig.optDouble(
                            "far_mirror_env_min_brightness", 10.0));
                    config.far_mirror_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_gaussian_blur", 0.37));
                    config.far_mirror_face_motion_blur((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_motion_blur", 0.37));
                    config.far_mirror_face_min_size_ratio((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_min_size_ratio", 0.4));
                    config.far_mirror_face_yaw((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_yaw", 0.4));
                    config.far_mirror_face_row((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_row", 0.25));
                    config.far_mirror_face_pitch((float) decodedLivenessConfig.optDouble(
                            "far_mirror_face_pitch", 0.4));
                    config.far_need_holding(
                            decodedLivenessConfig.optInt("far_need_holding", 2));

                    // 近距离镜像阈值
                    config.near_mirror_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_eye_occlusion", 0.9));
                    config.near_mirror_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_max_size_ratio", 0.8));
                    config.near_mirror_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_mouth_occlusion", 0.8));
                    config.near_mirror_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_center_rect_y", 0.5));
                    config.near_mirror_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_center_rect_x", 0.5));
                    config.near_mirror_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_max_offset_scale", 0.2));
                    config.near_mirror_face_max_brightness((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_max_brightness", 220));
                    config.near_mirror_face_min_brightness((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_min_brightness", 30));
                    config.near_mirror_env_max_brightness((float) decodedLivenessConfig.optDouble(
                            "near_mirror_env_max_brightness", 240));
                    config.near_mirror_env_min_brightness((float) decodedLivenessConfig.optDouble(
                            "near_mirror_env_min_brightness", 10));
                    config.near_mirror_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_gaussian_blur", 0.37));
                    config.near_mirror_face_motion_blur((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_motion_blur", 0.37));
                    config.near_mirror_face_min_size_ratio((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_min_size_ratio", 0.7));
                    config.near_mirror_face_yaw((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_yaw", 0.4));
                    config.near_mirror_face_row((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_row", 0.25));
                    config.near_mirror_face_pitch((float) decodedLivenessConfig.optDouble(
                            "near_mirror_face_pitch", 0.4));
                    config.near_need_holding(
                            decodedLivenessConfig.optInt("near_need_holding", 2));

                    // 类型 7 的活体阈值（读取 liveness_face_* 字段，写入独立的配置项）
                    config.distance_liveness_face_eye_occlusion((float) decodedLivenessConfig.optDouble(
                            "liveness_face_eye_occlusion", 1.0));
                    // These distance_liveness_* setters read the same keys as the shared liveness
                    // thresholds above. When a key is missing the defaults match, except the max
                    // size ratio, which is 0.85 here and 0.8 there.
                    config.distance_liveness_face_max_size_ratio((float) decodedLivenessConfig.optDouble(
                            "liveness_face_max_size_ratio", 0.85));
                    config.distance_liveness_face_mouth_occlusion((float) decodedLivenessConfig.optDouble(
                            "liveness_face_mouth_occlusion", 1.0));
                    config.distance_liveness_face_center_rect_y((float) decodedLivenessConfig.optDouble(
                            "liveness_face_center_rect_y", 0.5));
                    config.distance_liveness_face_center_rect_x((float) decodedLivenessConfig.optDouble(
                            "liveness_face_center_rect_x", 0.5));
                    config.distance_liveness_face_max_offset_scale((float) decodedLivenessConfig.optDouble(
                            "liveness_face_max_offset_scale", 0.25));
                    config.distance_liveness_face_max_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_face_max_brightness", 220));
                    config.distance_liveness_face_min_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_face_min_brightness", 30));
                    config.distance_liveness_env_max_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_env_max_brightness", 240));
                    config.distance_liveness_env_min_brightness((float) decodedLivenessConfig.optDouble(
                            "liveness_env_min_brightness", 10));
                    config.distance_liveness_face_gaussian_blur((float) decodedLivenessConfig.optDouble(
                            "liveness_face_gaussian_blur", 0.37));
                    config.distance_liveness_face_motion_blur((float) decodedLivenessConfig.optDouble(
                            "liveness_face_motion_blur", 0.37));
                    config.distance_liveness_face_min_size_ratio((float) decodedLivenessConfig.optDouble(
                            "liveness_face_min_size_ratio", 0.35));
                    config.distance_liveness_face_yaw((float) decodedLivenessConfig.optDouble(
                            "liveness_face_yaw", 0.4));
                    config.distance_liveness_face_row((float) decodedLivenessConfig.optDouble(
                            "liveness_face_row", 0.25));
                    config.distance_liveness_face_pitch((float) decodedLivenessConfig.optDouble(
                            "liveness_face_pitch", 0.4));

                    // Face checking is on by default and turns off only for an explicit number
                    // other than 1. The check frame count defaults to 3.
                    config.is_check_face(
                            decodedLivenessConfig.optInt("is_check_face", 1) == 1);
                    config.is_check_face_frame(decodedLivenessConfig.optInt("is_check_face_frame",
                            3));
                    // The distance timeout (default 60), upload flag (0) and video frame (10) are
                    // passed as ints with no range check.
                    config.distance_liveness_timeout(decodedLivenessConfig.optInt("distance_liveness_timeout",
                            60));
                    config.distance_data_upload(decodedLivenessConfig.optInt("distance_data_upload",
                            0));
                    config.distance_video_frame(decodedLivenessConfig.optInt("distance_video_frame",
                            10));
                }

                // --- 视觉与采集控制 ---
                String failEventStr;
                // collect_fail_events is kept only when it is a JSON array, stored as its JSON
                // text, for example [1,3]. Any other form, or a missing key, stores the empty
                // string.
                if (decodedLivenessConfig.has("collect_fail_events")
                        && decodedLivenessConfig.optJSONArray("collect_fail_events") != null) {
                    failEventStr = decodedLivenessConfig.optJSONArray("collect_fail_events")
                            .toString();
                } else {
                    failEventStr = "";
                }
                config.collect_fail_events(failEventStr);
                // collect_fail_phase has no default given, so a missing key stores 0.
                config.collectFailPhase(decodedLivenessConfig.optInt("collect_fail_phase"));
                // The sizes are always read, but written only below when multiple_faces_detection
                // is exactly 1. With that switch off, the config keeps its own detect and choose
                // sizes.
                int detectMinSize = decodedLivenessConfig.optInt("face_detect_min_size", 40);
                float chooseMinSize = (float) decodedLivenessConfig.optDouble(
                        "face_choose_min_size", 90);

                // 仅在开启多人脸检测时写入检测/选择尺寸
                int isMultipleFaces = decodedLivenessConfig.optInt("multiple_faces_detection", 0);
                if (isMultipleFaces == 1) {
                    config.detectMinSize(detectMinSize);
                    config.chooseMinSize(chooseMinSize);
                }
                config.is_multiple_faces_enable(isMultipleFaces == 1);

                // -----------------------
                // 自动曝光控制
                // 本地 SP（exposure_status=true）优先于 is_auto_exposure
                // -----------------------
                int isAutoExposureOn = decodedLivenessConfig.optInt("is_auto_exposure", 1);
                // isExposureEnabled is read on each parse, but the result is cached. A later
                // change to exposure_status takes effect only after the next save clears
                // cachedConfig.
                if (isExposureEnabled(context)) {
                    // 本地开启曝光时，强制按非自动曝光处理
                    isAutoExposureOn = 0;
                }
                config.isAutoExposure(isAutoExposureOn);

                decodedLivenessConfig.optInt("liveness_level");
                // defalutEye is 0 in peMode and 1 otherwise, and it is only a default, so a key
                // present in the JSON wins in both modes. Each flag is true only for the integer
                // 1; for example, mask 2 counts as off.
                int defalutEye = peMode ? 0 : 1;

                // 错误提示开关（精简模式下默认关闭）
                int closeOtherAction = decodedLivenessConfig.optInt("other_action", defalutEye);
                int closeIncontinuousImage = decodedLivenessConfig.optInt("incontinuous_image",
                        defalutEye);
                int closeNoFaceSometimes = decodedLivenessConfig.optInt("no_face_sometimes",
                        defalutEye);
                int closeActionTooFast = decodedLivenessConfig.optInt("action_too_fast",
                        defalutEye);
                int closeMask = decodedLivenessConfig.optInt("mask", defalutEye);
                int closeFaceLost = decodedLivenessConfig.optInt("face_lost", defalutEye);
                int closeNoFaceFound = decodedLivenessConfig.optInt("no_face_found", defalutEye);
                int closeFaceOcclusion = decodedLivenessConfig.optInt("face_occlusion", defalutEye);
                // 重新镜像阶段的错误提示开关
                int closeReMirrorOtherAction = decodedLivenessConfig.optInt("re_mirror_other_action",
                        0);
                // The re_mirror_* switches default to 0 in both modes, unlike the eight switches
                // above.
                int closeReMirrorIncontinuousImage = decodedLivenessConfig.optInt(
                        "re_mirror_incontinuous_image", 0);
                int closeReMirrorNoFaceSometimes = decodedLivenessConfig.optInt(
                        "re_mirror_no_face_sometimes", 0);
                int closeReMirrorActionTooFast = decodedLivenessConfig.optInt(
                        "re_mirror_action_too_fast", 0);
                int closeReMirrorMask = decodedLivenessConfig.optInt("re_mirror_mask", 0);
                int closeReMirrorFaceLost = decodedLivenessConfig.optInt("re_mirror_face_lost", 0);
                int closeReMirrorNoFaceFound = decodedLivenessConfig.optInt(
                        "re_mirror_no_face_found", 0);
                int closeReMirrorFaceOcclusion = decodedLivenessConfig.optInt(
                        "re_mirror_face_occlusion", 0);

                // re_mirror_limitation, default 3, is passed to setLivenessHint as an int.
                config.setLivenessHint(decodedLivenessConfig.optInt("re_mirror_limitation", 3));
                config.setOtherAction(closeOtherAction == 1);
                config.setIncontinuousImage(closeIncontinuousImage == 1);
                config.setNoFaceSometimes(closeNoFaceSometimes == 1);
                config.setActionTooFast(closeActionTooFast == 1);
                config.setMask(closeMask == 1);
                config.setFaceLost(closeFaceLost == 1);
                config.setNoFaceFound(closeNoFaceFound == 1);
                config.setFaceOcclusion(closeFaceOcclusion == 1);

                config.setReMirrorOtherAction(closeReMirrorOtherAction == 1);
                config.setReMirrorIncontinuousImage(closeReMirrorIncontinuousImage == 1);
                config.setReMirrorNoFaceSometimes(closeReMirrorNoFaceSometimes == 1);
                config.setReMirrorActionTooFast(closeReMirrorActionTooFast == 1);
                config.setReMirrorMask(closeReMirrorMask == 1);
                config.setReMirrorFaceLost(closeReMirrorFaceLost == 1);
                config.setReMirrorNoFaceFound(closeReMirrorNoFaceFound == 1);
                config.setReMirrorFaceOcclusion(closeReMirrorFaceOcclusion == 1);

                config.setActionDetectLogLevel(decodedLivenessConfig.optInt("action_detect_log_level", 0));
                decodedLivenessConfig.optBoolean("is_return_image", false);
                decodedLivenessConfig.optBoolean("is_return_mirror_image", false);

                config.setLivenessPageDelay(
                        decodedLivenessConfig.optInt("get_liveness_video", 0));
                // 关闭按钮是否显示的开关，默认为1表示显示
                config.setShowCloseIconEnable(
                        decodedLivenessConfig.optInt("show_close_icon", 1) == 1);
                config.setProtocolUrl(decodedLivenessConfig.optString("protocol_url", ""));
                // The protocol page shows only for the integer 1. protocol_url and credit_url pass
                // through as strings, empty when missing.
                config.setShowProtocolPage(
                        decodedLivenessConfig.optInt("show_protocol_page", 0) == 1);
                config.setCreditUrl(decodedLivenessConfig.optString("credit_url", ""));
                // The agreement text and show flag are set only when agreement_config parses to an
                // object. The flag then follows hasAgreement, so a config with an empty
                // agreement_list is stored with the show flag false.
                JSONObject agreementConfig = getAgreementConfig(decodedLivenessConfig);
                if (agreementConfig != null) {
                    config.setAgreementConfig(agreementConfig.toString());
                    config.setShowAgreement(hasAgreement(agreementConfig));
                }
                // 美肤/美白参数：仅读取，未使用
                decodedLivenessConfig.optDouble("face_microdermabrasion", 0);
                decodedLivenessConfig.optDouble("face_whitening", 0.3);

                config.setCreditText(decodedLivenessConfig.optString("interface_prompt_text", ""));
                config.setShowInterfacePrompt(
                        decodedLivenessConfig.optInt("interface_prompt_show", 0));
                // EV collection is on only for the integer 1 in is_collection_ev.
                config.setEvEnable(decodedLivenessConfig.optInt("is_collection_ev", 0) == 1);
                if (!peMode) {
                    decodedLivenessConfig.optInt("liveness_meglive_type", 4);
                }
                JSONArray actionSequence = decodedLivenessConfig.optJSONArray(
                        "liveness_action_queue");
                // Unlike the earlier read of the same key, an empty array here is still passed on
                // as a zero-length queue.
                if (actionSequence != null) {
                    int[] queue = new int[actionSequence.length()];
                    for (int i = 0; i < actionSequence.length(); i++) {
                        queue[i] = actionSequence.optInt(i);
                    }
                    config.setLivenessActionSequence(queue);
                }
                config.setFlashActionErrorModel(
                        decodedLivenessConfig.optInt("meglive_flash_action_error_mode", 0));
                if (!peMode) {
                    decodedLivenessConfig.optString("liveness_meglive_guide_text", "");
                }
                JSONObject multiActiveGuideTextSequence = decodedLivenessConfig.optJSONObject(
                        "liveness_multi_active_guide_text");
                // The four guide texts are set only when liveness_multi_active_guide_text is an
                // object. Each missing inner key becomes the empty string.
                if (multiActiveGuideTextSequence != null) {
                    String nodGuildText = multiActiveGuideTextSequence.optString(
                            "nod_guid_text", "");
                    String blinkGuildText = multiActiveGuideTextSequence.optString(
                            "blink_guid_text", "");
                    String shakeGuildText = multiActiveGuideTextSequence.optString(
                            "shake_guid_text", "");
                    String mouthGuildText = multiActiveGuideTextSequence.optString(
                            "mouth_guid_text", "");
                    config.setNodGuideText(nodGuildText);
                    config.setBlinkGuideText(blinkGuildText);
                    config.setShakeGuideText(shakeGuildText);
                    config.setMouthGuideText(mouthGuildText);
                }
                config.setMegliveHintMessage(
                        decodedLivenessConfig.optString("liveness_hint_message_meglive", ""));
                config.setFlashHintMessage(
                        decodedLivenessConfig.optString("liveness_hint_message_flash", ""));
                // Keep time defaults to 2, video model to 1 and video frames to 1; all pass
                // through as ints.
                config.setActionKeepTime(
                        decodedLivenessConfig.optInt("liveness_keep_time", 2));

                config.setActionVideoModel(
                        decodedLivenessConfig.optInt("action_video_model", 1));
                config.setActionVideoFrames(
                        decodedLivenessConfig.optInt("action_video_frames", 1));

                // 全帧录像模式视频压缩比
                config.all_frame_video_compression_ratio((float) decodedLivenessConfig.optDouble(
                        "all_frame_video_compression_ratio", 1));

                // 活体类型与偏移控制
                switch (livenessType) {
                    // Offsets apply by type. Types 1 and 3 read the mirror and liveness offset
                    // groups. Type 7 reads only the far mirror group, turns the liveness offset
                    // off and leaves setOpenOffset uncalled. Every other type turns all three off.
                    case 1:
                    case 3:
                        // 镜像偏移
                        int liveness_mirror_offset_open = decodedLivenessConfig.optInt("mirror_offset_open", 0);
                        config.setOpenOffset(liveness_mirror_offset_open == 1);
                        if (liveness_mirror_offset_open == 1) {
                            // Offsets are halved: mirror_offset_x 0.3 stores 0.15, and a missing
                            // value stores 0. The ratios are read only when the group is open,
                            // with defaults 0.57 and 0.3.
                            config.set_offset_x(
                                    (float) decodedLivenessConfig.optDouble("mirror_offset_x", 0) * 1.0f / 2);
                            config.set_offset_y(
                                    (float) decodedLivenessConfig.optDouble("mirror_offset_y", 0) * 1.0f / 2);
                            config.set_face_ratio((float) decodedLivenessConfig.optDouble("mirror_face_ratio", 0.57));
                            config.set_dis_eye_ratio((float) decodedLivenessConfig.optDouble("mirror_dis_eye_ratio", 0.3));
                        }

                        // 活体阶段偏移
                        int liveness_levelOffset = decodedLivenessConfig.optInt("liveness_offset_open", 0);
                        config.setLivenessOffset(liveness_levelOffset == 1);
                        if (liveness_levelOffset == 1) {
                            // Same halving as the mirror offsets: liveness_offset_y of -0.4 stores
                            // -0.2.
                            config.set_liveness_offset_x((float) decodedLivenessConfig.optDouble("liveness_offset_x",
                                    0) * 1.0f / 2);
                            config.set_liveness_offset_y((float) decodedLivenessConfig.optDouble("liveness_offset_y",
                                    0) * 1.0f / 2);
                            config.set_liveness_face_ratio((float) decodedLivenessConfig.optDouble("liveness_face_ratio",
                                    0.57));
                            config.set_liveness_dis_eye_ratio((float) decodedLivenessConfig.optDouble(
                                    "liveness_dis_eye_ratio", 0.3));
                        }
                        break;
                    case 7:
                        // 远距离镜像偏移
                        int far_mirror_offset_open = decodedLivenessConfig.optInt("far_mirror_offset_open", 0);
                        config.setFarIsOpenOffset(far_mirror_offset_open == 1);
                        if (far_mirror_offset_open == 1) {
                            // Far offsets are halved the same way; far_mirror_offset_x 1 stores
                            // 0.5.
                            config.set_far_offset_x(
                                    (float) decodedLivenessConfig.optDouble("far_mirror_offset_x", 0) * 1.0f / 2);
                            config.set_far_offset_y(
                                    (float) decodedLivenessConfig.optDouble("far_mirror_offset_y", 0) * 1.0f / 2);
                            config.set_far_face_ratio((float) decodedLivenessConfig.optDouble("far_mirror_face_ratio", 0.57));
                            config.set_far_dis_eye_ratio((float) decodedLivenessConfig.optDouble("far_mirror_dis_eye_ratio", 0.3));
                        }
                        config.setLivenessOffset(false);
                        break;
                    default:
                        config.setOpenOffset(false);
                        config.setLivenessOffset(false);
                        config.setFarIsOpenOffset(false);
                        break;
                }
                config.setEyeOccOldOpen(
                        decodedLivenessConfig.optInt("eye_occ_old_open", 0) == 1);
                config.setMouthOccOldOpen(
                        decodedLivenessConfig.optInt("mouth_occ_old_open", 0) == 1);
                config.setUpLoadLogLevel(
                        decodedLivenessConfig.optInt("upload_log", 1));
                // vertical_shooting defaults to 3 and voice_lowest to 50; both pass through as
                // ints.
                config.setVerticalCustomIcon(
                        decodedLivenessConfig.optInt("vertical_shooting", 3));
                config.setChangeVoiceToVideo(
                        decodedLivenessConfig.optInt("liveness_change_voice", 0) == 1);
                int voie_lowest = decodedLivenessConfig.optInt("voice_lowest", 50);
                config.setVoiceLowest(voie_lowest);
                config.setLogoShow(decodedLivenessConfig.optInt("show_logo", 0) == 1);
                config.setNoVoice(decodedLivenessConfig.optInt("no_voice", 0) == 1);
                // SDK 端质量检测是否开启
                int sdkQualityCheckOpen = decodedLivenessConfig.optInt("sdk_quality_check", 0);
                config.setSdkQualityCheck(sdkQualityCheckOpen == 1);
                config.setNoSwitHideBack(
                        decodedLivenessConfig.optInt("pop_up_window_no_switch_background", 0) == 1);
                // 开启 SDK 质量检测时关闭全部偏移
                if (sdkQualityCheckOpen == 1) {
                    // This must stay after the switch above. When sdk_quality_check is 1, it turns
                    // off all three offsets that the switch may have turned on.
                    config.setOpenOffset(false);
                    config.setLivenessOffset(false);
                    config.setFarIsOpenOffset(false);
                }

                config.setScreenCaptureIsNotAllowed(decodedLivenessConfig.optInt(
                        "screen_capture_disable", 0) == 1);
                config.setHasGyroscopeSensor(decodedLivenessConfig.optInt("has_gyroscope", 0) == 1);
                config.setHasAccelerometerSensor(decodedLivenessConfig.optInt("has_accelerometer", 0) == 1);
                config.setSensorDataCollectionFrequency(decodedLivenessConfig.optInt(
                        "sensor_data_collection_frequency", 0));
                config.set_privacy_switch(decodedLivenessConfig.optInt("log_unencrypt", 0) == 1);
                config.setFlashdataUpload(
                        decodedLivenessConfig.optInt("flash_data_upload", 1) == 1);
                config.setMegliveDataUpload(
                        decodedLivenessConfig.optInt("meglive_data_upload", 1) == 1);
                config.setIsActionVideoUpload(isActionVideoUpload(decodedLivenessConfig));
                // Only the exact lowercase string "detect" selects DetectMode.Detect, and a
                // missing key also gives "detect". Any other value, such as "Detect" or "track",
                // selects DetectMode.Tracker.
                config.setDetectMode(
                        "detect".equals(decodedLivenessConfig.optString("face_detection_method",
                                "detect")) ? DetectMode.Detect : DetectMode.Tracker);
                config.setFaceDetectFrameInterval(
                        decodedLivenessConfig.optInt("face_detection_frame_interval", 0));

                // Track verification is enabled only when wrong_video_detect is the integer 1.
                config.is_track_verify(
                        decodedLivenessConfig.optInt("wrong_video_detect", 0) == 1);

                // 极速动作模式仅对类型 2 生效
                config.setOpenSpeedActionMode(
                        decodedLivenessConfig.optInt("speed_action_mode", 0) == 1
                                && livenessType == 2);

                // The active liveness timeout (default 120), no-action frames (4) and buffer
                // holding time (1500) are passed as ints.
                config.setActiveLevelTimeout(
                        decodedLivenessConfig.optInt("active_liveness_timeout", 120));
                config.setNoActionFrame(
                        decodedLivenessConfig.optInt("no_action_frame", 4));

                config.setTime_out(
                        decodedLivenessConfig.optInt("liveness_buffer_holding_time", 1500));

                // The face-lost and occlusion frame counts default to 10 and 3.
                config.set_no_face_lost_frame(
                        decodedLivenessConfig.optInt("face_detect_lost_frame", 10));
                config.set_no_face_occ_frame(
                        decodedLivenessConfig.optInt("face_detect_occ_frame", 3));

                // -----------------------------------
                // 设备风险：device_risk > 0 时开启；同时存在非空 d_s_f_c_android 时启用传感器数据
                // -----------------------------------
                int deviceRisk = decodedLivenessConfig.optInt("device_risk", 0);
                // d_s_f_c_android counts as present only when the key exists and its text is not
                // blank after trimming. The data is stored whenever it is present, even when
                // device_risk is 0. The sensor flag needs both device_risk above 0 and that data,
                // so device_risk 1 with a blank value gives risk on and sensor off.
                String dsfc = decodedLivenessConfig.optString("d_s_f_c_android", "");
                boolean hasDsfc = decodedLivenessConfig.has("d_s_f_c_android")
                        && !TextUtils.isEmpty(dsfc.trim());

                config.setHasDeviceRisk(deviceRisk > 0);
                config.setHasSensor(deviceRisk > 0 && hasDsfc);
                if (hasDsfc) {
                    config.setEncryptData(dsfc);
                }
                // Both policy calls run after the risk flag, sensor flag and data have been set
                // from this parse.
                config.applyDeviceRiskPolicy();
                config.applySensorPolicy();

                // 噪声检测
                config.setNoiseDetect(
                        decodedLivenessConfig.optInt("noise_detect", 0) == 1);
                // Noise detection and frame upload are on only for the integer 1. The defaults are
                // thresholds 7 and 100, frame count 1 and capture type 1.
                config.set_noise_upload_mode(
                        decodedLivenessConfig.optInt("noise_frames_upload", 0) == 1);
                config.set_noise_threshold(
                        decodedLivenessConfig.optInt("noise_threshold1", 7));
                config.set_noise_threshold2(
                        decodedLivenessConfig.optInt("noise_threshold2", 100));
                config.set_noise_frames(
                        decodedLivenessConfig.optInt("noise_frames", 1));
                config.set_noise_capture_type(
                        decodedLivenessConfig.optInt("noise_frames_capture_type", 1));
                // 抓拍比例：逗号分隔的四个数值
                String captureRatioStr = decodedLivenessConfig.optString(
                        "noise_frames_capture_ratio", "0,0,0,0");
                // The ratio string holds up to four comma-separated floats, in the order low1,
                // low2, middle, high, and missing positions stay 0. "0.1,0.2,0.3" gives high 0.
                // Parsing stops at the first bad part and later parts are never assigned, so any
                // bad part leaves all four at 0: "0.1,x,0.3,0.4" sets nothing.
                String[] ratioStr = captureRatioStr.split(",");
                float low1 = 0, low2 = 0, mId = 0, high = 0;
                try {
                    if (ratioStr.length > 0) low1 = Float.parseFloat(ratioStr[0].trim());
                    if (ratioStr.length > 1) low2 = Float.parseFloat(ratioStr[1].trim());
                    if (ratioStr.length > 2) mId = Float.parseFloat(ratioStr[2].trim());
                    if (ratioStr.length > 3) high = Float.parseFloat(ratioStr[3].trim());
                } catch (Throwable ignore) {
                    // 解析失败时前三项归零
                    low1 = 0;
                    low2 = 0;
                    mId = 0;
                }
                config.set_noise_capture_low1_ratio(low1);
                config.set_noise_capture_low2_ratio(low2);
                config.set_noise_capture_middle_ratio(mId);
                config.set_noise_capture_high_ratio(high);

                // The mirror and far-mirror noise settings use their own keys, with thresholds 7
                // and 100 and a detect-frame default of 8.
                config.mirror_noise_threshold(
                        decodedLivenessConfig.optInt("mirror_offset_noise_threshold1", 7));
                config.mirror_noise_threshold2(
                        decodedLivenessConfig.optInt("mirror_offset_noise_threshold2", 100));
                config.mirror_noise_frames(
                        decodedLivenessConfig.optInt("mirror_noise_detect_frame", 8));
                config.far_mirror_noise_threshold(
                        decodedLivenessConfig.optInt("far_mirror_offset_noise_threshold1", 7));
                config.far_mirror_noise_threshold2(
                        decodedLivenessConfig.optInt("far_mirror_offset_noise_threshold2", 100));
                config.far_mirror_noise_frames(
                        decodedLivenessConfig.optInt("far_mirror_noise_detect_frame", 8));
                // The helpers run at the end. An exception from applyIjnConfig is caught by the
                // outer handler and skips the two setters that follow it.
                config.setImageBestQuality(getImageBestQuality(decodedLivenessConfig));
                applyDetectFileInfo(decodedLivenessConfig, config);
                applyIjnConfig(decodedLivenessConfig, config);
                // camera_collect_images becomes a 3-bit mask through parseActionFlags.
                // rear_camera_time goes through normalizeTimeout, so 0 or a negative value stores
                // 5000.
                config.setCollectImageWithAction(
                        parseActionFlags(decodedLivenessConfig.optString("camera_collect_images", "")));
                config.setReadFrontPinholeTimeOut(
                        normalizeTimeout(decodedLivenessConfig.optInt("rear_camera_time", 5000)));
            } catch (Throwable error) {
                error.printStackTrace();
            }
        }
        // The config is cached even when the parse above threw, so a failed parse is not retried
        // until the next save.
        cachedConfig = config;
        return config;
    }

    /**
     * 将 detect_file_info 字段写入配置对象。
     */
    public static void applyDetectFileInfo(JSONObject cfg, FaceDetectConfig config) {
        // The nested object is kept as its JSON text. When detect_file_info is missing or not an
        // object, the field is left as it was.
        JSONObject detectFileInfo = cfg.optJSONObject("detect_file_info");
        if (detectFileInfo != null) {
            config.detectFileInfo = detectFileInfo.toString();
        }
    }

    /**
     * 解析 ijn_config 中的 android 配置段，写入 {@link FaceDetectConfig}。
     */
    public static void applyIjnConfig(JSONObject cfg, FaceDetectConfig config) {
        // Each step expects an object: ijn_config when present, its android member, the m member,
        // and each element of j and n. A value of another type makes optJSONObject return null,
        // and the next call throws a NullPointerException. getLivenessConfig's catch absorbs it,
        // skipping its last two setters.
        if (cfg.has("ijn_config")) {
            JSONObject ijnConfigJson;
            ijnConfigJson = cfg.optJSONObject("ijn_config");
            if (ijnConfigJson.has("android")) {
                JSONObject androidConfig = ijnConfigJson.optJSONObject("android");

                if (androidConfig.has("j")) {
                    JSONArray personJson = androidConfig.optJSONArray("j");
                    if (personJson != null && personJson.length() > 0) {
                        // For each entry of j, m is stored in methodName, c in className and i in index.
                        GuideItem[] faces = new GuideItem[personJson.length()];
                        for (int i = 0; i < personJson.length(); i++) {
                            JSONObject face = personJson.optJSONObject(i);
                            GuideItem item = new GuideItem();
                            item.methodName = face.optString("m");
                            item.className = face.optString("c");
                            item.index = face.optInt("i");
                            faces[i] = item;
                        }
                        config.faces = faces;
                    }
                }
                if (androidConfig.has("m")) {
                    JSONObject figureConfig = androidConfig.optJSONObject("m");
                    // c defaults to 20. The n and p arrays become actionNames and actionImages
                    // only when non-empty; otherwise those fields keep their constructor values.
                    // frameSource itself is replaced whenever m is present.
                    ActionSequence frameSourceJson = new ActionSequence();
                    frameSourceJson.index = figureConfig.optInt("c", 20);
                    if (figureConfig.has("n")) {
                        JSONArray actions = figureConfig.optJSONArray("n");
                        if (actions != null && actions.length() > 0) {
                            String[] actionString = new String[actions.length()];
                            for (int i = 0; i < actions.length(); i++) {
                                actionString[i] = actions.optString(i);
                            }
                            frameSourceJson.actionNames = actionString;
                        }
                    }

                    if (figureConfig.has("p")) {
                        JSONArray frames = figureConfig.optJSONArray("p");
                        if (frames != null && frames.length() > 0) {
                            String[] framesSource = new String[frames.length()];
                            for (int i = 0; i < frames.length(); i++) {
                                framesSource[i] = frames.optString(i);
                            }
                            frameSourceJson.actionImages = framesSource;
                        }
                    }
                    config.frameSource = frameSourceJson;
                }
                if (androidConfig.has("n")) {
                    // Entries of n fill GuideItem with f as methodName, l as className and i as
                    // index. The array goes to trackedFaces rather than faces, and an empty or
                    // missing n leaves trackedFaces unchanged.
                    JSONArray guideJson = androidConfig.optJSONArray("n");
                    if (guideJson != null && guideJson.length() > 0) {
                        GuideItem[] guideTxt = new GuideItem[guideJson.length()];
                        for (int i = 0; i < guideJson.length(); i++) {
                            JSONObject jo = guideJson.optJSONObject(i);
                            GuideItem guideItem = new GuideItem();
                            guideItem.methodName = jo.optString("f");
                            guideItem.className = jo.optString("l");
                            guideItem.index = jo.optInt("i");
                            guideTxt[i] = guideItem;
                        }
                        config.trackedFaces = guideTxt;
                    }
                }

            }
        }
    }

    /**
     * 将动作参数归一化为 3bit 标志位：值 0/1/2 分别对应 bit0/bit1/bit2。
     *
     * <p>输入支持两种形态：
     * <ul>
     *   <li>JSON 数组字符串（如 {@code [0,1,2]}）</li>
     *   <li>逗号/全角逗号/空白分隔的数字串（如 {@code 0,1,2}）</li>
     * </ul>
     *
     * @param actionStr 动作参数原始字符串
     * @return 3bit 动作位掩码；JSON 数组非法时为 0
     */
    public static int parseActionFlags(String actionStr) {
        // Examples: "[0,2]" gives 1 | 4 = 5, and "1，2 0" gives 2 | 4 | 1 = 7. "3,1" gives 2
        // because unknown values are skipped. "[1.0]" gives 0, since that element reads back as
        // the string 1.0.
        if (actionStr == null || actionStr.isEmpty()) {
            return 0;
        }
        String trimmed = actionStr.trim();
        if (trimmed.isEmpty()) {
            return 0;
        }
        int flags = 0;
        try {
            // A leading [ selects JSON parsing. A malformed array such as "[0," throws before any
            // bit is set, so the result is 0. Repeated values only set the same bit again.
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    String value = array.optString(i, "").trim();
                    if ("0".equals(value)) {
                        flags |= 1;
                    } else if ("1".equals(value)) {
                        flags |= 1 << 1;
                    } else if ("2".equals(value)) {
                        flags |= 1 << 2;
                    }
                }
            } else {
                // The separator class takes ASCII commas, full-width commas and whitespace, with a
                // run of them counting as one split. A leading separator leaves an empty first
                // part, which matches nothing.
                String[] parts = trimmed.split("[,，\\s]+");
                for (String part : parts) {
                    String value = part.trim();
                    if ("0".equals(value)) {
                        flags |= 1;
                    } else if ("1".equals(value)) {
                        flags |= 1 << 1;
                    } else if ("2".equals(value)) {
                        flags |= 1 << 2;
                    }
                }
            }
        } catch (JSONException ignore) {
            // JSON 数组非法时没有解析到任何动作位
        }
        // Only bits 0 to 2 can be set above, so the result always lies between 0 and 7.
        return flags & 0x07;
    }

    // ---- 采集配置解析/校验工具 ----

    /** 解析裁切字段 {@code "$cropX,$cropY"}；非字符串/长度非 2/非数字/负值/奇数均非法。 */
    public static CropRange parseCropRange(JSONObject cfg, String key) {
        // A missing key, or an empty key name, yields CropRange.DEFAULT. A key that is present but
        // unusable yields CropRange.INVALID.
        if (key.isEmpty() || !cfg.has(key)) {
            return CropRange.DEFAULT;
        }
        Object rawValue = cfg.opt(key);
        // Only a JSON string is accepted. A number such as 120, or an array, is INVALID even when
        // it looks like a range.
        if (!(rawValue instanceof String)) {
            return CropRange.INVALID;
        }
        String raw = (String) rawValue;

        if (raw == null) {
            return CropRange.INVALID;
        }

        // The -1 limit keeps trailing empty parts. "120," splits into two parts, whose empty
        // second part must then pass isNumeric. "120,80,0" has three parts and is rejected.
        String[] parts = raw.split(",", -1);
        if (parts.length != 2) {
            return CropRange.INVALID;
        }

        String xs = parts[0].trim();
        String ys = parts[1].trim();
        if (!CropRange.isNumeric(xs) || !CropRange.isNumeric(ys)) {
            return CropRange.INVALID;
        }

        // Worked cases: "120, 80" trims to 120 and 80, both even and non-negative, giving
        // CropRange(120, 80, true). "121,80" and "-2,4" are INVALID. Digits too large for an int
        // throw NumberFormatException, which is caught and becomes INVALID.
        try {
            int x = Integer.parseInt(xs);
            int y = Integer.parseInt(ys);
            if (x < 0 || y < 0) {
                return CropRange.INVALID;
            }
            // The low-bit test rejects odd values: 120 & 1 is 0, while 121 & 1 is 1.
            if ((x & 1) != 0 || (y & 1) != 0) {
                return CropRange.INVALID;
            }
            return new CropRange(x, y, true);
        } catch (RuntimeException ignore) {
            return CropRange.INVALID;
        }
    }

    /**
     * 裁切字段存在但未解析为有效值时读取其原始值。
     */
    public static void logCropRangeOverride(JSONObject cfg, String key, CropRange resolved) {
        // An absent key or a valid range returns at once. Only a present key that parsed as
        // INVALID goes on to read the raw value.
        if (!cfg.has(key) || resolved.valid) {
            return;
        }
        String.valueOf(cfg.opt(key));
    }

    /** 判断开关 key 当前值是否为数值 1；key 为空或值非数字时为 false。 */
    public static boolean isFlagEnabled(JSONObject cfg, String key) {
        if (key.isEmpty()) {
            return false;
        }
        Object rawValue = cfg.opt(key);
        // Any Number equal to 1 counts, so 1 and 1.0 are on. The string "1", true and 2 are off.
        return rawValue instanceof Number && ((Number) rawValue).doubleValue() == 1.0;
    }

    /** 图片最佳质量，仅接受 70~100 的整数，否则为 70。 */
    public static int getImageBestQuality(JSONObject cfg) {
        Object value = cfg.opt("image_best_quality");
        // Only integral JSON numbers are accepted: 85 gives 85 and 100 gives 100, while 120 or 69
        // gives 70. 85.5 and the string "90" also give 70, because they are not Integer or Long.
        if (value instanceof Integer || value instanceof Long) {
            long quality = ((Number) value).longValue();
            if (quality >= 70L && quality <= 100L) {
                return (int) quality;
            }
        }
        return 70;
    }

    /** 非正值按 5000 处理。 */
    public static int normalizeTimeout(int timeout) {
        // Example: the rear_camera_time default 5000 passes through and 3000 stays 3000, while 0
        // or -1 becomes 5000.
        return timeout <= 0 ? 5000 : timeout;
    }


    // ---------------------------------------------------------------------------------------
    // 数据操作方法
    // ---------------------------------------------------------------------------------------
    public static String getAppPackageName(Context context) {
        // Returns the empty string when no package name is stored.
        return (String) ScreenMetrics.getParam(context, "app_package_name", "");
    }

    public static byte[] decryptLivenessConfig(Context context, String encodedConfig) {
        // Null or empty input returns an empty array at once, without touching the stored entry.
        if (TextUtils.isEmpty(encodedConfig)) {
            return new byte[0];
        }
        try {
            byte[] decodeContent = Base64.decode(encodedConfig, Base64.NO_WRAP);
            // The key follows the same rule as saveLivenessConfig, but it uses the token stored
            // under face_liveness_bizToken, which is read a second time for deriveKey.
            String bizToken = getBizToken(context);
            return Spring.C4(false, TextUtils.isEmpty(bizToken)
                    || bizToken.length() <= 32 ? secretKey : ScreenMetrics.deriveKey(
                    getBizToken(context)), decodeContent);
        } catch (Throwable error) {
            // 解密失败时清除已保存的配置
            if (context != null) {
                // Any failure, including a Base64 error or a Throwable from Spring.C4, removes
                // face_liveness_config from the file named by ScreenMetrics.spFileName. commit
                // writes synchronously, so the entry is gone before the empty array is returned.
                // With a null context, no cleanup happens.
                SharedPreferences.Editor editor = context.getSharedPreferences(ScreenMetrics.spFileName,
                        Context.MODE_PRIVATE).edit();
                editor.remove("face_liveness_config");
                editor.commit();
            }
            return new byte[0];
        }
    }

    public static String getBizToken(Context context) {
        // Returns the empty string when no token is stored, which makes decryptLivenessConfig
        // choose secretKey.
        return (String) ScreenMetrics.getParam(context, "face_liveness_bizToken", "");
    }

    public static void setLivenessOptionCode(Context context, int optionCode) {
        ScreenMetrics.setParam(context, "face_liveness_option_code", optionCode);
    }

    public static int getWhiteBalanceThreshold(Context context) {
        // white_balance_info holds a JSON object string. threshold is 25 when nothing is stored,
        // but 10 when the object exists without a threshold key. Malformed JSON is printed and
        // leaves 25.
        String whiteBalanceInfo = (String) ScreenMetrics.getParam(context, "white_balance_info", "");
        int threshold = 25;
        if (!TextUtils.isEmpty(whiteBalanceInfo)) {
            try {
                threshold = new JSONObject(whiteBalanceInfo).optInt("threshold", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return threshold;
    }

    public static int getWhiteBalanceFrameSequence(Context context) {
        String whiteBalanceInfo = (String) ScreenMetrics.getParam(context, "white_balance_info", "");
        int frameSequence = 10;
        if (!TextUtils.isEmpty(whiteBalanceInfo)) {
            try {
                // Takes the second element of frame_sequence, so {"frame_sequence":[5,12]} gives
                // 12. A missing array makes getJSONArray throw, which keeps 10, and an array
                // shorter than two items also gives 10.
                frameSequence = new JSONObject(whiteBalanceInfo).getJSONArray("frame_sequence").optInt(1, 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return frameSequence;
    }

    public static int getWhiteBalanceAllFrame(Context context) {
        String whiteBalanceInfo = (String) ScreenMetrics.getParam(context, "white_balance_info", "");
        int allFrame = 25;
        if (!TextUtils.isEmpty(whiteBalanceInfo)) {
            try {
                // all_frame is 25 in every fallback case: nothing stored, key missing or malformed
                // JSON.
                allFrame = new JSONObject(whiteBalanceInfo).optInt("all_frame", 25);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return allFrame;
    }

    public static int getWhiteBalanceTrend(Context context) {
        String whiteBalanceInfo = (String) ScreenMetrics.getParam(context, "white_balance_info", "");
        int trend = 0;
        if (!TextUtils.isEmpty(whiteBalanceInfo)) {
            try {
                // trend is 0 whether or not the info is stored.
                trend = new JSONObject(whiteBalanceInfo).optInt("trend", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trend;
    }

    public static boolean getWhiteBalanceStatus(Context context) {
        // Returns false when nothing is stored under white_balance_status.
        return ((Boolean) ScreenMetrics.getParam(context, "white_balance_status", Boolean.valueOf(false))).booleanValue();
    }

    public static int getExposureThreshold(Context context) {
        // exposure_info follows the white-balance layout, with threshold 30 in every fallback
        // case.
        String exposureInfo = (String) ScreenMetrics.getParam(context, "exposure_info", "");
        int threshold = 30;
        if (!TextUtils.isEmpty(exposureInfo)) {
            try {
                threshold = new JSONObject(exposureInfo).optInt("threshold", 30);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return threshold;
    }

    public static int getExposureFrameSequence(Context context) {
        String exposureInfo = (String) ScreenMetrics.getParam(context, "exposure_info", "");
        int frameSequence = 10;
        if (!TextUtils.isEmpty(exposureInfo)) {
            try {
                // Again the second element of frame_sequence, default 10.
                frameSequence = new JSONObject(exposureInfo).getJSONArray("frame_sequence").optInt(1, 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return frameSequence;
    }

    public static int getExposureAllFrame(Context context) {
        String exposureInfo = (String) ScreenMetrics.getParam(context, "exposure_info", "");
        // all_frame defaults to 20 here, not 25 as in the white-balance reader.
        int allFrame = 20;
        if (!TextUtils.isEmpty(exposureInfo)) {
            try {
                allFrame = new JSONObject(exposureInfo).optInt("all_frame", 20);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return allFrame;
    }

    public static int getExposureTrend(Context context) {
        String exposureInfo = (String) ScreenMetrics.getParam(context, "exposure_info", "");
        int trend = 0;
        if (!TextUtils.isEmpty(exposureInfo)) {
            try {
                trend = new JSONObject(exposureInfo).optInt("trend", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trend;
    }

    public static boolean isExposureEnabled(Context context) {
        // getLivenessConfig reads this while parsing, and a value of true forces auto exposure to
        // 0.
        return ((Boolean) ScreenMetrics.getParam(context, "exposure_status", Boolean.valueOf(false))).booleanValue();
    }

    // ---------------------------------------------------------------------------------------
    // 其他工具方法
    // ---------------------------------------------------------------------------------------

    public static int getWeakNetworkLowDeviceMode(Context context) {
        // Returns the stored int, or 0 when none is stored. The value is not passed through
        // normalizeUploadMode here.
        return (Integer) ScreenMetrics.getParam(context, "face_liveness_weak_network_low_device_mode", 0);
    }

    /**
     * 归一化上传模式：合法值为 0/1/2。
     *
     * <p>规则分支：
     * <ul>
     *   <li>{@code weakNetworkLowDeviceMode == 1 && peMode != 0} → 退 0</li>
     *   <li>{@code weakNetworkLowDeviceMode < 0 || > 2} → 退 0</li>
     *   <li>其他保持原值透传</li>
     * </ul>
     */
    public static int normalizeUploadMode(int weakNetworkLowDeviceMode, int peMode) {
        // Examples: (1, 1) gives 0; (1, 0) keeps 1; (2, 1) keeps 2; (0, 5) keeps 0; (3, 0) and
        // (-1, 0) give 0.
        if (weakNetworkLowDeviceMode >= 0 && weakNetworkLowDeviceMode <= 2) {
            if (weakNetworkLowDeviceMode == 1 && peMode != 0) {
                weakNetworkLowDeviceMode = 0;
            }
        } else {
            weakNetworkLowDeviceMode = 0;
        }
        return weakNetworkLowDeviceMode;
    }

    public static int getUploadMaxRetries(JSONObject cfg, boolean peMode) {
        // Examples: peMode true or a missing key gives 3. 5 gives 5, 15 is clamped to 10 and -2 to
        // 0. A present but non-numeric value falls back to 3 through optInt, and a numeric string
        // such as "4" is converted to 4.
        if (peMode || !cfg.has("upload_max_retries")) {
            return 3;
        }
        return Math.max(0, Math.min(cfg.optInt("upload_max_retries", 3), 10));
    }

    public static boolean isUploadProgressDisplay(JSONObject cfg, boolean peMode) {
        if (peMode || !cfg.has("upload_progress_display")) {
            return false;
        }
        Object value = cfg.opt("upload_progress_display");
        // Only an integral JSON 1 turns the display on; 1.0, true and "1" all give false.
        if ((value instanceof Integer) || (value instanceof Long)) {
            return ((Number) value).longValue() == 1L;
        }
        return false;
    }

    public static void setLowDeviceFrameThreshold(Context context, int frameCount) {
        ScreenMetrics.setParam(
                context,
                "face_liveness_android_low_device_frame_threshold",
                frameCount
        );
    }

    public static boolean isEmptyString(String cfg) {
        // Blank text such as " " does not count as empty here, so callers trim before calling.
        return cfg == null || cfg.length() == 0;
    }

    /**
     * 解析弱网上传模式。
     *
     * <p>合法值为 {0, 1, 2} 中的整数。精简模式（peMode）、cfg 为空、键缺失、
     * 非整数或超出范围时返回 0。
     */
    public static int getWeakNetworkUpload(JSONObject cfg, boolean peMode) {
        if (cfg == null || peMode || !cfg.has("weak_network_upload")) {
            return 0;
        }
        Object v = cfg.opt("weak_network_upload");
        // Examples: 2 and 2.0 give 2. 1.5 fails the whole-number test against Math.rint and gives
        // 0. 3 or -1 give 0. The string "1" is not a Number and gives 0.
        if (!(v instanceof Number)) {
            return 0;
        }
        double d = ((Number) v).doubleValue();
        if (d != Math.rint(d)) {
            return 0;
        }
        int n = (int) d;
        if (n >= 0 && n <= 2) {
            return n;
        }
        return 0;
    }

    /**
     * 判断动作视频是否上传（默认 true）。
     *
     * <p>字段 {@code action_video_upload}：数值为 0 时不上传；
     * 其他数值、字段缺失或非数字均视为开启。
     */
    public static boolean isActionVideoUpload(JSONObject cfg) {
        Object value = cfg.opt("action_video_upload");
        // Examples: 0 and 0.0 turn upload off, while 1, 2 or -1 keep it on. The string "0" and
        // JSON true are not Numbers, so they also keep it on.
        if (!(value instanceof Number)) {
            return true;
        }
        return ((Number) value).doubleValue() != 0.0;
    }

    /**
     * 从活体配置中取出嵌套的协议配置 {@code agreement_config}。
     *
     * <p>该字段兼容两种形态：
     * <ul>
     *   <li><b>JSONObject</b> —— 直接返回</li>
     *   <li><b>String</b>   —— 按 JSON 字符串解析</li>
     * </ul>
     * 空串、非法 JSON 或其他类型返回 {@code null}。
     */
    public static JSONObject getAgreementConfig(JSONObject livenessConfig) {
        // Example: an agreement_config of "  " trims to empty and gives null. The string
        // {"agreement_list":[]} parses to an object, which hasAgreement later rejects.
        if (livenessConfig == null || !livenessConfig.has("agreement_config")) {
            return null;
        }
        Object value = livenessConfig.opt("agreement_config");
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            String raw = ((String) value).trim();
            if (isEmptyString(raw)) {
                return null;
            }
            try {
                return new JSONObject(raw);
            } catch (JSONException ignore) {
                return null;
            }
        }
        return null;
    }

    /**
     * 判定 {@code agreement_config} 是否应当触发 agreement 行展示。
     *
     * <p>规则：{@code agreement_list} 非空，且前 6 条中至少存在一条
     * {@code agreement_name} + {@code agreement_url} 均非空的记录。
     *
     * @param agreementConfig {@link #getAgreementConfig(JSONObject)} 解析结果；可 null
     * @return true 表示应启用 agreement 行展示
     */
    public static boolean hasAgreement(JSONObject agreementConfig) {
        if (agreementConfig == null) {
            return false;
        }
        JSONArray list = agreementConfig.optJSONArray("agreement_list");
        if (list == null || list.length() == 0) {
            return false;
        }
        // Only the first six entries are checked: if all six lack a name or a url, the result is
        // false even when the seventh is complete. A name of " " fails after trimming, and
        // non-object entries are skipped.
        int max = Math.min(list.length(), 6);
        for (int i = 0; i < max; i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String name = item.optString("agreement_name", "").trim();
            String url = item.optString("agreement_url", "").trim();
            if (!isEmptyString(name) && !isEmptyString(url)) {
                return true;
            }
        }
        return false;
    }


    public static String normalizeColor(String color) {
        // null and the empty string come back unchanged, so an inner-array item that reads as
        // empty stays empty in its flash row.
        if (color == null || color.isEmpty()) {
            return color;
        }
        // 十六进制格式：0x/0X 前缀统一为 #，# 前缀原样返回
        if (color.startsWith("#") || color.startsWith("0x") || color.startsWith("0X")) {
            // Both prefixes are swapped with replace, which changes every occurrence in the
            // string; "0xFF00FF" becomes "#FF00FF".
            if (color.startsWith("0x") || color.startsWith("0X")) {
                return color.replace("0x", "#").replace("0X", "#");
            }
            return color;
        }

        // 解析数字颜色代码
        if (color.length() == 1 && color.matches("[0-7]")) {
            // A single digit 0 to 7 picks a color by its three bits, with 4 for red, 2 for green
            // and 1 for blue. So 6 gives #FFFF00 and 3 gives #00FFFF.
            int colorCode = Integer.parseInt(color);
            int[] rgb;

            switch (colorCode) {
                case 0: // 黑色
                    rgb = new int[]{0, 0, 0};
                    break;
                case 1: // 蓝色
                    rgb = new int[]{0, 0, 255};
                    break;
                case 2: // 绿色
                    rgb = new int[]{0, 255, 0};
                    break;
                case 3: // 青色
                    rgb = new int[]{0, 255, 255};
                    break;
                case 4: // 红色
                    rgb = new int[]{255, 0, 0};
                    break;
                case 5: // 品红
                    rgb = new int[]{255, 0, 255};
                    break;
                case 6: // 黄色
                    rgb = new int[]{255, 255, 0};
                    break;
                case 7: // 白色
                    rgb = new int[]{255, 255, 255};
                    break;
                default:
                    rgb = new int[]{0, 0, 0};
            }

            // 转换为十六进制格式
            return String.format("#%02X%02X%02X", rgb[0], rgb[1], rgb[2]);
        }

        // Anything else, such as "8", "12" or a color name, is returned unchanged.
        return color;
    }
}
