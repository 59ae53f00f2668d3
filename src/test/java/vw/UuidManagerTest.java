package vw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.didi.security.uuid.newtoken.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The uuid manager over the security SDK's token manager (nothing in the tree starts it yet): before
 * init it has no token (""), init makes the token manager once, and its token is then the manager's
 * (none here: the security server that issues it is not reached).
 */
@RunWith(RobolectricTestRunner.class)
public class UuidManagerTest {

    @Test
    public void initMakesTheTokenManagerOnce() {
        UuidManager manager = UuidManager.getInstance();
        manager.tokenManager = null;
        assertEquals("", manager.getToken());

        manager.init(RuntimeEnvironment.getApplication());
        TokenManager tokens = manager.tokenManager;
        assertNotNull(tokens);
        manager.init(RuntimeEnvironment.getApplication());
        assertSame(tokens, manager.tokenManager);
        assertNull(manager.getToken());
    }
}
