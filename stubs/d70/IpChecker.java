/*
 * Stands in for the eID reader SDK's address check (outside code, the card maker's SDK): whether
 * the cloud's host is an IPv4 address already (four numbers 0-255 between dots), which needs no
 * lookup.
 */
package d70;

public final class IpChecker {

    private IpChecker() {
    }

    public static boolean isValidIp(String host) {
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
