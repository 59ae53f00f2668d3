/*
 * Checks CustomToast against Robolectric's toast shadow. With a blue ToastTheme set and a
 * bottom-aligned DataEntity, one show() is counted once. It puts the given TextView in as the
 * toast view with a blue ColorDrawable background, bottom gravity and the data's window animation.
 * A second immediate show() adds no toast. The theme is reset to null after each test.
 */
package toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.util.DataEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import toastconfig.ThemeManager;
import toastconfig.ToastTheme;

/**
 * The themed toast: over a page in the foreground it shows its view in the theme's colour where its data
 * places it; a second show within 100 ms shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @After
    public void clearTheme() {
        ThemeManager.getInstance().setTheme(null);
    }

    @Test
    public void showsTheViewInTheThemeWhereTheDataPlacesIt() {
        // The context provider is attached before the toast is built; the built activity is the
        // page in the foreground.
        AppContextProvider.getInstance().attach(RuntimeEnvironment.getApplication());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        ThemeManager.getInstance().setTheme(new ToastTheme(new ToastTheme.Style(Color.BLUE)));
        TextView view = new TextView(page.get());
        view.setText("Saved");
        CustomToast toast = new CustomToast(page.get(), new DataEntity(view)
                .setAlign(DataEntity.Align.BOTTON).setAnimation(android.R.style.Animation_Dialog));

        toast.show();

        // ShadowToast counts the toasts shown in this test, so 1 means exactly this show.
        assertEquals(1, ShadowToast.shownToastCount());
        assertSame(toast, ShadowToast.getLatestToast());
        assertSame(view, toast.getView());
        assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        assertEquals(android.R.style.Animation_Dialog, toast.layoutParams.windowAnimations);

        // shown again at once: nothing more shows
        toast.show();
        // Still 1: the second show() at once is dropped, not queued.
        assertEquals(1, ShadowToast.shownToastCount());
        // Only destroy runs on the page; the pause and stop steps are skipped.
        page.destroy();
    }
}
