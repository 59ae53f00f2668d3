/*
 * Declares key-down handling plus a boolean query about key-down action state.
 */
package v9;

import android.view.KeyEvent;

/**
 * 负责处理系统的keyEvent分发。
 */
public interface KeyEventHandler {

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isOnKeyDownAction();
}
