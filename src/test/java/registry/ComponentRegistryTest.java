/*
 * Checks that the component registry returns the dialog implementation for the dialog service. It
 * then shows a one-button dialog through the dialog manager in a Robolectric activity and presses
 * that button. The press must reach the callback with the button's type and close the dialog; a
 * recursive search finds the button in the dialog's view tree.
 */
package registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.dialog.DialogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The service registry hands the provider that its table lists to the code that asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    public void dialogsComeFromTheListedProvider() {
        // The registry's result is an instance of the implementation class itself.
        assertTrue(ComponentRegistry.load(DialogServiceProvider.class).get() instanceof DialogImpl);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger pressed = new AtomicInteger();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle("Location is off")
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(DialogServiceProvider.BUTTON_CONFIRM).setText("Confirm").build())
                .build();
        // The callback records only the pressed button's type; the action and key are ignored.
        DialogManager.getInstance().show(activity, info, (type, action, key) -> pressed.set(type));

        // The dialog just shown is the latest one Robolectric saw, cast to the implementation's
        // own dialog type.
        DialogImpl.InfoDialog shown = (DialogImpl.InfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The first Button found under the dialog window's decor view; with one button in the
        // info, that is the confirm button.
        findButton(shown.getWindow().getDecorView()).performClick();
        assertEquals(DialogServiceProvider.BUTTON_CONFIRM, pressed.get());
        assertFalse(shown.isShowing());
    }

    /**
     * Depth-first in child order: returns the view itself when it is a Button, else the first
     * Button among its descendants, or null when there is none.
     */
    private static Button findButton(android.view.View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = findButton(group.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
