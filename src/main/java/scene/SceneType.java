package scene;

/**
 * The kind of scene a page opens the assistant's entry in (kept by the entry).
 */
public class SceneType {
}
