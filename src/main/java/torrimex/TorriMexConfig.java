/*
 * Plain holder for session, identity and business-code values. parentStyle starts at -1, while
 * every other int field starts at 0.
 */
package torrimex;

import java.util.List;

public class TorriMexConfig {
    public String oneId;

    public String token;

    public String torriMexSessionId;

    public List<String> cardArray;

    public int faceBizCode;

    public int nfcBizCode;

    public int secBizCode;

    public String type;

    public int style;

    public int parentStyle = -1;
}
