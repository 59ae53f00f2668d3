package overlay;

import map.api.MapElement;

/**
 * A map element drawn from a view; the element cache hands such elements out by this type.
 */
public interface ViewElement extends MapElement {
}
