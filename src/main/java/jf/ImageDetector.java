package jf;

/**
 * A collect step's detector of the camera frames (the eID step has none).
 */
public interface ImageDetector {
}
