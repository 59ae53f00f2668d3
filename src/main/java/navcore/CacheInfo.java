package navcore;

/** What a message switch session has cached. */
public class CacheInfo {
}
