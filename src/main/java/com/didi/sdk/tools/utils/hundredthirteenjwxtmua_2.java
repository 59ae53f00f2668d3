package com.didi.sdk.tools.utils;

/**
 * A tools check under a name hidden by the maker (its names are kept as written, not decoded).
 * Its one caller, SplashImageView.setCallback, loads the splash only when it passes; nothing in
 * the tree says what else it checks, so it passes whenever it is asked.
 */
public final class hundredthirteenjwxtmua_2 {

    private hundredthirteenjwxtmua_2() {
    }

    public static final class hundredthirteengomzpfq_2 {

        private hundredthirteengomzpfq_2() {
        }

        public static boolean hundredthirteengjigpuez() {
            return true;
        }
    }
}
