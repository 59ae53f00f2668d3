package com.peltelin.driver.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

import w80.DebugFlags;

/**
 * The call-state receiver: on a Xiaomi phone it is registered for the phone's state; a ringing or
 * answered call marks the driver as calling (the voice prompts stop), the phone idle again clears it;
 * an outgoing call handed to the receiver marks it too.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneHelperTest {

    @After
    public void clear() {
        PhoneHelper.getInstance().unregister();
        DebugFlags.sIsCalling = false;
    }

    @Test
    public void aCallMarksTheDriverCallingUntilThePhoneIsIdle() {
        // other phones do not register it
        ShadowBuild.setModel("Pixel 8");
        PhoneHelper.getInstance().register();
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).isEmpty());

        ShadowBuild.setModel("MI 9");
        PhoneHelper.getInstance().register();
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)).size());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DebugFlags.sIsCalling);
        Shadows.shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DebugFlags.sIsCalling);

        new PhoneHelper.PhoneReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        assertTrue(DebugFlags.sIsCalling);
    }
}
