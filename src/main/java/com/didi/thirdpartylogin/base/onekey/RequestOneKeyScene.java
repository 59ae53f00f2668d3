package com.didi.thirdpartylogin.base.onekey;

/**
 * Why the number is fetched from the carrier: at start-up (prefetch) or when the one-key page opens.
 */
public enum RequestOneKeyScene {
    SCENE_ONE_KEY_INIT(1),
    SCENE_ONE_KEY_ENTER_PAGE(2);

    private final int value;

    RequestOneKeyScene(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
