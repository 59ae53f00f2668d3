package com.didi.nav.sdk.common.widget.full;

/**
 * A full-screen navigation card in the map's card container; told when the container breaks off its
 * cards, before they are removed.
 */
public interface FullScreenWidget {

    void onBreak();
}
