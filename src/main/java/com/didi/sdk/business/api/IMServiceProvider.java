package com.didi.sdk.business.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The in-app chat (IM) with the passenger as the order pages see it: how a contact button is
 * shown, the order facts a chat session is opened with, and the serving state. The IM module
 * (foundation.im.ImServiceImpl, registry entry ImServiceImplEntry) implements it.
 */
public interface IMServiceProvider {

    /**
     * How a contact button (phone or chat) shows: {@link #SHOW_NORMAL} clickable,
     * {@link #SHOW_INTERCEPT} shown but a click only shows {@link #interceptMsg}, any other type
     * hidden (the default {@link #SHOW_HIDDEN}).
     */
    class ContactBtnControlInfo implements Serializable {
        public static final int SHOW_NORMAL = 1;
        public static final int SHOW_INTERCEPT = 2;
        public static final int SHOW_HIDDEN = 3;

        @SerializedName("show_type")
        public int showType = SHOW_HIDDEN;

        @SerializedName("intercept_msg")
        public String interceptMsg;

        public ContactBtnControlInfo() {
        }

        public ContactBtnControlInfo(int showType) {
            this.showType = showType;
        }

        /** True when the button is shown and clickable. */
        public boolean isEnabled() {
            return showType == SHOW_NORMAL;
        }
    }

    /** A contact button's unread badge, told the button's control info. */
    interface DeviceWrapper {
        void setControlInfo(ContactBtnControlInfo controlInfo);

        void setText(CharSequence text);

        void setVisibility(int visibility);
    }

    /** The serving state of the current order. */
    interface ServiceState {
        int getState();
    }

    /** An order the IM service can open a chat for. */
    interface OrderServiceProvider {
    }

    /** The order facts a trip-end chat is opened with. */
    interface ImInfoProvider {
        String cityId();

        long getDriverId();

        int getSourceType();

        String getOrderId();

        String getDriverPhone();

        String getPassengerName();

        int getBgResId();

        long getPassengerId();

        String getPassengerAvatarUrl();

        int getOrderStatus();

        String getImAppKey();

        String getImSecretKey();

        String getDriverAvatarUrl();

        String getImServerUrl();

        int getImProductId();

        String getCarLevel();
    }

    /** The order facts a serving chat session is opened with. */
    interface IMSessionInfo {
        long getDriverId();

        String getOrderId();

        int getSid();

        String cityId();

        long getPassengerId();

        int getOrderStatus();

        int getBusinessId();

        String getSecretKey();

        String getSceneName();

        String getExtraInfo();

        String getCarLevel();

        int getChatType();

        String getDescription();

        String getDriverToken();

        String getPassengerNickname();

        int getProductId();

        boolean hasExtraFeature();

        String getThemeFirstColorName();

        String getThemeMainColor();

        String getPassengerAvatar();
    }
}
