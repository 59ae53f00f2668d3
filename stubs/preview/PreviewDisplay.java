package preview;

/**
 * Stands in for the camera library's preview display (a device's camera surface, not in the tree),
 * which a camera.CameraPreview is handed; no code of the tree calls a member of it.
 */
public interface PreviewDisplay {
}
