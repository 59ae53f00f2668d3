/*
 * Empty interface with no members.
 */
package map.api;

public interface MapObject {
}
