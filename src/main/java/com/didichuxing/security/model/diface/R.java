package com.didichuxing.security.model.diface;

public final class R {

    public static final class raw {
        public static final int onesdk_audio_face_tip = 0x7f110038;
        public static final int onesdk_audio_face_tip_long = 0x7f110039;
        public static final int onesdk_audio_read_aloud = 0x7f11003a;
        public static final int onesdk_face_meglive_eye_blink = 0x7f11003b;
        public static final int onesdk_face_meglive_failed = 0x7f11003c;
        public static final int onesdk_face_meglive_mouth_open = 0x7f11003d;
        public static final int onesdk_face_meglive_pitch_down = 0x7f11003e;
        public static final int onesdk_face_meglive_success = 0x7f11003f;
        public static final int onesdk_face_meglive_well_done = 0x7f110040;
        public static final int onesdk_face_meglive_yaw = 0x7f110041;
    }
}
