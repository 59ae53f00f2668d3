package navigation;

/** The helper of a message switch session. */
public class NaviHelper {
}
