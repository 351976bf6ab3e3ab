package com.dorrobex.engine.event;

import java.util.LinkedHashMap;

/**
 * Stand-in for the engine's event data: the name-value pairs a view adds to each event it fires.
 */
public class EventData extends LinkedHashMap<String, String> {
}
