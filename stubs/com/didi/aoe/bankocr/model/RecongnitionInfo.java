package com.didi.aoe.bankocr.model;

/**
 * Stand-in for the bank card OCR model's reading (AoE bank OCR): the card number and expiry date it
 * read.
 */
public class RecongnitionInfo {
    private final String cardNumber;
    private final String expiryDate;

    public RecongnitionInfo(String cardNumber, String expiryDate) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
