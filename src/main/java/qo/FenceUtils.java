/*
 * Final class with no members, so it holds no state or behaviour.
 */
package qo;

public final class FenceUtils {
}
