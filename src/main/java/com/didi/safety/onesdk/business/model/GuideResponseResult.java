package com.didi.safety.onesdk.business.model;

import java.io.Serializable;

/**
 * The guide server's answer for a OneSdk capture: each card to capture (how it is captured and
 * checked) and the colours of its pages.
 */
public class GuideResponseResult implements Serializable {

    /** One card to capture. */
    public static class Card implements Serializable {
        public String cardName;
        public int algoType;
        public boolean algoModelSwitch;
        /** 1 and 2 are the two page layouts. */
        public int typesetting;
        public boolean albumUploadSwitch;
        public ViewColor viewColor;
        /** The eID read's texts and pictures: its hint and title, the card picture's description, outline and preview. */
        public String hintWriting;
        public String hintWritingTitle;
        public String cardImgDesc;
        public String outlineUrl;
        public String previewUrl;
        /** How long the eID read waits for the card, in seconds (0: no limit). */
        public int timeOutSec;
        /** The cards the run may take in place of this one. */
        public java.util.List<String> backupCard;
        /** The capture page's frames and the card's voice and flash switches. */
        public String collectPageFrameUrl;
        public String guidePageFrameUrl;
        public boolean flashlightSwitch;
        public boolean voicebroadcastSwitch;
        /** Where the preview sits against the frame, each from -1 to 1. */
        public float offsetX;
        public float offsetY;
        /** The video's compression, its length in seconds and the bad frames it may hold. */
        public int videoCompressRatio;
        public int videoLength;
        public float detectBadFrameRatio;
        public String alivePlan;
        public String featureNumbers;
        public boolean isRealTimeUpload;
        public boolean oneStopModel;

        /** Layout 2 is the portrait (vertical) capture page. */
        public boolean isVertical() {
            return 2 == typesetting;
        }
    }

    /** The colours of a card's pages (colour strings such as "#ff7e33"). */
    public static class ViewColor implements Serializable {
        public String themeColor;
        public String gradientStartColor;
        public String gradientEndColor;
    }
}
