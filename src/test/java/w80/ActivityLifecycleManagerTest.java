package w80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's activity tracking, registered with the application as its host does: the app turns
 * active when its first page starts and inactive when its last one stops; it lists the living pages;
 * pages that root none of the app's tasks (home, entry) give no page in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {

    @Test
    public void followsThePagesOfTheApp() {
        ActivityLifecycleManager manager = new ActivityLifecycleManager();
        List<Integer> states = new ArrayList<>();
        manager.addStateListener(states::add);
        manager.register(RuntimeEnvironment.getApplication());
        manager.register(RuntimeEnvironment.getApplication());

        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertTrue(manager.isActive());
        ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(Arrays.asList(ActivityLifecycleManager.StateListener.ACTIVE), states);
        assertEquals(Arrays.asList(first.get(), second.get()), manager.getActivityList());
        assertNull(manager.getForegroundActivity());

        second.pause().stop();
        assertFalse(manager.isInactive());
        first.pause().stop();
        assertTrue(manager.isInactive());
        assertFalse(ActivityLifecycleManager.isVisible());
        assertEquals(Arrays.asList(ActivityLifecycleManager.StateListener.ACTIVE,
                ActivityLifecycleManager.StateListener.INACTIVE), states);
        second.destroy();
        first.destroy();
        assertTrue(manager.getActivityList().isEmpty());
    }
}
