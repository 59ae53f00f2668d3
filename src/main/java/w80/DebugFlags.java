/*
 * Two mutable static debug switches, both false by default.
 */
package w80;

/**
 * Debug设置
 */
public final class DebugFlags {
    public static boolean sIsDevelop = false;
    public static boolean sIsCalling = false;
}
