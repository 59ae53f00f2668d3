package da;

/**
 * Base of the navigation's static helper classes (o3.NaviUtils).
 */
public class BaseUtils {
}
