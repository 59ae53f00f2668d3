package com.didi.payment.base;

public final class R {
    public static final class id {
        public static final int root_view = 2131299768;
        public static final int web_error_image = 2131301164;
        public static final int web_error_text = 2131301165;
        public static final int web_error_view = 2131301166;
        public static final int web_title_bar = 2131301169;
        public static final int web_view = 2131301170;
    }
    public static final class anim {
        public static final int pay_base_slide_in = 2130772130;
        public static final int pay_base_slide_out = 2130772131;
    }
    public static final class color {
        public static final int pay_base_background_common = 2131101840;
        public static final int pay_base_background_deep = 2131101841;
        public static final int pay_base_background_weak = 2131101842;
        public static final int pay_base_black = 2131101843;
        public static final int pay_base_dark_gray = 2131101844;
        public static final int pay_base_gray = 2131101845;
        public static final int pay_base_gray_99 = 2131101846;
        public static final int pay_base_orange = 2131101847;
        public static final int pay_base_text_dark = 2131101848;
        public static final int pay_base_text_deep = 2131101849;
        public static final int pay_base_text_light = 2131101850;
        public static final int pay_base_text_main = 2131101851;
        public static final int pay_base_text_weak = 2131101852;
        public static final int pay_base_text_white = 2131101853;
        public static final int pay_base_transparent = 2131101854;
        public static final int pay_base_white = 2131101855;
    }
    public static final class drawable {
        public static final int pay_base_icon_webview_error_busy = 2131233504;
        public static final int pay_base_icon_webview_error_connectfail = 2131233505;
        public static final int pay_base_icon_webview_error_notfound = 2131233506;
    }
    public static final class layout {
        public static final int pay_base_activity_web = 2131493965;
    }
    public static final class string {
        public static final int pay_base_cancel = 2131888814;
        public static final int pay_base_close = 2131888815;
        public static final int pay_base_confirm = 2131888816;
        public static final int pay_base_i_know = 2131888817;
        public static final int pay_base_network_error = 2131888818;
        public static final int pay_base_retry = 2131888819;
        public static final int pay_base_webview_error_busy = 2131888820;
        public static final int pay_base_webview_error_connectfail = 2131888821;
        public static final int pay_base_webview_error_notfound = 2131888822;
    }
    public static final class style {
        public static final int GlobalActivityTheme = 2131951953;
        public static final int StatusCompactWebActivityStyle = 2131952258;
    }
}
