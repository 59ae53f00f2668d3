/*
 * Declares an empty public class in package ow; it has no members.
 */
package ow;

public class AgreementApi {
}
