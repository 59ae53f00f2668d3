package cf;

/**
 * The detect settings a collect step's presenter is made with; the eID step reads none of them.
 */
public class CollectConfig {
}
