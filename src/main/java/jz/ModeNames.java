/*
 * Names the model and detection mode types as strings. The fields are static but not final, so any
 * caller can reassign a name and later reads see the new value.
 */
package jz;

public class ModeNames {
    public static String modePathTypeQuality = "ModePathTypeQuality";
    public static String modePathTypeDetection = "ModePathTypeDetection";
    public static String landmark = "Landmark";
    public static String eye = "Eye";
    public static String modePathTypeScreen = "ModePathTypeScreen";
    public static String attack = "Attack";
    public static String lightFace = "LightFace";
    public static String eyeV2 = "EyeV2";
    public static String liveness = "Liveness";
    public static String quality = "Quality";
    public static String modePathTypeCarOutLook = "ModePathTypeCarOutLook";
}
