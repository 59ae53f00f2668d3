package scene;

/** The page an assistant entry sits on: its name and kind. */
public class SceneInfo {
    public String pageName;
    public SceneType sceneType;
}
