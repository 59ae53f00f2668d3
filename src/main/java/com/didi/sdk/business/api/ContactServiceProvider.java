package com.didi.sdk.business.api;

/** The passenger-contact bar of an order: a {@link ContactOrderInfo} is an order as the bar shows it. */
public interface ContactServiceProvider {

    /** An order as the contact bar shows it: the background of its message text. */
    interface ContactOrderInfo {
        int getTextBackgroundRes();
    }
}
