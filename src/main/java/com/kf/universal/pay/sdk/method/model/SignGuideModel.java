package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The pay server's invitation to sign a password-free contract for a channel (127 WeChat, 128
 * Alipay): the texts and pictures of the guide, and whether it has been handled.
 */
public class SignGuideModel implements Serializable {

    public int channelId;
    public int payChannel;
    public String guideText;
    public String title;
    public String subtitle;
    public String bubbleText;
    public String imageUrl;
    public String logoUrl;
    public String buttonText;
    public String directPayText;
    public int isAllowance;
    public boolean handled;

    public int getChannelId() {
        return channelId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getGuideText() {
        return guideText;
    }

    public int getIsAllowance() {
        return isAllowance;
    }

    public String title() {
        return title;
    }

    public String subtitle() {
        return subtitle;
    }

    public String bubbleText() {
        return bubbleText;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String logoUrl() {
        return logoUrl;
    }

    public String buttonText() {
        return buttonText;
    }

    public String directPayText() {
        return directPayText;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
