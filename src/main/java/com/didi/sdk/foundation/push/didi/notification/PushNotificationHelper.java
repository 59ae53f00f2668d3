/*
 * Declares an empty, non-extendable helper class with no members.
 */
package com.didi.sdk.foundation.push.didi.notification;

public final class PushNotificationHelper {
}
