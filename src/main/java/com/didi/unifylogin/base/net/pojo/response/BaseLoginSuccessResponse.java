package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of a sign-in call: on success it holds the ticket (the session token) and the account.
 */
public class BaseLoginSuccessResponse extends BaseResponse {

    public String ticket;
    public String refresh_ticket;
    public long uid;
    public int role;
    public String cell;
    public String country_code;
    /** The sign-in's session, which the pages after sign-in (pre-certification) send back. */
    public String session_id;

    public String getTicket() {
        return ticket;
    }

    public String getToken() {
        return ticket;
    }

    public long getUid() {
        return uid;
    }

    /** The account that the answer signs in. */
    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        info.ticket = ticket;
        info.refreshTicket = refresh_ticket;
        info.uid = uid;
        info.role = role;
        info.cell = cell;
        info.countryCode = country_code;
        info.sessionId = session_id;
        return info;
    }

    public UserInfo getAccountInfo() {
        return getUserInfo();
    }

    /** The signed-in account, as LoginStore keeps it. */
    public static class UserInfo implements java.io.Serializable {
        public String ticket;
        public String refreshTicket;
        public long uid;
        public int role;
        public String cell;
        public String countryCode;
        public String sessionId;
    }
}
