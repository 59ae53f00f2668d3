/*
 * Empty marker interface that gives parsed layout models one common type to return.
 */
package custom;

public interface CustomModel {
}
