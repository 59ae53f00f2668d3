package com.didi.map.sdk.assistant.ui;

/**
 * A wake scene: a moment when the assistant listens without its wake word for a short answer
 * (take the faster route, avoid the jam, change the destination). Its name picks the wake words;
 * a route change or a destination change scene is hosted by r5's presenters; a scene that speaks
 * first appends its spoken name to the prompt.
 */
public class WakeScene {
    public static final int KIND_CHANGE_ROUTE = 1;
    public static final int KIND_CHANGE_DEST = 2;

    public static final WakeScene FAST_ROUTE = new WakeScene("fast_route", KIND_CHANGE_ROUTE, true, "", "");
    public static final WakeScene AVOID_JAM = new WakeScene("avoid_jam", KIND_CHANGE_ROUTE, true, "", "");
    public static final WakeScene CHANGE_DEST = new WakeScene("change_dest", KIND_CHANGE_DEST, false, "", "");

    public final String name;
    public final int kind;
    public final boolean needsTts;
    public final String sceneName;
    public final String listenTip;

    public WakeScene(String name, int kind, boolean needsTts, String sceneName, String listenTip) {
        this.name = name;
        this.kind = kind;
        this.needsTts = needsTts;
        this.sceneName = sceneName;
        this.listenTip = listenTip;
    }

    public String getName() {
        return name;
    }

    public boolean isChangeRoute() {
        return kind == KIND_CHANGE_ROUTE;
    }

    public boolean isChangeDest() {
        return kind == KIND_CHANGE_DEST;
    }

    public boolean needsTts() {
        return needsTts;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getListenTip() {
        return listenTip;
    }

    /** The scene as the assistant server's page property ("wake_scene":name). */
    public String getSceneParams() {
        return "\"wake_scene\":\"" + name + "\"";
    }

    @Override
    public String toString() {
        return "WakeScene{" + name + "}";
    }
}
