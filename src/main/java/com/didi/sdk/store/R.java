package com.didi.sdk.store;

public final class R {
    public static final class attr {
        public static final int font = 2130969284;
        public static final int fontProviderAuthority = 2130969286;
        public static final int fontProviderCerts = 2130969287;
        public static final int fontProviderFetchStrategy = 2130969288;
        public static final int fontProviderFetchTimeout = 2130969289;
        public static final int fontProviderPackage = 2130969290;
        public static final int fontProviderQuery = 2130969291;
        public static final int fontStyle = 2130969293;
        public static final int fontWeight = 2130969295;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034113;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131101820;
        public static final int notification_icon_bg_color = 2131101821;
        public static final int notification_material_background_media_default_color = 2131101822;
        public static final int primary_text_default_material_dark = 2131101897;
        public static final int ripple_material_light = 2131101937;
        public static final int secondary_text_default_material_dark = 2131102007;
        public static final int secondary_text_default_material_light = 2131102008;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131166724;
        public static final int compat_button_inset_vertical_material = 2131166725;
        public static final int compat_button_padding_horizontal_material = 2131166726;
        public static final int compat_button_padding_vertical_material = 2131166727;
        public static final int compat_control_corner_material = 2131166728;
        public static final int notification_action_icon_size = 2131168305;
        public static final int notification_action_text_size = 2131168306;
        public static final int notification_big_circle_margin = 2131168307;
        public static final int notification_content_margin_start = 2131168308;
        public static final int notification_large_icon_height = 2131168309;
        public static final int notification_large_icon_width = 2131168310;
        public static final int notification_main_column_padding_top = 2131168311;
        public static final int notification_media_narrow_margin = 2131168312;
        public static final int notification_right_icon_size = 2131168313;
        public static final int notification_right_side_padding_top = 2131168314;
        public static final int notification_small_icon_background_padding = 2131168315;
        public static final int notification_small_icon_size_as_large = 2131168316;
        public static final int notification_subtext_size = 2131168317;
        public static final int notification_top_pad = 2131168318;
        public static final int notification_top_pad_large_text = 2131168319;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131233386;
        public static final int notification_bg = 2131233387;
        public static final int notification_bg_low = 2131233388;
        public static final int notification_bg_low_normal = 2131233389;
        public static final int notification_bg_low_pressed = 2131233390;
        public static final int notification_bg_normal = 2131233391;
        public static final int notification_bg_normal_pressed = 2131233392;
        public static final int notification_icon_background = 2131233393;
        public static final int notification_template_icon_bg = 2131233395;
        public static final int notification_template_icon_low_bg = 2131233396;
        public static final int notification_tile_bg = 2131233397;
        public static final int notify_panel_notification_icon_bg = 2131233398;
    }

    public static final class id {
        public static final int action0 = 2131296329;
        public static final int action_container = 2131296342;
        public static final int action_divider = 2131296345;
        public static final int action_image = 2131296347;
        public static final int action_text = 2131296354;
        public static final int actions = 2131296356;
        public static final int async = 2131296444;
        public static final int blocking = 2131296539;
        public static final int cancel_action = 2131296698;
        public static final int chronometer = 2131296813;
        public static final int end_padder = 2131297261;
        public static final int forever = 2131297588;
        public static final int icon = 2131297949;
        public static final int icon_group = 2131297954;
        public static final int info = 2131298156;
        public static final int italic = 2131298173;
        public static final int line1 = 2131298445;
        public static final int line3 = 2131298446;
        public static final int media_actions = 2131298816;
        public static final int normal = 2131299207;
        public static final int notification_background = 2131299220;
        public static final int notification_main_column = 2131299222;
        public static final int notification_main_column_container = 2131299223;
        public static final int right_icon = 2131299715;
        public static final int right_side = 2131299718;
        public static final int status_bar_latest_event_content = 2131300119;
        public static final int text = 2131300217;
        public static final int text2 = 2131300218;
        public static final int time = 2131300280;
        public static final int title = 2131300310;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361872;
    }

    public static final class layout {
        public static final int notification_action = 2131493906;
        public static final int notification_action_tombstone = 2131493907;
        public static final int notification_media_action = 2131493908;
        public static final int notification_media_cancel_action = 2131493909;
        public static final int notification_template_big_media = 2131493910;
        public static final int notification_template_big_media_custom = 2131493911;
        public static final int notification_template_big_media_narrow = 2131493912;
        public static final int notification_template_big_media_narrow_custom = 2131493913;
        public static final int notification_template_custom_big = 2131493914;
        public static final int notification_template_icon_group = 2131493915;
        public static final int notification_template_lines_media = 2131493916;
        public static final int notification_template_media = 2131493917;
        public static final int notification_template_media_custom = 2131493918;
        public static final int notification_template_part_chronometer = 2131493919;
        public static final int notification_template_part_time = 2131493920;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131889366;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131952307;
        public static final int TextAppearance_Compat_Notification_Info = 2131952308;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952309;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952310;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952311;
        public static final int TextAppearance_Compat_Notification_Media = 2131952312;
        public static final int TextAppearance_Compat_Notification_Time = 2131952313;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952314;
        public static final int TextAppearance_Compat_Notification_Title = 2131952315;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952316;
        public static final int Widget_Compat_NotificationActionContainer = 2131952688;
        public static final int Widget_Compat_NotificationActionText = 2131952689;
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = {2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969284, 2130969293, 2130969294, 2130969295, 2130970495};
    }
}
