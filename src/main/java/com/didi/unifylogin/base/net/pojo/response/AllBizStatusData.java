package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in state of the account in each business line.
 */
public class AllBizStatusData implements Serializable {

    public List<BizInfo> bizInfos;

    public static class BizInfo implements Serializable {
        public int bizId;
        /** 1 when the account is signed in to this business. */
        public int bizStatus;

        public int getBizId() {
            return bizId;
        }

        public int getBizStatus() {
            return bizStatus;
        }

        public boolean isLogin() {
            return bizStatus == 1;
        }
    }
}
