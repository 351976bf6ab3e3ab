package com.dorrobex.engine.dom;

import com.dorrobex.engine.view.data.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for one element of the engine's page: its attributes and the page's event handlers,
 * which fireEvent calls for the event's type.
 */
public class Element {

    /** A page's handler of one event type. */
    public interface EventHandler {
        void handleEvent(String type, Attributes data);
    }

    private final Attributes attributes = new Attributes();
    private final Map<String, List<EventHandler>> handlers = new HashMap<>();

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void addEventListener(String type, EventHandler handler) {
        handlers.computeIfAbsent(type, key -> new ArrayList<>()).add(handler);
    }

    public void fireEvent(String type, Attributes data) {
        List<EventHandler> list = handlers.get(type);
        if (list != null) {
            for (EventHandler handler : list) {
                handler.handleEvent(type, data);
            }
        }
    }
}
