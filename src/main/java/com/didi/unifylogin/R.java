package com.didi.unifylogin;

public final class R {
    private R() {}

    public static final class attr {
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_edit_bg</code>.
         */
        public static final int login_edit_bg = 2130969650;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_code_edit_bg</code>.
         */
        public static final int login_unify_code_edit_bg = 2130969652;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_color_basic_theme</code>.
         */
        public static final int login_unify_color_basic_theme = 2130969653;
        /**
         * 按钮字体颜色
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_color_btn_text</code>.
         */
        public static final int login_unify_color_btn_text = 2130969654;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_edit_text_cursor</code>.
         */
        public static final int login_unify_edit_text_cursor = 2130969655;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_icon_hint_set_pwd</code>.
         */
        public static final int login_unify_icon_hint_set_pwd = 2130969657;
        /**
         * 背景
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_pad_background</code>.
         */
        public static final int login_unify_pad_background = 2130969658;
        /**
         * padding
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_pad_padding</code>.
         */
        public static final int login_unify_pad_padding = 2130969659;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_resend_code_btn_bg</code>.
         */
        public static final int login_unify_resend_code_btn_bg = 2130969660;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_second_color_basic_theme</code>.
         */
        public static final int login_unify_second_color_basic_theme = 2130969662;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_selector_button</code>.
         */
        public static final int login_unify_selector_button = 2130969663;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>login_unify_selector_law_checkbox</code>.
         */
        public static final int login_unify_selector_law_checkbox = 2130969665;
        /**
         * <p>
         * Corresponds to <a href="/resources/styles-themes/themes.html">theme</a>
         * attribute <code>titlebar_leftview_back_image</code>.
         */
        public static final int titlebar_leftview_back_image = 2130970448;

        private attr() {}
    }

    public static final class string {
        /**
         * <p>
         * Corresponds to <a href="/guide/topics/resources/string-resource.html#String">
         * string</a> resource {@code app_name}.
         */
        public static final int app_name = 2131886329;

        private string() {}
    }

    public static final class style {
        /**
         * 基础style
         * <p>
         * Corresponds to <a href="/guide/topics/resources/style-resource.html#StyleResource">
         * style</a> resource {@code LoginUnifyBaseStyle}.
         */
        public static final int LoginUnifyBaseStyle = 2131952115;

        private style() {}
    }
}
