/*
 * A final subclass of ReportBase that adds no members, so its instances behave exactly as
 * ReportBase defines.
 */
package bridge;

import kotlin.Metadata;

@Metadata(
        mv = {1, 9, 0},
        k = 4,
        xi = 49,
        d1 = {"jk0/hundredthirteenagvtnveg", "jk0/hundredthirteenfmwxzjpv"},
        d2 = {}
)
public final class ReportBridge extends ReportBase {
}
