/*
 * Stand-in for the MAS SDK's device facts (outside code): it keeps what the app hands it (the
 * suppliers of the user's ids, phone, city, channel, time offset and hotpatch version, and the
 * upload host) for the SDK's reports, which are not sent.
 */
package device;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

public final class DeviceWrapper {

    private static Supplier<String> getUid;
    private static Supplier<String> getPhone;
    private static IntSupplier getCityId;
    private static Supplier<String> getChannel;
    private static Supplier<String> getUiCid;
    private static Supplier<String> getDidiDeviceId;
    private static LongSupplier getTimeOffset;
    private static LongSupplier getHotpatchVersion;
    private static String uploadHost;

    private DeviceWrapper() {
    }

    public static void setGetUid(Supplier<String> supplier) {
        getUid = supplier;
    }

    public static void setGetPhone(Supplier<String> supplier) {
        getPhone = supplier;
    }

    public static void setGetCityId(IntSupplier supplier) {
        getCityId = supplier;
    }

    public static void setGetChannel(Supplier<String> supplier) {
        getChannel = supplier;
    }

    public static void setGetUiCid(Supplier<String> supplier) {
        getUiCid = supplier;
    }

    public static void setGetDidiDeviceId(Supplier<String> supplier) {
        getDidiDeviceId = supplier;
    }

    public static void setGetTimeOffset(LongSupplier supplier) {
        getTimeOffset = supplier;
    }

    public static void setGetHotpatchVersion(LongSupplier supplier) {
        getHotpatchVersion = supplier;
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }
}
