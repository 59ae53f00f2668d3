package k9;

/**
 * The map scene the driver is in now, for the reports of the map pages: the scene id and the
 * navigation type (1: the app's guidance for an order, 2: self navigation).
 */
public class NavSceneRecorder {
    public static final NavSceneRecorder INSTANCE = new NavSceneRecorder();

    public String sceneId = "";
    public int navType;

    public static NavSceneRecorder getInstance() {
        return INSTANCE;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getNavType() {
        return navType;
    }

    public void setNavType(int navType) {
        this.navType = navType;
    }
}
