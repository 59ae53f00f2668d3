package com.didi.unifylogin.base.net;

/**
 * The business scene of a login request; its value travels to the passport server in every
 * request ("scene") and its name in the page analytics.
 */
public enum LoginScene {
    SCENE_UNDEFINED(0, "undefined"),
    SCENE_CODE_LOGIN(1, "code_login"),
    SCENE_PWD_LOGIN(2, "pwd_login"),
    SCENE_FORGETPWD(3, "forget_pwd"),
    SCENE_RETRIEVE(4, "retrieve"),
    SCENE_FACE_LOGIN(5, "face_login"),
    SCENE_THIRD_LOGIN(6, "third_login"),
    SCENE_ONE_KEY_LOGIN(7, "one_key_login");

    private final int value;
    private final String sceneName;

    LoginScene(int value, String sceneName) {
        this.value = value;
        this.sceneName = sceneName;
    }

    public int getValue() {
        return value;
    }

    public String getSceneName() {
        return sceneName;
    }
}
