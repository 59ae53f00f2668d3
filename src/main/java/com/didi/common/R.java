package com.didi.common;

public final class R {
    public static final class color {
        public static final int black = 2131099713;
        public static final int darker_gray_font = 2131100320;
        public static final int purple_200 = 2131101902;
        public static final int purple_500 = 2131101903;
        public static final int purple_700 = 2131101904;
        public static final int teal_200 = 2131102029;
        public static final int teal_700 = 2131102030;
        public static final int white = 2131102093;
    }

    public static final class string {
        public static final int app_name = 2131886329;
        public static final int back = 2131886375;
        public static final int offline_name = 2131888740;
        public static final int offline_package = 2131888741;
        public static final int offline_size = 2131888742;
        public static final int one_hybrid_cancel = 2131888752;
        public static final int one_hybrid_continue = 2131888753;
        public static final int one_hybrid_network_risk = 2131888754;
    }
}
