package event;

/** The driver's account changed (sign-in, sign-out, another driver). */
public class AccountEvent {
}
