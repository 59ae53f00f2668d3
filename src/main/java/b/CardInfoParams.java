/*
 * Flattens a card recognition result into one key-value map: the card code, the confidence and
 * bounding box of each of three detected regions (card, card number, expiry date), the recognized
 * number and expiry text, and an optional image upload address. Each group of keys is written only
 * when its source object is present.
 */
package b;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;

import java.util.HashMap;
import java.util.Map;

public class CardInfoParams {
    @NonNull
    public static Map<String, Object> buildParams(@Nullable CardInfo cardInfo, String imageUrl) {
        Map<String, Object> params = new HashMap<>();
        // A null cardInfo yields a map holding at most the image key, and every call returns a
        // fresh mutable HashMap.
        if (cardInfo != null) {
            params.put("card_code", cardInfo.getCardCode());

            DetectInfo cardDetectInfo = cardInfo.getCardDetectInfo();
            // A missing sub-result leaves its keys out entirely rather than writing nulls, so
            // callers should test containsKey, though getter values may still be null.
            if (cardDetectInfo != null) {
                params.put("card_conf", cardDetectInfo.getConf());
                params.put("card_x_min", cardDetectInfo.getXmin());
                params.put("card_y_min", cardDetectInfo.getYmin());
                params.put("card_x_max", cardDetectInfo.getXmax());
                params.put("card_y_max", cardDetectInfo.getYmax());
            }

            DetectInfo numDetectInfo = cardInfo.getCardNumberDetectInfo();
            if (numDetectInfo != null) {
                params.put("card_num_conf", numDetectInfo.getConf());
                params.put("card_num_x_min", numDetectInfo.getXmin());
                params.put("card_num_y_min", numDetectInfo.getYmin());
                params.put("card_num_x_max", numDetectInfo.getXmax());
                params.put("card_num_y_max", numDetectInfo.getYmax());
            }

            DetectInfo validDateDetectInfo = cardInfo.getExpiryDateDetectInfo();
            if (validDateDetectInfo != null) {
                params.put("card_valid_date_conf", validDateDetectInfo.getConf());
                params.put("card_valid_date_x_min", validDateDetectInfo.getXmin());
                params.put("card_valid_date_y_min", validDateDetectInfo.getYmin());
                params.put("card_valid_date_x_max", validDateDetectInfo.getXmax());
                params.put("card_valid_date_y_max", validDateDetectInfo.getYmax());
            }

            RecongnitionInfo recongnitionInfo = cardInfo.getRecognitionInfo();
            if (recongnitionInfo != null) {
                params.put("card_num", recongnitionInfo.getCardNumber());
                params.put("card_valid_date", recongnitionInfo.getExpiryDate());
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so neither one adds the key.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.put("image_upload_url", imageUrl);
        }
        return params;
    }
}
