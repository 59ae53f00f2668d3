/*
 * Configures the DialogManager singleton with a DialogConfig whose listener records each pressed
 * button, then shows a one-button server dialog in a Robolectric activity. The test presses the
 * first Button found in the dialog's window. The caller's callback and the configured listener
 * both append to the same list, so the list's order is the order in which they ran.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.DialogConfig;

/**
 * A server dialog's button action (a scheme, a check) is run by the listener the app sets up at
 * start (DialogInitHelper): pressing the button tells the caller first, then that listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void pressedButtonGoesToTheCallerThenTheSetUpListener() {
        final List<Object> heard = new ArrayList<>();
        // Only onButtonClick records anything, and onIntercept does nothing. This setup stays on
        // the singleton after the test ends.
        DialogManager.getInstance().setup(new DialogConfig.Builder().listener(new DialogConfig.Listener() {
            @Override
            public void onIntercept(Map<String, Object> params) {
            }

            @Override
            public void onButtonClick(Activity activity, DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo) {
                heard.add(buttonInfo);
            }
        }).build());
        DialogServiceProvider.DialogInfo.DialogButtonInfo go = new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setType(1).setActionType(7).setText("Go").build();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle("Check").addButton(go).build();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DialogManager.getInstance().showDialog(activity, info, (type, action, key) -> heard.add("caller"));
        // getLatestDialog returns the most recently shown dialog. findButton returns the first
        // Button in depth-first order, which here is the single "Go" button.
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();

        assertEquals(2, heard.size());
        assertEquals("caller", heard.get(0));
        // assertSame requires the listener to receive the very DialogButtonInfo instance that was
        // put into the dialog, not a copy.
        assertSame(go, heard.get(1));
    }

    /**
     * Searches depth first and returns the first Button found, or null when there is none.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
