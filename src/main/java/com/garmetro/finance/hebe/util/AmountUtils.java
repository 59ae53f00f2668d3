package com.garmetro.finance.hebe.util;

import java.util.Locale;

/** Amounts in fen shown in yuan. */
public class AmountUtils {

    /** 2590 gives "25.90". */
    public static String formatAmount(int fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
