package autograb;

/**
 * The auto-grab (automatic order taking) session of the driver. Going online asks it first: while
 * it is disabled, going online stops and the driver sees its session message.
 */
public class AutoGrabManager {

    private static final AutoGrabManager INSTANCE = new AutoGrabManager();

    public boolean enabled = true;
    public String sessionId = "";
    public int modeSource;

    public static AutoGrabManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setModeSource(int modeSource) {
        this.modeSource = modeSource;
    }

    /** The page types of auto-grab's pages: the ones its fetchers give the app's resolver. */
    public com.didi.sdk.business.api.PageTypeResolver getPageResolver() {
        return com.didi.sdk.business.api.PageTypeResolver.getInstance();
    }

    /** Ends the session: enabled again, no message, no source. */
    public void clear() {
        enabled = true;
        sessionId = "";
        modeSource = 0;
    }
}
