package assistant;

import android.content.Context;

import com.didi.sdk.business.api.UserManager;

import ih.Gate;

/**
 * The AI assistant module's entry gate, which the registry hands out for {@link Gate} (and
 * {@link ih.GateImpl} asks): the assistant talks to the agent server under the driver's session
 * (mh.AgentApiRequests), so only a signed-in driver may enter it.
 */
public final class AssistantImpl implements Gate {

    @Override
    public boolean canEnter(Context context) {
        return UserManager.getInstance().isLogin();
    }
}
