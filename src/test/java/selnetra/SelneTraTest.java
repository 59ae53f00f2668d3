/*
 * Shows the permission tip on a Robolectric activity and looks for its views in the window's decor
 * view. A camera tip fills its title and description from the camera string resources. A custom
 * tip shows the given title only when its text is non-empty. Each dismiss removes the tip so its
 * views can no longer be found, and the page is destroyed even when an assertion fails.
 */
package selnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.permission.Permisssion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The permission tip (SelneTra) on a page, as a page that asks for a permission shows it: the
 * permission's name and purpose over the page until dismissed; a custom tip without a text is not
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SelneTraTest {

    @Test
    public void theTipTellsThePermissionUntilDismissed() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = page.get();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

            // Showing adds the tip's views under this activity's decor view, where findViewById
            // reaches them.
            SelneTra.INSTANCE.showPermission(activity, Permisssion.CAMERA);
            View name = decor.findViewById(R.id.permission_name);
            assertEquals(activity.getString(R.string.kf_camera_permission_tips_window_title), ((TextView) name).getText().toString());
            assertEquals(activity.getString(R.string.kf_camera_permission_tips_window_content),
                    ((TextView) decor.findViewById(R.id.permission_desc)).getText().toString());
            SelneTra.INSTANCE.dismiss();
            // Gone from the decor once dismissed.
            assertNull(decor.findViewById(R.id.permission_name));

            // An empty text shows nothing, so the title view is not found.
            SelneTra.INSTANCE.showCustom(activity, "Phone access", "");
            assertNull(decor.findViewById(R.id.permission_name));
            SelneTra.INSTANCE.showCustom(activity, "Phone access", "Used to call the passenger.");
            TextView custom = decor.findViewById(R.id.permission_name);
            assertEquals("Phone access", custom.getText().toString());
            // The title's parent is added straight to the decor view, one level below it.
            assertSame(decor, custom.getParent().getParent());
            SelneTra.INSTANCE.dismiss();
            assertNull(decor.findViewById(R.id.permission_name));
        } finally {
            // The lifecycle is run to its end in finally.
            page.pause().stop().destroy();
        }
    }
}
