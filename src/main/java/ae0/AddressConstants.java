/*
 * Holds the TAG_ADDRESS string constant; instances carry no state.
 */
package ae0;

public class AddressConstants {
    public static final String TAG = "TAG_ADDRESS";

    public AddressConstants() {
    }
}
