/*
 * Four logging levels share one signature, and each method body is empty, so calls produce no
 * output.
 */
package l;

public class BtLog {
   public static final String TAG = "BT Protocol";

   public static void logInfo(String mag) {
   }

   public static void logDebug(String mag) {
   }

   public static void logWarn(String mag) {
   }

   public static void logError(String mag) {
   }
}
