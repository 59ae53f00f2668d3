package com.didi.safety.onesdk.business;

/** Takes a collect run on after one of its cards is done. */
public interface PageNavigator {
    void finishCard(int cardIndex);
}
