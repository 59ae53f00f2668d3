/*
 * Stands in for the eID reader SDK's connection to the card maker's cloud (outside code and a
 * server). The cloud is reached at the address the SDK's init resolved (SdkConfig.cachedSnHash,
 * from the host the reader was configured with); without one it is not reached (-13010). No server
 * stands behind it here, so nothing is sent and close has nothing to shut.
 */
package d70;

import android.text.TextUtils;

public final class TcpClient {

    private static final TcpClient INSTANCE = new TcpClient();

    private TcpClient() {
    }

    public static TcpClient getInstance() {
        return INSTANCE;
    }

    public int connect() {
        return TextUtils.isEmpty(SdkConfig.cachedSnHash) ? -13010 : 0;
    }

    public void close() {
    }

    /** The text of a read's result code, for the log. */
    public String getResultMessage(int code, String detail) {
        return code + " " + ErrorCodes.getMessage(code) + " " + detail;
    }
}
