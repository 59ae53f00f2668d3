package com.didi.sdk.tools.utils;

/**
 * Server texts with their highlighted parts in braces ({@link HighlightUtil}), the colour given as
 * a colour int written out ("-1") or as "#RRGGBB".
 */
public final class HighLightTextUtils {

    private HighLightTextUtils() {
    }

    public static CharSequence formatHighLight(String text, String color, boolean bold) {
        String hex = color;
        if (color != null && !color.startsWith("#")) {
            hex = String.format("#%08X", Integer.parseInt(color.trim()));
        }
        return HighlightUtil.highlight(text, hex, bold);
    }
}
