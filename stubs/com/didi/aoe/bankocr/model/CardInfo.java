package com.didi.aoe.bankocr.model;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;

/**
 * Stand-in for the bank card OCR model's output for one frame (AoE bank OCR): the boxes it found,
 * what it read in them and, when kept, the frame's saved image.
 */
public class CardInfo {
    private int cardCode;
    private DetectInfo cardDetectInfo;
    private DetectInfo cardNumberDetectInfo;
    private DetectInfo expiryDateDetectInfo;
    private RecongnitionInfo recognitionInfo;
    private String imageUri;

    public CardInfo(DetectInfo cardNumberDetectInfo, RecongnitionInfo recognitionInfo) {
        this.cardCode = cardNumberDetectInfo != null ? 1 : 0;
        this.cardNumberDetectInfo = cardNumberDetectInfo;
        this.recognitionInfo = recognitionInfo;
    }

    public int getCardCode() {
        return cardCode;
    }

    public DetectInfo getCardDetectInfo() {
        return cardDetectInfo;
    }

    public DetectInfo getCardNumberDetectInfo() {
        return cardNumberDetectInfo;
    }

    public DetectInfo getExpiryDateDetectInfo() {
        return expiryDateDetectInfo;
    }

    public RecongnitionInfo getRecognitionInfo() {
        return recognitionInfo;
    }

    public String getImageUri() {
        return imageUri;
    }
}
