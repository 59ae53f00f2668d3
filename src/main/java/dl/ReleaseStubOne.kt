/*
 * Declares an empty class with no members, body or behaviour.
 */
package dl

class ReleaseStubOne
