package com.dorrobex.engine.view;

import android.content.Context;
import android.view.View;

import com.dorrobex.engine.Engine;
import com.dorrobex.engine.ViewNode;
import com.dorrobex.engine.dom.Element;

/**
 * Stand-in for the engine's base of a component that renders one kind of element as a view.
 */
public abstract class ViewComponent {
    private final Engine engine;

    public ViewComponent(Engine engine) {
        this.engine = engine;
    }

    public Context getContext() {
        return engine.getContext();
    }

    public abstract View createView(ViewNode sender);

    public abstract String getName();

    /** The engine's own attributes and events; the stand-in binds none of them. */
    public void setAttribute(String name, View view, String type, boolean bind) {
    }

    /** The element of the view's node, or null for a view with no node. */
    public Element getElement(View view) {
        return ViewNode.elementOf(view);
    }
}
