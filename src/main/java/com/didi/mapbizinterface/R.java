package com.didi.mapbizinterface;

public final class R {
    public static final class id {
        public static final int match_parent = 2131298794;
        public static final int wrap_content = 2131301187;

        public static final int text = 2131300217;
        public static final int button = 2131296655;
        public static final int radio = 2131299576;
        public static final int auto = 2131296451;
        public static final int slide = 2131300038;
        public static final int standard = 2131300091;
        public static final int none = 2131299205;
        public static final int normal = 2131299207;
        public static final int light = 2131298440;

        public static final int center = 2131296776;
        public static final int text2 = 2131300218;
        public static final int icon_view = 2131297956;
        public static final int title_view = 2131300340;
        public static final int progressBar = 2131299539;

    }

    public static final class string {
        public static final int app_name = 2131886329;

    }
}
