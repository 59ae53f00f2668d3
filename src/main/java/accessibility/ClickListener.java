/*
 * Callback run when the accessibility click action reaches the virtual node.
 */
package accessibility;

public interface ClickListener {
    void onClick();
}
