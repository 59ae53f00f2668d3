package scene;

/**
 * The scene the assistant's entry lives in (kept by the entry).
 */
public class SceneInfo {
}
