package scene;

/** The kind of page an assistant entry sits on. */
public enum SceneType {
    SELF_DRIVING,
    NAVIGATION,
    ORDER
}
