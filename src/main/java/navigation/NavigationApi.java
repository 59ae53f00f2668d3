package navigation;

/** The engine's side of the message switch: what the engine adapter reports to (NavigationManager). */
public interface NavigationApi {
}
