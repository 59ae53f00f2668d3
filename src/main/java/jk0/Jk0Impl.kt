/*
 * Concrete class that adds nothing to Jk0Base.
 */
package jk0

class Jk0Impl : Jk0Base()
