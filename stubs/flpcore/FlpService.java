package flpcore;

import android.content.Context;

/*
 * Stand-in for the native FLP core service (its library is not here): init keeps the context it is
 * set up with; nothing is computed.
 */
public final class FlpService {
    private static final FlpService INSTANCE = new FlpService();

    private Context context;

    private FlpService() {
    }

    public static FlpService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
