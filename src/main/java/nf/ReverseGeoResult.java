/*
 * Empty result type that the reverse-geocoding request callback is typed with.
 */
package nf;

public class ReverseGeoResult {
}
