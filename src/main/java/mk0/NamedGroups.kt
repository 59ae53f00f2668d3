package mk0

import kotlin.SinceKotlin
import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/**
 * Returns a group with the specified [name], if a group with such a name has been captured, or `null` if
 * there is no group with such a name.
 *
 * @throws UnsupportedOperationException when accessing the group by it's name is not supported by this regex engine.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    // The safe cast means an engine whose collection lacks name lookup fails loudly here instead
    // of returning null, so null from this function always means the name was not captured.
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
