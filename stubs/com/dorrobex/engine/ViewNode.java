package com.dorrobex.engine;

import android.view.View;

import com.dorrobex.engine.dom.Element;
import com.dorrobex.engine.view.ViewComponent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's render node of one element. It has its component make the view and
 * links that view to this node, as the engine does with every view it makes.
 */
public class ViewNode {
    private static final Map<View, ViewNode> NODES = new WeakHashMap<>();
    private final Element element;

    public ViewNode(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public View render(ViewComponent component) {
        View view = component.createView(this);
        link(view);
        return view;
    }

    public void link(View view) {
        NODES.put(view, this);
    }

    /** The element of the node the view is linked to, or null. */
    public static Element elementOf(View view) {
        ViewNode node = NODES.get(view);
        return node == null ? null : node.element;
    }
}
