package audio;

/** The audio side of an assistant entry (no state of its own yet). */
public class AudioHelper {
}
