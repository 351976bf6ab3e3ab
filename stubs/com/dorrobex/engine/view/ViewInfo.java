package com.dorrobex.engine.view;

import android.view.View;

import com.dorrobex.engine.ViewNode;
import com.dorrobex.engine.dom.Element;
import com.dorrobex.engine.event.EventData;

import java.util.Map;

/**
 * Stand-in for the engine's reader of what a view's element says about it.
 */
public class ViewInfo {
    private static final String DATA = "data-";

    /** The element's "name", or null. */
    public static String getName(View view) {
        Element element = ViewNode.elementOf(view);
        return element == null ? null : element.getAttribute("name");
    }

    /** The element's data- attributes without that prefix, or null when it has none. */
    public static EventData getEventData(View view) {
        Element element = ViewNode.elementOf(view);
        if (element == null) {
            return null;
        }
        EventData data = new EventData();
        for (Map.Entry<String, String> attribute : element.getAttributes().entrySet()) {
            if (attribute.getKey().startsWith(DATA)) {
                data.put(attribute.getKey().substring(DATA.length()), attribute.getValue());
            }
        }
        return data.isEmpty() ? null : data;
    }
}
