package g2;

/**
 * Keeps the driver's phone number that navigation was given, for the requests that carry it.
 */
public final class PhoneStore {
    public static volatile String phoneNumber = "";

    private PhoneStore() {
    }

    public static void save(String phone) {
        phoneNumber = phone == null ? "" : phone;
    }
}
