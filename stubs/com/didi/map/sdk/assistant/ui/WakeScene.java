package com.didi.map.sdk.assistant.ui;

/**
 * Stand-in for the navigation/map SDK's wake scene (com.didi.map.sdk.assistant.ui.WakeScene): a
 * moment when the assistant listens without its wake word (to change the route or the
 * destination), with its name and whether it speaks a prompt first.
 */
public class WakeScene {
    public static final int TYPE_CHANGE_ROUTE = 1;
    public static final int TYPE_CHANGE_DEST = 2;

    public final int type;
    public final String name;
    public final boolean needsTts;

    public WakeScene() {
        this(0, "", false);
    }

    public WakeScene(int type, String name, boolean needsTts) {
        this.type = type;
        this.name = name;
        this.needsTts = needsTts;
    }

    public boolean isChangeRoute() {
        return type == TYPE_CHANGE_ROUTE;
    }

    public boolean isChangeDest() {
        return type == TYPE_CHANGE_DEST;
    }

    public boolean needsTts() {
        return needsTts;
    }

    public String getName() {
        return name;
    }

    public String getSceneName() {
        return name;
    }
}
