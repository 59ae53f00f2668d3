/*
 * Empty final class with no fields or methods of its own.
 */
package heatmap;

public final class MarkerTag {
}
