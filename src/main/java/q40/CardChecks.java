/*
 * Static predicates over a GuideResponseResult.Card, each testing its algoType, typesetting,
 * switch flags or cardName against fixed values; they keep no state, and a null card throws
 * NullPointerException.
 */
package q40;

import android.text.TextUtils;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

public class CardChecks {
    public static boolean isAlbumUploadOnly(GuideResponseResult.Card card) {
        // All three must hold, so a card with typesetting 2 and album upload on still gives false
        // when algoModelSwitch is true.
        return card.albumUploadSwitch && 2 == card.typesetting && !card.algoModelSwitch;
    }

    public static boolean isSpecialCardName(GuideResponseResult.Card card) {
        // TextUtils.equals gives true for two nulls, but each literal here is non-null, so a null
        // cardName yields false.
        return TextUtils.equals(card.cardName, "DZ_J1")
                || TextUtils.equals(card.cardName, "DZ_X1")
                || TextUtils.equals(card.cardName, "DZ_JYB1");
    }

    public static boolean isAlgoType8Or88(GuideResponseResult.Card card) {
        return 8 == card.algoType || 88 == card.algoType;
    }

    public static boolean isAlgoType13To15(GuideResponseResult.Card card) {
        return 13 == card.algoType || 14 == card.algoType || 15 == card.algoType;
    }

    public static boolean isTypesetting1(GuideResponseResult.Card card) {
        return 1 == card.typesetting;
    }

    public static boolean isAlgoType16(GuideResponseResult.Card card) {
        return 16 == card.algoType;
    }

    public static boolean isAlgoType20(GuideResponseResult.Card card) {
        return 20 == card.algoType;
    }
}
