/*
 * Mutable holder for the biz codes, session id, token and UI variant of an eid session; uiType
 * starts at UI_DEFAULT.
 */
package app.eid;

/**
 * eid会话所需参数
 */
public class EidSessionParams {
    public static final int UI_DEFAULT = 0;
    public static final int UI_BAWANGHUA_DRIVER = 1;
    public static final int UI_BAWANGHUA_PASSENGER = 2;
    public String bizCode;
    public String sessionId;
    public String token;
    public String firstBizCode;
    public int uiType = 0;
}
