package jf;

/**
 * A guide step's detector of the camera frames (the eID guide has none).
 */
public interface FrameDetector {
}
