package a9;

import a8.MsgHandler;

/**
 * Declares no members of its own and adds nothing beyond the MsgHandler type.
 */
public class MsgHandlerImpl implements MsgHandler {
}
