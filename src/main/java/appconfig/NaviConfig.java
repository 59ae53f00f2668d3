package appconfig;

import k9.NavSceneRecorder;

/**
 * The navigation's app-level settings: the id of the map scene running now (as the scene
 * dispatcher recorded it).
 */
public final class NaviConfig {
    private static final NaviConfig INSTANCE = new NaviConfig();

    private NaviConfig() {
    }

    public static NaviConfig getInstance() {
        return INSTANCE;
    }

    public String getSceneId() {
        return NavSceneRecorder.getInstance().getSceneId();
    }
}
