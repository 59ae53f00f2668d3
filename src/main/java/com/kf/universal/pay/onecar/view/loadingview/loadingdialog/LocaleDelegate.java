package com.kf.universal.pay.onecar.view.loadingview.loadingdialog;

import java.util.Locale;

/** The locale the product's dialogs are shown in. */
public interface LocaleDelegate {

    Locale getLocale();
}
