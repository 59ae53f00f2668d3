/*
 * Stands in for the eID reader SDK's error texts (outside code, the card maker's SDK): the text of
 * each result code that the SDK's own code gives, as its checks tell what each means.
 */
package d70;

public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case -1:
            case -93001:
                return "the card left the phone during the read";
            case -93002:
                return "not a second-generation ID card";
            case -93003:
                return "the network is not ready";
            case -13001:
                return "no app id";
            case -13002:
                return "the read failed";
            case -13003:
                return "the app id is not valid";
            case -13004:
                return "no device id or serial";
            case -13008:
                return "no listener for the read";
            case -13009:
                return "a setting out of range";
            case -13010:
                return "the cloud not reached";
            case -53002:
                return "the card's chip did not connect";
            case -53006:
                return "no card";
            case -53007:
                return "no context";
            case -53009:
                return "no cloud address";
            case -53010:
                return "the cloud's port is not valid";
            case -53020:
                return "no read callback";
            default:
                return "read error " + code;
        }
    }
}
