package com.didi.sdk.business.core.home.api;

/**
 * Home message cards: what a card item shown in the home message list offers.
 */
public interface HomeMsgApi {

    /** One item of the home message card list. */
    interface CardItem {
        /** Which card layout shows this item. */
        int getCardType();

        /** The data the card binds. */
        Object getItem();
    }
}
