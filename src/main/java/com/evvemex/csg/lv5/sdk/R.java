package com.evvemex.csg.lv5.sdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int face_liveness_leftout = 0x7f010043;

    public static final int face_liveness_progress_circle_shape = 0x7f010044;

    public static final int face_liveness_rightin = 0x7f010045;

    public static final int face_slide_in_left = 0x7f010048;

    public static final int face_slide_in_right = 0x7f010049;

    public static final int face_slide_out_left = 0x7f01004a;

    public static final int face_slide_out_right = 0x7f01004b;

    public static final int progress_circle_shape = 0x7f0100ad;

    public static final int text_swicher_alpha_in = 0x7f0100c5;

    public static final int text_swicher_alpha_out = 0x7f0100c6;

    public static final int text_swicher_in = 0x7f0100c7;

    public static final int text_swicher_out = 0x7f0100c8;

    private anim() {}
  }

  public static final class attr {
    public static final int circle_num = 0x7f040151;

    public static final int color = 0x7f040178;

    public static final int desc = 0x7f04021b;

    public static final int foregroundColor = 0x7f0402d3;

    public static final int hatBgColor = 0x7f0402fc;

    public static final int hintStrokeColor = 0x7f040314;

    public static final int loadingColor = 0x7f040420;

    public static final int loadingFollowCircleRadius = 0x7f040421;

    public static final int loadingMarginSpace = 0x7f040422;

    public static final int loadingOutLineRadius = 0x7f040423;

    public static final int loadingPositionOffsetX = 0x7f040424;

    public static final int loadingPositionOffsetY = 0x7f040425;

    public static final int loadingStrokeWidth = 0x7f040426;

    public static final int marqueebackground = 0x7f040461;

    public static final int max_radius_multiple = 0x7f04049d;

    public static final int progressMarginSpace = 0x7f04055d;

    public static final int progressStrokeColor = 0x7f04055e;

    public static final int progressStrokeWidth = 0x7f04055f;

    public static final int progress_width = 0x7f040560;

    public static final int ripple_duration = 0x7f0405b2;

    public static final int roundInterval = 0x7f0405b6;

    public static final int sizes = 0x7f040632;

    public static final int text_background = 0x7f04071b;

    private attr() {}
  }

  public static final class color {
    public static final int action_failed_bg_v5_color = 0x7f060024;

    public static final int agree_toast_bg_color = 0x7f060035;

    public static final int black = 0x7f060041;

    public static final int blue = 0x7f060049;

    public static final int button_bg = 0x7f060060;

    public static final int dialog_check_btn_color = 0x7f060314;

    public static final int eid_authorization_windows_Explanation_text_color = 0x7f060379;

    public static final int eid_authorization_windows_left_button_text_color = 0x7f06037a;

    public static final int eid_authorization_windows_right_button_text_color = 0x7f06037b;

    public static final int eid_authorization_windows_title_text_color = 0x7f06037c;

    public static final int eid_failed_jump_text_color = 0x7f06037d;

    public static final int eid_failed_pages_text_color = 0x7f06037e;

    public static final int eid_pages_bottom_button_after_click_color = 0x7f060384;

    public static final int eid_pages_bottom_button_before_click_color = 0x7f060385;

    public static final int eid_pages_bottom_text_color = 0x7f060386;

    public static final int eid_pages_status_prompt_text_color = 0x7f060387;

    public static final int eid_pages_status_text_color = 0x7f060388;

    public static final int face_liveness_agree_normal = 0x7f060394;

    public static final int face_liveness_agree_pressed = 0x7f060395;

    public static final int face_liveness_agree_title = 0x7f060396;

    public static final int face_liveness_black = 0x7f060397;

    public static final int face_liveness_button_normal = 0x7f060398;

    public static final int face_liveness_button_pressed = 0x7f060399;

    public static final int face_liveness_guide_top_title = 0x7f06039a;

    public static final int face_liveness_loadingDefaultColor = 0x7f06039b;

    public static final int face_liveness_polygon_hint_color_black = 0x7f06039c;

    public static final int face_liveness_polygon_hint_color_white = 0x7f06039d;

    public static final int face_liveness_progress_failure = 0x7f06039e;

    public static final int face_liveness_tips_color_black = 0x7f06039f;

    public static final int face_liveness_white = 0x7f0603a0;

    public static final int flash_bg_color = 0x7f0603ac;

    public static final int gray = 0x7f0603c2;

    public static final int gray1 = 0x7f0603c3;

    public static final int image_desc_textcolor = 0x7f060481;

    public static final int image_desc_textcolor1 = 0x7f060482;

    public static final int livenessCustomPromptColor = 0x7f06049a;

    public static final int livenessHomeActionLineDoingColor = 0x7f06049b;

    public static final int livenessHomeActionLineDoneColor = 0x7f06049c;

    public static final int livenessV5AgreementCustomButtonBGHighlightColor = 0x7f0604a3;

    public static final int livenessV5AgreementCustomButtonBGNormalColor = 0x7f0604a4;

    public static final int livenessV5AgreementCustomButtonHighlightColor = 0x7f0604a5;

    public static final int livenessV5AgreementCustomButtonNormalColor = 0x7f0604a6;

    public static final int livenessV5AgreementCustomIconColor = 0x7f0604a7;

    public static final int livenessV5AgreementCustomReloadButtonBGHighlightColor = 0x7f0604a8;

    public static final int livenessV5AgreementCustomReloadButtonLineColor = 0x7f0604a9;

    public static final int livenessV5AgreementCustomReloadButtonTextColor = 0x7f0604aa;

    public static final int livenessV5AgreementCustomTextColor = 0x7f0604ab;

    public static final int livenessV5ExitLeftPromptColor = 0x7f0604ac;

    public static final int livenessV5ExitRightPromptColor = 0x7f0604ad;

    public static final int livenessV5HomeActionHatColor = 0x7f0604ae;

    public static final int livenessV5HomeAgreementpageBottomButtonAfterClickColor = 0x7f0604af;

    public static final int livenessV5HomeAgreementpageBottomButtonBeforeClickColor = 0x7f0604b0;

    public static final int livenessV5HomeBackgroundColor = 0x7f0604b1;

    public static final int livenessV5HomeCustomPromptBackgroundColor = 0x7f0604b2;

    public static final int livenessV5HomeCustomPromptTextColor = 0x7f0604b3;

    public static final int livenessV5HomeDeviceVerticalLongModeRemindColor = 0x7f0604b4;

    public static final int livenessV5HomeDeviceVerticalRemindColor = 0x7f0604b5;

    public static final int livenessV5HomeFailedRemindTextColor = 0x7f0604b6;

    public static final int livenessV5HomeFinishContourLineColor = 0x7f0604b7;

    public static final int livenessV5HomeNormalRemindTextColor = 0x7f0604b8;

    public static final int livenessV5HomeProcessBarColor = 0x7f0604b9;

    public static final int load_bg = 0x7f0604ba;

    public static final int progress = 0x7f0608cd;

    public static final int purple_200 = 0x7f0608ce;

    public static final int purple_500 = 0x7f0608cf;

    public static final int purple_700 = 0x7f0608d0;

    public static final int teal_200 = 0x7f06094d;

    public static final int teal_700 = 0x7f06094e;

    public static final int text_title_loading_page = 0x7f06094f;

    public static final int toast_bg_color = 0x7f060954;

    public static final int white = 0x7f06098d;

    private color() {}
  }

  public static final class dimen {
    public static final int action_animation_image_size = 0x7f070574;

    public static final int agree_toast_height = 0x7f07057b;

    public static final int agree_toast_text_size = 0x7f07057c;

    public static final int agree_toast_width = 0x7f07057d;

    public static final int bottom_bar_height = 0x7f0705ac;

    public static final int bottom_bar_textsize = 0x7f0705ad;

    public static final int center_img_size = 0x7f0705c3;

    public static final int check_box_size = 0x7f0705c4;

    public static final int detect_tips_text_size = 0x7f070648;

    public static final int dialog_content_margin_top = 0x7f070650;

    public static final int dialog_content_text_size = 0x7f070651;

    public static final int dialog_item_height = 0x7f070652;

    public static final int dialog_line_margin_top = 0x7f070653;

    public static final int dialog_text_size = 0x7f070655;

    public static final int eid_authorization_windows_button_text_size = 0x7f07069c;

    public static final int eid_authorization_windows_explanation_text_size = 0x7f07069d;

    public static final int eid_authorization_windows_title_text_size = 0x7f07069e;

    public static final int eid_bottom_button_text_size = 0x7f07069f;

    public static final int eid_failed_jump_text_size = 0x7f0706a1;

    public static final int eid_failed_text_size = 0x7f0706a2;

    public static final int eid_pages_status_prompt_text_size = 0x7f0706a4;

    public static final int eid_pages_status_text_size = 0x7f0706a5;

    public static final int face_bg_height = 0x7f0706aa;

    public static final int face_bg_margin = 0x7f0706ab;

    public static final int face_bg_width = 0x7f0706ac;

    public static final int face_liveness_exit_titlePrompt_size = 0x7f0706ad;

    public static final int face_liveness_exit_titlePrompt_size0 = 0x7f0706ae;

    public static final int face_liveness_guide_image_bottom_landscape = 0x7f0706af;

    public static final int face_liveness_guide_image_top_landscape = 0x7f0706b0;

    public static final int face_liveness_home_action_long_mode_remind_size = 0x7f0706b1;

    public static final int face_liveness_home_action_remind_size = 0x7f0706b2;

    public static final int face_liveness_home_action_time_text_size = 0x7f0706b3;

    public static final int face_liveness_home_agreementpage_bottom_title_text_size = 0x7f0706b4;

    public static final int face_liveness_home_agreementpage_title_text_size = 0x7f0706b5;

    public static final int face_liveness_home_device_vertical_long_mode_remind_size = 0x7f0706b6;

    public static final int face_liveness_home_device_vertical_remind_size = 0x7f0706b7;

    public static final int face_liveness_home_loading_long_mode_text_size = 0x7f0706b8;

    public static final int face_liveness_home_loading_text_size = 0x7f0706b9;

    public static final int face_liveness_home_long_mode_remind_size = 0x7f0706ba;

    public static final int face_liveness_home_remind_size = 0x7f0706bb;

    public static final int face_liveness_upload_loading_text_max_width_long_mode = 0x7f0706bc;

    public static final int face_liveness_upload_loading_text_max_width_short_mode = 0x7f0706bd;

    public static final int face_liveness_upload_loading_text_size = 0x7f0706be;

    public static final int go_back_bt_height = 0x7f07072a;

    public static final int go_back_bt_width = 0x7f07072b;

    public static final int guide_image_size = 0x7f07072d;

    public static final int image_desc_text_size = 0x7f0708e4;

    public static final int image_desc_text_size_middle = 0x7f0708e5;

    public static final int image_desc_text_size_small = 0x7f0708e6;

    public static final int liveness_progress_maxsize = 0x7f0708f3;

    public static final int liveness_progress_minsize = 0x7f0708f4;

    public static final int load_img_height = 0x7f0708f5;

    public static final int load_img_width = 0x7f0708f6;

    public static final int progress_width = 0x7f070c67;

    public static final int start_bt_height = 0x7f070cc3;

    public static final int start_bt_margin_bottom = 0x7f070cc4;

    public static final int start_bt_margin_bottom_landscape = 0x7f070cc5;

    public static final int start_bt_width = 0x7f070cc6;

    public static final int text_loading_page_title_size = 0x7f070cce;

    public static final int text_margin_image = 0x7f070ccf;

    public static final int text_margin_text = 0x7f070cd0;

    public static final int tips_text_size = 0x7f070cde;

    public static final int title_bar_height = 0x7f070ce0;

    public static final int title_bar_textsize = 0x7f070ce1;

    public static final int title_margin_top = 0x7f070ce4;

    public static final int title_margin_top_landscape = 0x7f070ce5;

    public static final int title_text_width = 0x7f070ce6;

    public static final int user_agree_margin_bottom = 0x7f070d28;

    public static final int user_agree_text_margin_left = 0x7f070d29;

    public static final int user_agree_text_size = 0x7f070d2a;

    private dimen() {}
  }

  public static final class drawable {
    public static final int face_custom_seperate_line = 0x7f080305;

    public static final int face_live5_audio_horns_0 = 0x7f080306;

    public static final int face_live5_audio_horns_1 = 0x7f080307;

    public static final int face_live5_audio_horns_2 = 0x7f080308;

    public static final int face_liveness_action_failed_bg = 0x7f080309;

    public static final int face_liveness_loading_close = 0x7f08030a;

    public static final int face_liveness_selector_header_back = 0x7f08030b;

    public static final int face_liveness_selector_start_button = 0x7f08030c;

    public static final int face_liveness_selector_tips_color = 0x7f08030d;

    public static final int face_liveness_shape_action_toast_bg = 0x7f08030e;

    public static final int face_liveness_shape_agreement_toast_bg = 0x7f08030f;

    public static final int face_liveness_shape_dialog_bg = 0x7f080310;

    public static final int face_liveness_shape_start_button_enable = 0x7f080311;

    public static final int face_liveness_shape_start_button_pressed = 0x7f080312;

    public static final int face_liveness_upload_progress = 0x7f080313;

    public static final int face_lv5_marquee_shade = 0x7f080314;

    public static final int face_nfc_shape_regen = 0x7f080315;

    public static final int faceliveness_circle_color_frame = 0x7f080316;

    public static final int faceliveness_circle_color_line = 0x7f080317;

    public static final int faceliveness_circle_guide_face_frame = 0x7f080318;

    public static final int faceliveness_circle_mirror_guide = 0x7f080319;

    public static final int faceliveness_circle_mirror_guide_flashing = 0x7f08031a;

    public static final int faceliveness_color_eye = 0x7f08031b;

    public static final int faceliveness_color_frame = 0x7f08031c;

    public static final int faceliveness_color_line = 0x7f08031d;

    public static final int faceliveness_distance_color_eye = 0x7f08031e;

    public static final int faceliveness_nose_middle_line = 0x7f08031f;

    public static final int ic_launcher_background = 0x7f080606;

    public static final int ic_launcher_foreground = 0x7f080607;

    public static final int liveness_home_action_line_icon1 = 0x7f080756;

    public static final int liveness_home_action_line_icon2 = 0x7f080757;

    public static final int liveness_home_action_line_icon3 = 0x7f080758;

    public static final int liveness_home_action_line_icon4 = 0x7f080759;

    private drawable() {}
  }

  public static final class ViewIdRes {
    public static final int bt_face_liveness_begin_detect = 0x7f090146;

    public static final int cb_face_liveness_user_agreement = 0x7f090203;

    public static final int cb_face_liveness_user_credit = 0x7f090204;

    public static final int egg_view = 0x7f0903dc;

    public static final int face_custom_line = 0x7f090460;

    public static final int face_liveness_guide_bottombar = 0x7f090465;

    public static final int face_liveness_title_bar = 0x7f090466;

    public static final int image_animation = 0x7f09072f;

    public static final int image_animation_nod = 0x7f090730;

    public static final int image_animation_shake = 0x7f090731;

    public static final int img_audio = 0x7f09074a;

    public static final int img_bar_left = 0x7f09074c;

    public static final int img_green_success = 0x7f090752;

    public static final int img_loading_close = 0x7f090758;

    public static final int img_megvii_shade = 0x7f09075a;

    public static final int iv_bg_vertical = 0x7f0907a7;

    public static final int iv_face_liveness_image = 0x7f0907c5;

    public static final int iv_face_powerby = 0x7f0907c6;

    public static final int iv_liveness_homepage_close = 0x7f0907dd;

    public static final int line = 0x7f09088c;

    public static final int linearlayout_checkbox_hot_area = 0x7f090897;

    public static final int linearlayout_checkbox_hot_area_credit = 0x7f090898;

    public static final int liveness_img_color_eye = 0x7f0908b0;

    public static final int liveness_img_color_frame = 0x7f0908b1;

    public static final int liveness_img_color_line = 0x7f0908b2;

    public static final int liveness_layout_cameraView = 0x7f0908b3;

    public static final int liveness_layout_lcv = 0x7f0908b4;

    public static final int liveness_layout_textureview = 0x7f0908b5;

    public static final int livess_layout_cameraview = 0x7f0908b6;

    public static final int ll_action_close = 0x7f0908b7;

    public static final int ll_bar_left = 0x7f0908be;

    public static final int ll_custom_marquee = 0x7f0908d8;

    public static final int ll_detect_close = 0x7f0908dd;

    public static final int ll_face_liveness_agreement = 0x7f0908e4;

    public static final int ll_face_liveness_credit = 0x7f0908e5;

    public static final int ll_face_liveness_links_container = 0x7f0908e6;

    public static final int marquee_tips = 0x7f0909e7;

    public static final int pb_upload_progress = 0x7f090c60;

    public static final int progressBar = 0x7f090cd3;

    public static final int radar_view = 0x7f090cf6;

    public static final int rl_bottom_powerby = 0x7f090d93;

    public static final int rl_face_liveness_guide_main = 0x7f090d9e;

    public static final int rl_face_liveness_image = 0x7f090d9f;

    public static final int rl_loading_close = 0x7f090da7;

    public static final int rl_status_tips = 0x7f090dab;

    public static final int rl_text_container = 0x7f090dad;

    public static final int root = 0x7f090db5;

    public static final int statusbarutil_fake_status_bar_view = 0x7f090f1b;

    public static final int statusbarutil_translucent_view = 0x7f090f1c;

    public static final int step_view = 0x7f090f1d;

    public static final int steps_indicator = 0x7f090f1e;

    public static final int stubView = 0x7f090f23;

    public static final int title_bar = 0x7f090fdc;

    public static final int tv_action_failed_tips = 0x7f09107f;

    public static final int tv_action_tips = 0x7f091080;

    public static final int tv_agreement_toast = 0x7f09108e;

    public static final int tv_bar_title = 0x7f091097;

    public static final int tv_countdown_tips = 0x7f0910c6;

    public static final int tv_face_dialog_left = 0x7f0910f1;

    public static final int tv_face_dialog_right = 0x7f0910f2;

    public static final int tv_face_dialog_title = 0x7f0910f3;

    public static final int tv_face_dialog_title0 = 0x7f0910f4;

    public static final int tv_face_liveness_guide_tips = 0x7f0910f5;

    public static final int tv_face_liveness_guide_title = 0x7f0910f6;

    public static final int tv_finish_tips = 0x7f091103;

    public static final int tv_flash_tips = 0x7f091109;

    public static final int tv_liveness_top_tips = 0x7f09112f;

    public static final int tv_loading = 0x7f091130;

    public static final int tv_status_tips = 0x7f091175;

    public static final int tv_status_tips_long_mode = 0x7f091176;

    public static final int tv_the_countdown = 0x7f091184;

    public static final int tv_tips_action_failed = 0x7f09118c;

    public static final int tv_upload_progress_percent = 0x7f0911af;

    public static final int tv_user_agreement = 0x7f0911b1;

    public static final int tv_user_agreement_link = 0x7f0911b2;

    public static final int tv_user_credit = 0x7f0911b3;

    public static final int tv_user_credit_link = 0x7f0911b4;

    public static final int tv_verify_title = 0x7f0911c0;

    public static final int tv_vertical_tips = 0x7f0911c2;

    public static final int upload_progress_container = 0x7f09127e;

    public static final int web_agreement = 0x7f09132a;

    private ViewIdRes() {}
  }

  public static final class layout {
    public static final int action_flash_horizontal_stepview_ex = 0x7f0c001f;

    public static final int activity_action_flash_liveness_ex = 0x7f0c0021;

    public static final int activity_action_liveness_ex = 0x7f0c0022;

    public static final int activity_circle_flash_liveness_ex = 0x7f0c0025;

    public static final int activity_distance_flash_liveness_ex = 0x7f0c002c;

    public static final int activity_flash_liveness_ex = 0x7f0c0031;

    public static final int activity_loading = 0x7f0c003c;

    public static final int face_liveness_agree_header = 0x7f0c0126;

    public static final int face_liveness_agreement_toast = 0x7f0c0127;

    public static final int face_liveness_bar_bottom = 0x7f0c0128;

    public static final int face_liveness_bar_title = 0x7f0c0129;

    public static final int face_liveness_dialog3 = 0x7f0c012a;

    public static final int face_liveness_guide_activity = 0x7f0c012b;

    public static final int face_liveness_guide_activity_landscape = 0x7f0c012c;

    public static final int face_liveness_upload_progress = 0x7f0c012d;

    public static final int face_liveness_user_agreement = 0x7f0c012e;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0034;

    public static final int ic_launcher_round = 0x7f0e0035;

    private mipmap() {}
  }

  public static final class raw {
    public static final int faceliveness_v5_t_frame = 0x7f110022;

    public static final int faceliveness_v5_t_white = 0x7f110023;

    public static final int image_fragment = 0x7f11002c;

    public static final int image_vertex = 0x7f11002d;

    public static final int triangle_fragment = 0x7f11005a;

    public static final int triangle_vertex = 0x7f11005b;

    private raw() {}
  }

  public static final class string {
    public static final int agree_link_text = 0x7f1200e8;

    public static final int agree_text = 0x7f1200e9;

    public static final int agree_toast_text = 0x7f1200ea;

    public static final int agreement_title = 0x7f1200eb;

    public static final int app_name = 0x7f1200f9;

    public static final int back = 0x7f120127;

    public static final int face_dialog_cancel = 0x7f1202cd;

    public static final int face_dialog_confirm = 0x7f1202ce;

    public static final int face_dialog_loading_default_text = 0x7f1202cf;

    public static final int face_loadingpage_dialog_no = 0x7f1202d1;

    public static final int face_loadingpage_dialog_tips = 0x7f1202d2;

    public static final int face_loadingpage_dialog_yes = 0x7f1202d3;

    public static final int face_screen_tips = 0x7f1202d6;

    public static final int face_sdk_default_empty_string = 0x7f1202d7;

    public static final int key_action_normal = 0x7f1206c8;

    public static final int key_agreement_icon_cell = 0x7f1206c9;

    public static final int key_agreement_icon_cell_more = 0x7f1206ca;

    public static final int key_agreement_icon_exit = 0x7f1206cb;

    public static final int key_agreement_icon_failed = 0x7f1206cc;

    public static final int key_agreement_icon_loading = 0x7f1206cd;

    public static final int key_agreement_image_center = 0x7f1206ce;

    public static final int key_distance_approach_slowly_m4a = 0x7f1206cf;

    public static final int key_distance_hold_still_m4a = 0x7f1206d0;

    public static final int key_distance_move_back_m4a = 0x7f1206d1;

    public static final int key_distance_move_forward_m4a = 0x7f1206d2;

    public static final int key_eye_close = 0x7f1206d3;

    public static final int key_eye_open = 0x7f1206d4;

    public static final int key_facelive_eye_blink_m4a = 0x7f1206d5;

    public static final int key_facelive_mouth_open_m4a = 0x7f1206d6;

    public static final int key_facelive_pitch_down_m4a = 0x7f1206d7;

    public static final int key_facelive_well_done_m4a = 0x7f1206d8;

    public static final int key_facelive_yaw_m4a = 0x7f1206d9;

    public static final int key_livenessHomePromptActionSpeedText = 0x7f1206da;

    public static final int key_livenessHomePromptCoherenceText = 0x7f1206db;

    public static final int key_livenessHomePromptCorrectActionText = 0x7f1206dc;

    public static final int key_livenessHomePromptFaceLocationText = 0x7f1206dd;

    public static final int key_livenessHomePromptFaceLostText = 0x7f1206de;

    public static final int key_livenessHomePromptMaskText = 0x7f1206df;

    public static final int key_livenessHomePromptMultiplayerText = 0x7f1206e0;

    public static final int key_livenessHomePromptNoFaceText = 0x7f1206e1;

    public static final int key_livenessHomePromptOcclusionText = 0x7f1206e2;

    public static final int key_livenessHomePromptVerticalText = 0x7f1206e3;

    public static final int key_liveness_action_confirm = 0x7f1206e4;

    public static final int key_liveness_action_nod_tips_icon = 0x7f1206e5;

    public static final int key_liveness_action_shake_tips_icon = 0x7f1206e6;

    public static final int key_liveness_action_success_icon = 0x7f1206e7;

    public static final int key_liveness_agreement_close_normal = 0x7f1206e8;

    public static final int key_liveness_agreement_close_pressed = 0x7f1206e9;

    public static final int key_liveness_agreement_custom_button_bg_normal_color = 0x7f1206ea;

    public static final int key_liveness_agreement_custom_icon_color = 0x7f1206eb;

    public static final int key_liveness_agreement_custom_reload_button_bg_highlight_color = 0x7f1206ec;

    public static final int key_liveness_agreement_custom_reload_button_line_color = 0x7f1206ed;

    public static final int key_liveness_agreement_custom_reload_button_text_color = 0x7f1206ee;

    public static final int key_liveness_agreement_custom_text_color = 0x7f1206ef;

    public static final int key_liveness_agreement_disabled_text2 = 0x7f1206f0;

    public static final int key_liveness_agreement_enable_text2 = 0x7f1206f1;

    public static final int key_liveness_agreement_exit_button_text = 0x7f1206f2;

    public static final int key_liveness_agreement_loading_failed_text = 0x7f1206f3;

    public static final int key_liveness_agreement_loading_text = 0x7f1206f4;

    public static final int key_liveness_agreement_noselected = 0x7f1206f5;

    public static final int key_liveness_agreement_retry_text = 0x7f1206f6;

    public static final int key_liveness_agreement_selected = 0x7f1206f7;

    public static final int key_liveness_agreement_title_text2 = 0x7f1206f8;

    public static final int key_liveness_custom_promptcolor = 0x7f1206f9;

    public static final int key_liveness_distance_mirror_light = 0x7f1206fa;

    public static final int key_liveness_distance_move_image1 = 0x7f1206fb;

    public static final int key_liveness_distance_move_image2 = 0x7f1206fc;

    public static final int key_liveness_exit_leftPrompt_color = 0x7f1206fd;

    public static final int key_liveness_exit_rightPrompt_color = 0x7f1206fe;

    public static final int key_liveness_exit_titlePrompt_text = 0x7f1206ff;

    public static final int key_liveness_exit_titlePrompt_text0 = 0x7f120700;

    public static final int key_liveness_home_action_hat_color = 0x7f120701;

    public static final int key_liveness_home_action_line_doing_color = 0x7f120702;

    public static final int key_liveness_home_action_line_icon1 = 0x7f120703;

    public static final int key_liveness_home_action_line_icon2 = 0x7f120704;

    public static final int key_liveness_home_action_line_icon3 = 0x7f120705;

    public static final int key_liveness_home_action_line_icon4 = 0x7f120706;

    public static final int key_liveness_home_action_lined_done_color = 0x7f120707;

    public static final int key_liveness_home_active_prompt_mode_text = 0x7f120708;

    public static final int key_liveness_home_agreement_text = 0x7f120709;

    public static final int key_liveness_home_agreementpage_bottom_button_after_click_color = 0x7f12070a;

    public static final int key_liveness_home_agreementpage_bottom_button_before_click_color = 0x7f12070b;

    public static final int key_liveness_home_agreementpage_bottom_button_title_text = 0x7f12070c;

    public static final int key_liveness_home_agreementpage_bottom_title_text = 0x7f12070d;

    public static final int key_liveness_home_agreementpage_top_title_text = 0x7f12070e;

    public static final int key_liveness_home_back_highlight = 0x7f12070f;

    public static final int key_liveness_home_back_normal = 0x7f120710;

    public static final int key_liveness_home_background_color = 0x7f120711;

    public static final int key_liveness_home_buffer_holding_text = 0x7f120712;

    public static final int key_liveness_home_camera_parameter_text = 0x7f120713;

    public static final int key_liveness_home_close = 0x7f120714;

    public static final int key_liveness_home_close_button_text = 0x7f120715;

    public static final int key_liveness_home_close_white = 0x7f120716;

    public static final int key_liveness_home_closer_prompt_image_text = 0x7f120717;

    public static final int key_liveness_home_closer_prompt_text = 0x7f120718;

    public static final int key_liveness_home_credit_text = 0x7f120719;

    public static final int key_liveness_home_custom_prompt_background_color = 0x7f12071a;

    public static final int key_liveness_home_custom_prompt_text_color = 0x7f12071b;

    public static final int key_liveness_home_device_vertical_long_mode_remind_color = 0x7f12071c;

    public static final int key_liveness_home_device_vertical_remind_color = 0x7f12071d;

    public static final int key_liveness_home_distance_prompt_mode_text = 0x7f12071e;

    public static final int key_liveness_home_dynamic_action_blink_text = 0x7f12071f;

    public static final int key_liveness_home_dynamic_action_nod_text = 0x7f120720;

    public static final int key_liveness_home_dynamic_action_open_mouth_text = 0x7f120721;

    public static final int key_liveness_home_dynamic_action_prompt_text = 0x7f120722;

    public static final int key_liveness_home_dynamic_action_shake_head_text = 0x7f120723;

    public static final int key_liveness_home_dynamic_action_timeout_text = 0x7f120724;

    public static final int key_liveness_home_dynamic_action_wrong_text = 0x7f120725;

    public static final int key_liveness_home_dynamic_blink_text = 0x7f120726;

    public static final int key_liveness_home_dynamic_flash_prompt_text = 0x7f120727;

    public static final int key_liveness_home_dynamic_nod_text = 0x7f120728;

    public static final int key_liveness_home_dynamic_open_mouth_text = 0x7f120729;

    public static final int key_liveness_home_dynamic_prompt_mode_text = 0x7f12072a;

    public static final int key_liveness_home_dynamic_shake_head_text = 0x7f12072b;

    public static final int key_liveness_home_exit_popupwindow_cancel_text = 0x7f12072c;

    public static final int key_liveness_home_exit_popupwindow_sure_text = 0x7f12072d;

    public static final int key_liveness_home_failed_remind_text_color = 0x7f12072e;

    public static final int key_liveness_home_finish_contour_line_color = 0x7f12072f;

    public static final int key_liveness_home_flash_prompt_mode_text = 0x7f120730;

    public static final int key_liveness_home_loading_page_text = 0x7f120731;

    public static final int key_liveness_home_normal_remind_text_color = 0x7f120732;

    public static final int key_liveness_home_progressbar_color = 0x7f120733;

    public static final int key_liveness_home_promptBlink_text = 0x7f120734;

    public static final int key_liveness_home_promptBrighter_text = 0x7f120735;

    public static final int key_liveness_home_promptCloseEyes_text = 0x7f120736;

    public static final int key_liveness_home_promptCloseLeftEye_text = 0x7f120737;

    public static final int key_liveness_home_promptCloseRightEye_text = 0x7f120738;

    public static final int key_liveness_home_promptCloser_text = 0x7f120739;

    public static final int key_liveness_home_promptDarker_text = 0x7f12073a;

    public static final int key_liveness_home_promptEnvBrighter_text = 0x7f12073b;

    public static final int key_liveness_home_promptEnvDarker_text = 0x7f12073c;

    public static final int key_liveness_home_promptEyesClose_text = 0x7f12073d;

    public static final int key_liveness_home_promptFaceErea_text = 0x7f12073e;

    public static final int key_liveness_home_promptFrontalEye_text = 0x7f12073f;

    public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 0x7f120740;

    public static final int key_liveness_home_promptFrontalFace_text = 0x7f120741;

    public static final int key_liveness_home_promptFurther_text = 0x7f120742;

    public static final int key_liveness_home_promptNoBacklighting_text = 0x7f120743;

    public static final int key_liveness_home_promptNoEyesOcclusion_text = 0x7f120744;

    public static final int key_liveness_home_promptNoMouthOcclusion_text = 0x7f120745;

    public static final int key_liveness_home_promptNod_text = 0x7f120746;

    public static final int key_liveness_home_promptOpenMouth_text = 0x7f120747;

    public static final int key_liveness_home_promptRightPose_text = 0x7f120748;

    public static final int key_liveness_home_promptShakeHead_text = 0x7f120749;

    public static final int key_liveness_home_promptStayStill_text = 0x7f12074a;

    public static final int key_liveness_home_promptWait_text = 0x7f12074b;

    public static final int key_liveness_home_vertical_remind = 0x7f12074c;

    public static final int key_liveness_liveness_custom_prompt_color = 0x7f12074d;

    public static final int key_liveness_loading_icon = 0x7f12074e;

    public static final int key_liveness_logo_icon = 0x7f12074f;

    public static final int key_liveness_too_bright_text = 0x7f120750;

    public static final int key_mouth_close = 0x7f120751;

    public static final int key_mouth_open = 0x7f120752;

    public static final int key_nod_down = 0x7f120753;

    public static final int key_nod_up = 0x7f120754;

    public static final int key_shakehead_left = 0x7f120755;

    public static final int key_shakehead_right = 0x7f120756;

    public static final int start_detect = 0x7f120cd4;

    public static final int title_source = 0x7f120d05;

    public static final int verification_failed = 0x7f120d52;

    public static final int verification_timeout = 0x7f120d53;

    private string() {}
  }

  public static final class style {
    public static final int mProgress_circle = 0x7f130595;

    public static final int sdkTheme = 0x7f1305a8;

    public static final int sdkTheme2 = 0x7f1305a9;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CoverView = {
      0x7f040560
    };

    public static final int CoverView_progress_width = 0;

    public static final int[] Face_HorizontaMarqueeView = {
      0x7f040178, 0x7f04021b, 0x7f040461, 0x7f040632, 0x7f04071b
    };

    public static final int Face_HorizontaMarqueeView_color = 0;

    public static final int Face_HorizontaMarqueeView_desc = 1;

    public static final int Face_HorizontaMarqueeView_marqueebackground = 2;

    public static final int Face_HorizontaMarqueeView_sizes = 3;

    public static final int Face_HorizontaMarqueeView_text_background = 4;

    public static final int[] Face_LoadingCoverView = {
      0x7f0402d3, 0x7f0402fc, 0x7f040314, 0x7f040420, 0x7f040421, 0x7f040422, 0x7f040423, 0x7f040424, 0x7f040425, 0x7f040426, 0x7f04055d, 0x7f04055e, 0x7f04055f, 0x7f0405b6
    };

    public static final int Face_LoadingCoverView_foregroundColor = 0;

    public static final int Face_LoadingCoverView_hatBgColor = 1;

    public static final int Face_LoadingCoverView_hintStrokeColor = 2;

    public static final int Face_LoadingCoverView_loadingColor = 3;

    public static final int Face_LoadingCoverView_loadingFollowCircleRadius = 4;

    public static final int Face_LoadingCoverView_loadingMarginSpace = 5;

    public static final int Face_LoadingCoverView_loadingOutLineRadius = 6;

    public static final int Face_LoadingCoverView_loadingPositionOffsetX = 7;

    public static final int Face_LoadingCoverView_loadingPositionOffsetY = 8;

    public static final int Face_LoadingCoverView_loadingStrokeWidth = 9;

    public static final int Face_LoadingCoverView_progressMarginSpace = 10;

    public static final int Face_LoadingCoverView_progressStrokeColor = 11;

    public static final int Face_LoadingCoverView_progressStrokeWidth = 12;

    public static final int Face_LoadingCoverView_roundInterval = 13;

    public static final int[] Face_NFC_RippleView = {
      0x7f040151, 0x7f04049d, 0x7f0405b2
    };

    public static final int Face_NFC_RippleView_circle_num = 0;

    public static final int Face_NFC_RippleView_max_radius_multiple = 1;

    public static final int Face_NFC_RippleView_ripple_duration = 2;

    private styleable() {}
  }
}
