package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/**
 * Answer of gateKeeper: the roles of the number and how each one signs in.
 */
public class GateKeeperResponse extends BaseResponse {

    public List<Role> roles;
    public int usertype;
    public String email;
    public String credential;
    public String faceDes;

    /** One role of the account; login_type 1 is SMS code, 2 password, 4/8 face, 30 one-key. */
    public static class Role implements java.io.Serializable {
        public int id;
        public int login_type;
        public String text;
    }
}
