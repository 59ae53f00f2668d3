package channel;

/**
 * Which sign channels the sign list shows: those the sign SDK can sign with a service of its own
 * (PaySignFactory: WeChat 133 and its upgrade 194, Alipay 134, 183, monthly pay 408).
 */
public final class ChannelValidator {

    private ChannelValidator() {
    }

    public static boolean isSupported(int channelId) {
        switch (channelId) {
            case 133:
            case 134:
            case 183:
            case 194:
            case 408:
                return true;
            default:
                return false;
        }
    }
}
