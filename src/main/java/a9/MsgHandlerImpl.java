/*
 * Abstract MsgHandler base that adds no members, leaving implementation to subclasses.
 */
package a9;

import bh.MsgHandler;

public abstract class MsgHandlerImpl implements MsgHandler {
}
