package ck0;

/**
 * The root of the fused positioning's marker tree of callbacks (status, slope, low confidence).
 */
public interface BaseCallback {
}
