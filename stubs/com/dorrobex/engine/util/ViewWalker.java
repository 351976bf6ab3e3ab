package com.dorrobex.engine.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the engine's view tree walker: it visits each view of a subtree, the root too,
 * that is of the visitor's class.
 */
public class ViewWalker {

    public abstract static class ViewVisitor {
        private final Class<? extends View> type;

        public ViewVisitor(Class<? extends View> type) {
            this.type = type;
        }

        public abstract void visit(View view);
    }

    public static void walk(View view, ViewVisitor visitor) {
        if (visitor.type.isInstance(view)) {
            visitor.visit(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), visitor);
            }
        }
    }
}
