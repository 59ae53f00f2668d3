package com.didichuxing.security.model.doorgod;

public final class R {
    public static final class raw {
        public static final int safe_god_sound_collectpg_focus = 0x7f110043;
        public static final int safe_god_sound_collectpg_focus_done = 0x7f110044;
        public static final int safe_god_sound_collectpg_taking_pictures = 0x7f110045;
        public static final int safe_god_sound_cyzg_guide = 0x7f110046;
        public static final int safe_god_sound_jdk_guide = 0x7f110047;
        public static final int safe_god_sound_uploadpg = 0x7f110048;
        public static final int safety_god_sound_electronic_jsz = 0x7f110049;
        public static final int safety_god_sound_electronic_xsz = 0x7f11004a;
        public static final int safety_god_sound_no_good_quality_b = 0x7f11004b;
        public static final int safety_god_sound_no_good_quality_c1_nocarnodoor = 0x7f11004c;
        public static final int safety_god_sound_no_good_quality_c1_toodark = 0x7f11004d;
        public static final int safety_god_sound_no_good_quality_r = 0x7f11004e;
        public static final int safety_god_sound_pos_not_centered = 0x7f11004f;
        public static final int safety_god_sound_step_intro = 0x7f110050;
        public static final int safety_god_sound_step_recognize = 0x7f110051;
        public static final int safety_god_sound_step_upload = 0x7f110052;
        public static final int safety_god_sound_step_upload_c1 = 0x7f110053;
        public static final int safety_god_sound_step_upload_c2 = 0x7f110054;
        public static final int safety_god_sound_too_close = 0x7f110055;
        public static final int safety_god_sound_too_far = 0x7f110056;
        public static final int safety_god_sound_wrong_label_x1 = 0x7f110057;
        public static final int safety_god_sound_wrong_label_x2 = 0x7f110058;
    }
}
