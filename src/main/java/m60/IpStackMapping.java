/*
 * Table that maps each IpStack constant's ordinal to a small case number (NONE 1, IPV4 2, IPV6 3,
 * DAUL 4) so a switch can branch on fixed integers.
 */
package m60;

import com.didiglobal.lolly.utils.IpStack;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class IpStackMapping
{
    // Sized by IpStack.values(), so any constant not assigned in the static block keeps the array
    // default of 0.
    public static final int[] $EnumSwitchMapping$0 = new int[IpStack.values().length];

    static {
        $EnumSwitchMapping$0[IpStack.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[IpStack.IPV4.ordinal()] = 2;
        $EnumSwitchMapping$0[IpStack.IPV6.ordinal()] = 3;
        $EnumSwitchMapping$0[IpStack.DAUL.ordinal()] = 4;
    }
}
