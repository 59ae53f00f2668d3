/*
 * Immutable pairing of a Component with the ComponentCallback it reports to; of() is shorthand for
 * the constructor, and getNode returns the callback field.
 */
package w1;

import component.Component;
import component.ComponentCallback;

/**
 * 功能：把component和对应的callback绑定
 */

public class ComponentNode {
    public final ComponentCallback callback;
    public final Component component;

    public ComponentNode(ComponentCallback node, Component component) {
        this.callback = node;
        this.component = component;
    }

    public static ComponentNode of(ComponentCallback node, Component component) {
        return new ComponentNode(node, component);
    }

    public ComponentCallback getNode() {
        return callback;
    }

    public Component getComponent() {
        return component;
    }
}
