/*
 * Interface fields are implicitly public static final, so these are compile-time string constants
 * naming network kinds.
 */
package m10;

public interface NetworkType {
    String BLUETOOTH = "bluetooth";
    String CELLULAR = "cellular";
    String ETHERNET = "ethernet";
    String NONE = "none";
    String UNKNOWN = "unknown";
    String WIFI = "wifi";
}
