/*
 * Shows toasts through ToastUtils and reads them back with Robolectric's ShadowToast. The tests
 * check the message text, the icon resource, the duration and the gravity. Passenger mode is
 * static state in ToastUtils, so the @After method switches it back off after every test.
 */
package n8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The navigation SDK's toasts: a confirm toast shows its message with the confirm icon, centred; a
 * sigh toast the sigh icon, in passenger mode the passenger's (the driver app gives no toast delegate,
 * so the SDK's own view is shown); no text, no toast.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @After
    public void driverMode() {
        // Without this reset, passenger mode set in one test would change the icon chosen in the
        // next.
        ToastUtils.setPassengerMode(false);
    }

    @Test
    public void confirmToastShowsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();

        ToastUtils.showShortToast(context, "Route updated");

        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        assertEquals("Route updated", ((TextView) view.findViewById(R.id.tv_msg)).getText().toString());
        // The icon is compared by the resource id its drawable was created from, as iconOf reads
        // it.
        assertEquals(R.drawable.nav_toast_icon_confirm, iconOf(view));
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertEquals(Gravity.CENTER, toast.getGravity());
    }

    @Test
    public void sighToastFollowsTheModeAndEmptyTextShowsNone() {
        Context context = RuntimeEnvironment.getApplication();

        ToastUtils.showSighToast(context, "No network", Toast.LENGTH_LONG);
        assertEquals(R.drawable.nav_toast_icon_sigh, iconOf(ShadowToast.getLatestToast().getView()));

        ToastUtils.setPassengerMode(true);
        ToastUtils.showSighShortToast(context, "No network");
        assertEquals(R.drawable.nav_toast_icon_sigh_psg, iconOf(ShadowToast.getLatestToast().getView()));

        // Clearing the recorded toasts first lets the null below prove that neither the empty text
        // nor the null context produced a toast.
        ShadowToast.reset();
        ToastUtils.showShortToast(context, "");
        ToastUtils.showSighShortToast(null, "No network");
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Finds the iv_icon ImageView in the toast's view and returns the resource id Robolectric
     * recorded when its drawable was created, so tests compare resource ids rather than drawable
     * objects.
     */
    private static int iconOf(View toastView) {
        ImageView icon = toastView.findViewById(R.id.iv_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
