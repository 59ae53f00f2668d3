/*
 * Mutable scan-class settings with built-in defaults. ApolloConfigLoader.fillObject overwrites
 * each non-static, non-final field from the JSON key of the same name, so these fields must stay
 * public or settable and non-final. SYSTEM_PREFIXES is static final and is therefore never touched
 * by that filling.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.Arrays;

public class ScanClassConfig {

    public boolean jvmEnable = false;

    public boolean jvmLoader = false;

    public boolean threadOnlyLoader = true;

    public boolean onlyLoader = true;

    /**
     * Starts as the shared SYSTEM_PREFIXES array. mergeStringArray only reads the old array and
     * assigns a new one built from "filter" additions and "filterRemove" removals.
     */
    public String[] filter = SYSTEM_PREFIXES;

    /**
     * Plain int defaults; a JSON number or numeric string replaces them, and fractional numbers
     * are truncated by intValue.
     */
    public int jvmCount = 1000;

    public int reportCount = 20;

    @Override
    public String toString() {
        return "ScanClassConfig{" +
                "jvmEnable=" + jvmEnable +
                ", jvmLoader=" + jvmLoader +
                ", filter=" + Arrays.toString(filter) +
                ", jvmCount=" + jvmCount +
                ", reportCount=" + reportCount +
                '}';
    }

    /**
     * Default package prefixes for filter, and the starting set that filter and filterRemove edits
     * apply to.
     */
    public static final String[] SYSTEM_PREFIXES = {
            "android.",
            "androidx.",
            "com.android.",
            "java.",
            "javax.",
            "junit.",

            "dalvik.",
            "libcore.",
            "sun.",
            "jdk.",
            "jdk.internal.",
            "com.sun.",

            "org.apache.",
            "org.json.",
            "org.xml.",
            "org.w3c.",
            "org.xmlpull.",
            "org.chromium.",

            "kotlin.",
            "kotlinx.",
            "com.google.android.",
            "com.google.common.",
            "com.google.gson.",

            "miui.",
            "com.miui.",
            "com.xiaomi.",
            "com.qualcomm.",
            "com.qti.",
            "com.quicinc.",
            "gov.nist.",
            "gov.nist.core.",
            "gov.nist.javax.sip.",
            "org.ccil.cowan.tagsoup."
    };

}
