/*
 * Part of the push stand-in (stands in for the maker's push SDK): how a protocol entry of the
 * settings (ISetting) is loaded; the app's settings name it by LOAD_FROM_NAME.
 */
package com.didi.sdk.push;

public final class PushItem {

    private PushItem() {
    }

    public enum LoadType {
        LOAD_FROM_NAME
    }
}
