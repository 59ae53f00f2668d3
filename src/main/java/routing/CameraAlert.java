package routing;

/** A camera alert of the engine (message 6017). */
public class CameraAlert {
}
