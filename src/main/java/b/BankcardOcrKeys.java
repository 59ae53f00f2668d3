/*
 * Defines the event name and parameter key strings for reporting one bank card OCR pass. The keys
 * cover an image upload path, a card detection, the validity date and the card number. Each of the
 * last three has a text or code value, a confidence, and a bounding box given as min and max x and
 * y.
 */
package b;

public interface BankcardOcrKeys {
    /**
     * GlobalBankcardScanner.recognize sends this event name to EventTracker for each frame that
     * yields a CardInfo.
     */
    static final String EVENT_PROCESS = "aoe_event_process_bankcard_ocr";
    // 图片路径
    static final String KEY_IMAGE_UPLOAD_URL = "image_upload_url";
    // 检测信息
    static final String KEY_CARD_CODE = "card_code";
    static final String KEY_CARD_CONFIDENCE = "card_conf";
    static final String KEY_CARD_X_MIN = "card_x_min";
    static final String KEY_CARD_Y_MIN = "card_y_min";
    static final String KEY_CARD_X_MAX = "card_x_max";
    static final String KEY_CARD_Y_MAX = "card_y_max";

    static final String KEY_CARD_VALID_DATE = "card_valid_date";
    static final String KEY_CARD_VALID_DATE_CONFIDENCE = "card_valid_date_conf";
    static final String KEY_CARD_VALID_DATE_X_MIN = "card_valid_date_x_min";
    static final String KEY_CARD_VALID_DATE_Y_MIN = "card_valid_date_y_min";
    static final String KEY_CARD_VALID_DATE_X_MAX = "card_valid_date_x_max";
    static final String KEY_CARD_VALID_DATE_Y_MAX = "card_valid_date_y_max";

    // 识别信息
    static final String KEY_CARD_NUM = "card_num";
    static final String KEY_CARD_NUM_CONFIDENCE = "card_num_conf";
    static final String KEY_CARD_NUM_X_MIN = "card_num_x_min";
    static final String KEY_CARD_NUM_Y_MIN = "card_num_y_min";
    static final String KEY_CARD_NUM_X_MAX = "card_num_x_max";
    static final String KEY_CARD_NUM_Y_MAX = "card_num_y_max";
}
