package verification;

/**
 * A verification page a navigation page may open over itself (a mission the driver confirms).
 */
public class VerificationPage {
}
