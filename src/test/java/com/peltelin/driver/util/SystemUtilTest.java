/*
 * Checks that SystemUtil.getPackageInfo, given the Robolectric application, returns package info
 * whose packageName equals that application's own package name.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    @Test
    public void packageInfoIsTheAppsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), SystemUtil.getPackageInfo(app).packageName);
    }
}
