package eidinfo;

import java.io.Serializable;

/**
 * What the face check hands the eID appeal (the chip read of the ID card with its appeal): the
 * face run it is about (oneId, token, faceBizCode), the eID run's session (torriMexSessionId,
 * which the eID session request renews) and biz codes, and the pages' colour style (style, and
 * parentStyle, the style of the page that started it).
 */
public class TorriMexInfo implements Serializable {
    public String oneId;
    public String token;
    public int faceBizCode;
    public String torriMexSessionId;
    public int nfcBizCode;
    public int secBizCode;
    public int style;
    public int parentStyle;
}
