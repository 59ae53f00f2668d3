package bf;

/**
 * The view that shows a capture step's result pictures.
 */
public interface CaptureResultView {
}
