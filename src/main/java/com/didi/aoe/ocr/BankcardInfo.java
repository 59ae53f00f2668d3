/*
 * A plain mutable holder: each setter stores its value as given, with no check or copy, and each
 * getter returns it unchanged, so a listener reads back exactly what was set. Any field never set
 * stays null, and the state stays 0.
 */
package com.didi.aoe.ocr;

import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;

/**
 * What a bank card scan hands its listener: the scan's state (recognised, timed out...) and, when
 * recognised, the card number, its expiry date, the frame and the boxes they were read from.
 */
public class BankcardInfo {
    private int state;
    private String cardNumber;
    /**
     * Kept as the text that was set, not parsed into a date; it is null until set.
     */
    private String expiryDate;
    private VisionImage image;
    /**
     * The two boxes are held apart, so the number and the expiry date can each be traced to its
     * own region of the frame in image.
     */
    private DetectInfo cardNumberDetectInfo;
    private DetectInfo cardExpiryDateDetectInfo;
    /**
     * A field apart from image: setting one never touches the other, so either may be null while
     * the other is set.
     */
    private String imageUri;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public VisionImage getImage() {
        return image;
    }

    public void setImage(VisionImage image) {
        this.image = image;
    }

    public DetectInfo getCardNumberDetectInfo() {
        return cardNumberDetectInfo;
    }

    public void setCardNumberDetectInfo(DetectInfo cardNumberDetectInfo) {
        this.cardNumberDetectInfo = cardNumberDetectInfo;
    }

    public DetectInfo getCardExpiryDateDetectInfo() {
        return cardExpiryDateDetectInfo;
    }

    public void setCardExpiryDateDetectInfo(DetectInfo cardExpiryDateDetectInfo) {
        this.cardExpiryDateDetectInfo = cardExpiryDateDetectInfo;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
