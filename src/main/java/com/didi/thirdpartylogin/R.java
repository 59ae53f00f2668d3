package com.didi.thirdpartylogin;

public final class R {

    private R() {
        // do nothing
    }

    public static final class string {

        private string() {
            // do nothing
        }

        /**
         * Application name
         */
        public static final int app_name = 2131886329;
    }
}
