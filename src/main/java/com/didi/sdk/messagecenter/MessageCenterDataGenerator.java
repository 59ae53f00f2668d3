package com.didi.sdk.messagecenter;

import generator.DataGenerator;

/**
 * The message center's source of the signed-in user and the app (DataGenerator): the app registers
 * its subclass as a DRouter service, which the message center SDK looks up.
 */
public abstract class MessageCenterDataGenerator implements DataGenerator {
}
