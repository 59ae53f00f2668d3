package z80;

/**
 * 这是个占位类.
 */
public final class EmptyHolder {
}
