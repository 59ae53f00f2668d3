/*
 * Names native components as string constants and sets the cycle buffer length to 100 frames of
 * the 320-byte AudioFrameBuffers size.
 */
package ig0;

public interface NativeConstants {

    String localNativeName = "DDLocalOfflineAsr";

    String localNativeALG = "DDLocalALG";

    String localNativeDNN = "DDLocalDnnVAD";

    String localNativeWAKE = "DDLocalWAKE";

    String localNativeCom = "DDLocalCompression";

    String localCShared = "c++_shared";

    int cycleBufferLength = 32000;//320*100
}
