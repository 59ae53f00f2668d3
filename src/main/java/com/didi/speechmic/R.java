package com.didi.speechmic;

public final class R {
    public static final class string {
        /**
         * Application name
         */
        public static final int app_name = 2131886329;
    }
}
