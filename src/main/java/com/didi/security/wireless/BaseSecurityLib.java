/*
 * Empty public class with no fields, constructors or methods to call.
 */
package com.didi.security.wireless;

public class BaseSecurityLib {
}
