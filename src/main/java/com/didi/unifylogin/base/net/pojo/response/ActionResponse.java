package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of loginAction: the pages (actions) to fill in after sign-in.
 */
public class ActionResponse extends BaseResponse {

    public List<Action> actions;

    /** One page to fill in; skip lets the user pass it. */
    public static class Action implements Serializable {
        public String name;
        public boolean skip;
        /** The page's texts and link, as the page reads them. */
        public org.json.JSONObject config;
        /** The fields the page shows (InfoActionFragment). */
        public List<Integer> composition;
    }
}
