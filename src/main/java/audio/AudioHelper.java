package audio;

/**
 * The audio helper of the assistant's entry (kept by the entry for its page).
 */
public class AudioHelper {
}
