/*
 * Walks an Android view tree from a given root with an explicit stack instead of recursion.
 * findView returns the first view whose runtime class equals the requested class exactly.
 * printTree prints each view's simple class name to standard output with box-drawing branches.
 * Node records parent, depth, sibling count and print position so that each line's prefix can be
 * rebuilt from its ancestors.
 */
package com.peltelin.driver.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * 在 View 树中按类型查找 View，并可打印 View 树
 */
public class ViewFinder {
    public final View view;

    public ViewFinder(@NonNull final View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        this.view = view;
    }

    /**
     * 根据类名查找对应的第一个View
     *
     * @param clazz 寻找的类
     * @param <T>   View 的类型
     * @return 返回找到的View，未找到时返回 null
     */
    public <T extends View> T findView(@NonNull final Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        final Stack<View> stack = new Stack<>();
        stack.push(view);
        while (!stack.isEmpty()) {
            final View v = stack.pop();
            // Exact class equality means subclasses do not match. Searching for TextView will not
            // return a Button.
            if (v.getClass().equals(clazz)) {
                return (T) v;
            }
            if (v instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) v;
                // Children are pushed in index order, so the last child is popped and searched,
                // with its subtree, before earlier ones. For children A, B and C, C's subtree is
                // checked first.
                for (int idx = 0, len = vg.getChildCount(); idx < len; idx++) {
                    final View cv = vg.getChildAt(idx);
                    stack.push(cv);
                }
            }
        }
        return null;
    }

    /**
     * 打印View树
     */
    public void printTree() {
        final Stack<Node> stack = new Stack<>();
        stack.push(new Node(null, view, 0, 0, 0));
        while (!stack.isEmpty()) {
            final Node node = stack.pop();
            node.printNode();
            for (Node cn : node.getChildren()) {
                stack.push(cn);
            }
        }
    }

    /**
     * 用于打印树结构
     */
    public static final class Node {
        public final Node parent;
        public final View view;

        public final int depth;
        /**
         * nsibling counts all children of the parent, including this one, and index is this node's
         * position in print order. The root uses 0 for both.
         */
        public final int nsibling;
        public final int index;

        public Node(final Node parent, final View view,
                    final int depth, final int nsibling, final int index) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.nsibling = nsibling;
            this.index = index;
        }

        public void printNode() {
            if (depth <= 0) {
                System.out.println(view.getClass().getSimpleName());
            } else {
                final StringBuilder sb = depth <= 1 ? new StringBuilder() : buildPrefix();
                {
                    // The last printed sibling gets "└" and the others get "├". With nsibling 3,
                    // indexes 0 and 1 get "├" and index 2 gets "└".
                    sb.append(index + 1 >= nsibling ? "└" : "├")
                            .append("── ")
                            .append(view.getClass().getSimpleName());
                }
                System.out.println(sb);
            }
        }

        /**
         * Builds one 4-character column per ancestor from depth 1 down to the parent, by recursing
         * up the chain. A column shows "│" while that ancestor still has later siblings to print,
         * and a blank once it was the last.
         */
        public StringBuilder buildPrefix() {
            final StringBuilder builder;
            if (depth > 1) {
                builder = parent.buildPrefix();
                builder.append(parent.index + 1 >= parent.nsibling ? " " : "│")
                        .append("   ");
            } else {
                builder = new StringBuilder();
            }
            return builder;
        }

        public Node[] getChildren() {
            if (!(view instanceof ViewGroup)) {
                return new Node[0];
            }

            final ViewGroup vg = (ViewGroup) this.view;
            final int nchild = vg.getChildCount();
            if (nchild <= 0) {
                return new Node[0];
            }
            final Node[] childs = new Node[nchild];

            // The array is filled back to front. For three children, childs[2] holds view child 2
            // with index 0, and childs[0] holds child 0 with index 2. printTree pushes childs[0]
            // first, so child 2 pops first, and index follows the actual print order.
            for (int idx = nchild - 1, ridx = 0; idx >= 0; idx--, ridx++) {
                final View child = ((ViewGroup) this.view).getChildAt(idx);
                childs[idx] = new Node(this, child, depth + 1, nchild, ridx);
            }
            return childs;
        }
    }


}
