package com.didi.sdk.view;

/** How the app's time pickers show their times: the local way, or the global (24-hour) way. */
public enum TimePickerMode {
    Normal, Global
}
