/*
 * A plain holder that carries an application icon drawable.
 */
package com.peltelin.driver.util;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public Drawable appIcon;
}
