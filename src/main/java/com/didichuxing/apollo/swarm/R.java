package com.didichuxing.apollo.swarm;

public final class R {

    public static final class style {

        public static final int AppTheme = 0x7f140010;
    }

    public static final class drawable {

        public static final int swarm = 0x7f080cab;
    }

    public static final class color {

        public static final int colorAccent = 0x7f06006d;
        public static final int colorPrimary = 0x7f06006e;
        public static final int colorPrimaryDark = 0x7f06006f;
    }

    public static final class string {

        public static final int app_name = 0x7f1300f9;
        public static final int label_of_swarm_launcher_bundle_activity = 0x7f13077f;
        public static final int label_of_swarm_launcher_bundle_list_activity = 0x7f130780;
    }
}
