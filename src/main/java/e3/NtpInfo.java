/*
 * Holds an SNTP server URL and an accuracy value, starting as null and 0.0.
 */
package e3;

public class NtpInfo {
    public String mNtpUrl;//sntp的url
    public double accuracy;     //精度

    public NtpInfo() {
    }
}
