/*
 * Walks a view hierarchy from one fixed root with an explicit stack instead of recursion. findView
 * returns the first view in that walk whose runtime class equals the given class; printTree prints
 * the hierarchy as an ASCII tree to standard output. Each ViewNode keeps its parent, depth,
 * sibling count and print position, so a node can rebuild the connector columns of all its
 * ancestors.
 */
package xn;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * This class aims to find subviews for a parent view.
 */
public class ViewFinder {

    /**
     * The parent view to find sub views in.
     */
    public final View view;

    public ViewFinder(@NonNull View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        this.view = view;
    }

    /**
     * Find the subview whose class is exactly the given class. This method iterates the 'tree' depth-first.
     * @param viewClass the class of the view
     * @param <T>       parameter that extends android.view.View
     * @return          the matched view or null
     */
    public <T extends View> T findView(@NonNull Class<T> viewClass) {
        if (viewClass == null) {
            return null;
        }
        Stack<View> stack = new Stack<>();
        stack.push(view);
        while (!stack.isEmpty()) {
            View current = stack.pop();
            // Exact class match only: an instance of a subclass of viewClass is skipped.
            if (current.getClass().equals(viewClass)) {
                return (T) current;
            }
            if (current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current;
                int childCount = viewGroup.getChildCount();
                // Children are pushed first to last, so the last child's subtree is searched
                // first; the match returned is the first in this order, not necessarily the
                // shallowest.
                for (int i = 0; i < childCount; i++) {
                    stack.push(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Print the hierarchy of the view.
     */
    public void printTree() {
        Stack<ViewNode> stack = new Stack<>();
        stack.push(new ViewNode(null, view, 0, 0, 0));
        while (!stack.isEmpty()) {
            ViewNode node = stack.pop();
            node.printNode();
            ViewNode[] children = node.children();
            // Children go on top of the stack, so each node's whole subtree prints before its next
            // sibling.
            for (ViewNode child : children) {
                stack.push(child);
            }
        }
    }

    public static final class ViewNode {

        public final View view;

        public final ViewNode parent;

        public final int depth;

        public final int nsibling;

        public final int index;

        public ViewNode(ViewNode parent, View view, int depth, int nsibling, int index) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.nsibling = nsibling;
            this.index = index;
        }

        public void printNode() {
            if (depth <= 0) {
                System.out.println(view.getClass().getSimpleName());
                return;
            }
            // Depth 1 needs no prefix; each deeper level adds one four-character column per
            // ancestor below the root.
            StringBuilder builder = depth > 1 ? buildPrefix() : new StringBuilder();
            // ├── └──
            builder.append(index + 1 < nsibling ? "├" : "└");
            builder.append("── ");
            builder.append(view.getClass().getSimpleName());
            System.out.println(builder);
        }

        public StringBuilder buildPrefix() {
            StringBuilder builder;
            if (depth > 1) {
             builder = parent.buildPrefix();
             // The parent's column shows │ only while the parent has siblings still to print, e.g.
             // a depth-2 node under a non-last parent prints "│   ├── Name".
             builder.append(parent.index + 1 < parent.nsibling ? "│" : " ");
             builder.append("   ");
            } else {
                builder = new StringBuilder();
            }
            return builder;
        }

        public ViewNode[] children() {
            if (!(view instanceof ViewGroup)) {
                return new ViewNode[0];
            }
            int childCount = ((ViewGroup) view).getChildCount();
            if (childCount <= 0) {
                return new ViewNode[0];
            }
            ViewNode[] nodes = new ViewNode[childCount];
            // Slot i holds child i, but index runs backwards, and printTree pushes slot 0 first:
            // the last child prints first with index 0, and child 0 prints last with └.
            for (int i = childCount - 1, index = 0; i >= 0; i--, index++) {
                View child = ((ViewGroup) view).getChildAt(i);
                nodes[i] = new ViewNode(this, child, depth + 1, childCount, index);
            }
            return nodes;
        }

    }

}
