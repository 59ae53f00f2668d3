/*
 * An empty final class in this package, with no members or state.
 */
package androidx.transition;

public final class hundredthirteenpcuaoppbf_2 {
}
